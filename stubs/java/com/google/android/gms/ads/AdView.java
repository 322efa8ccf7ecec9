/**
 * Stand-in for the Admob SDK's banner view: empty until a load fills, then a blue placeholder
 * with the word "Admob". A load fills unless the ad unit id is empty or starts with "nofill".
 * A tap on a filled banner opens the ad: the listener hears onAdOpened.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

	static final int COLOR = 0xFF1E88E5;

	private String adUnitId;
	private AdSize adSize = AdSize.BANNER;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** The result reaches the listener set at that time, posted to the main looper. */
	public void loadAd(AdRequest request) {
		final boolean fills = adUnitId != null && !adUnitId.isEmpty() && !adUnitId.startsWith("nofill");
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fills) {
				showPlaceholder();
			}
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

	private void showPlaceholder() {
		removeAllViews();
		setBackgroundColor(COLOR);
		TextView label = new TextView(getContext());
		label.setText("Admob");
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		setOnClickListener(v -> {
			if (adListener != null) {
				adListener.onAdOpened();
			}
		});
	}
}
