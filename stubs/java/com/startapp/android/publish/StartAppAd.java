/**
 * Stand-in for the StartApp SDK's interstitial: showAd() keeps the display listener; loadAd(),
 * when it fills (StartAppSDK.fills()), opens a "StartApp interstitial" dialog and tells that
 * listener adDisplayed, posted to the main looper; a tap on it tells that listener adClicked.
 * No fill: nothing happens.
 */
package com.startapp.android.publish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class StartAppAd extends Ad {

	private static final int COLOR = 0xFF2E7D32;

	private final Context context;
	private AdDisplayListener displayListener;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** Nothing to resume in the stand-in. */
	public void onResume() {
	}

	/** Nothing to pause in the stand-in. */
	public void onPause() {
	}

	/**
	 * Only keeps the listener, unlike StartApp, where showAd displays the ad; here loadAd() does.
	 */
	public void showAd(AdDisplayListener listener) {
		this.displayListener = listener;
	}

	public void loadAd() {
		if (!StartAppSDK.fills()) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			Dialog dialog = new Dialog(context);
			TextView text = new TextView(context);
			text.setText("StartApp interstitial");
			text.setTextColor(Color.WHITE);
			text.setBackgroundColor(COLOR);
			text.setGravity(Gravity.CENTER);
			text.setOnClickListener(v -> {
				if (displayListener != null) {
					displayListener.adClicked(this);
				}
			});
			dialog.setContentView(text);
			dialog.show();
			if (displayListener != null) {
				displayListener.adDisplayed(this);
			}
		});
	}
}
