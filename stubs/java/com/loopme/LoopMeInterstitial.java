/**
 * Stand-in for the LoopMe SDK's interstitial: load() fills unless the app key is empty or starts
 * with "nofill", and reports LoadSuccess or LoadFail (posted) to the listener set by then. show()
 * of a loaded ad opens a "LoopMe interstitial" dialog and reports onLoopMeInterstitialShow (posted).
 */
package com.loopme;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class LoopMeInterstitial {

	public interface Listener {
		void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

		void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialHide(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);
	}

	private final String appKey;
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Listener listener;
	private boolean ready;
	private Dialog dialog;

	private LoopMeInterstitial(String appKey, Activity activity) {
		this.appKey = appKey;
		this.activity = activity;
	}

	/** A new interstitial for this app key on each call. */
	public static LoopMeInterstitial getInstance(String appKey, Activity activity) {
		return new LoopMeInterstitial(appKey, activity);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void load() {
		final boolean fills = appKey != null && !appKey.isEmpty() && !appKey.startsWith("nofill");
		handler.post(() -> {
			ready = fills;
			if (listener == null) {
				return;
			}
			if (fills) {
				listener.onLoopMeInterstitialLoadSuccess(this);
			} else {
				listener.onLoopMeInterstitialLoadFail(this, new LoopMeError("No ads found"));
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		dialog = new Dialog(activity);
		TextView text = new TextView(activity);
		text.setText("LoopMe interstitial");
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(LoopMeBannerView.COLOR);
		text.setGravity(Gravity.CENTER);
		dialog.setContentView(text);
		dialog.show();
		handler.post(() -> {
			if (listener != null) {
				listener.onLoopMeInterstitialShow(this);
			}
		});
	}

	public void destroy() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		ready = false;
	}
}
