/**
 * Stand-in for the Admob SDK's interstitial: a load fills unless the ad unit id is empty or
 * starts with "nofill". show() of a loaded ad opens an "Admob interstitial" dialog and reports
 * onAdOpened, then closes it and reports onAdClosed (both posted to the main looper).
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest request) {
		final boolean fills = adUnitId != null && !adUnitId.isEmpty() && !adUnitId.startsWith("nofill");
		handler.post(() -> {
			loaded = fills;
			if (adListener == null) {
				return;
			}
			if (fills) {
				adListener.onAdLoaded();
			} else {
				adListener.onAdFailedToLoad(3); // 3: no fill
			}
		});
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		final Dialog dialog = new Dialog(context);
		TextView text = new TextView(context);
		text.setText("Admob interstitial");
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(AdView.COLOR);
		text.setGravity(Gravity.CENTER);
		dialog.setContentView(text);
		handler.post(() -> {
			dialog.show();
			if (adListener != null) {
				adListener.onAdOpened();
			}
		});
		// Closes right after opening, unlike Admob, whose interstitial stays until the user closes
		// it.
		handler.post(() -> {
			dialog.dismiss();
			if (adListener != null) {
				adListener.onAdClosed();
			}
		});
	}
}
