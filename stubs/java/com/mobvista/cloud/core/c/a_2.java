/**
 * Stand-in for the Mobvista SDK's ad slot, the owner that b_2 reports to: b is the forwarder that
 * passes each event on to c, the public AdListener; d is the slot's banner view (null for an
 * interstitial), which gets a teal "Mobvista" placeholder when the ad loads.
 */
package com.mobvista.cloud.core.c;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobvista.cloud.sdk.AdListener;

public final class a_2 {

	/** What b_2 calls, with the slot's listener and banner view. */
	interface Events {
		void onAdShow(AdListener listener, FrameLayout bannerView);

		void onAdLoaded(AdListener listener, FrameLayout bannerView);

		void onAdFailToLoad(AdListener listener, FrameLayout bannerView);

		void onAdClose(AdListener listener, FrameLayout bannerView);

		void onAdClick(AdListener listener, FrameLayout bannerView);
	}

	private static final int COLOR = 0xFF00897B;

	private static final Events FORWARDER = new Events() {
		@Override
		public void onAdShow(AdListener listener, FrameLayout bannerView) {
			if (listener != null) {
				listener.onAdShow();
			}
		}

		@Override
		public void onAdLoaded(AdListener listener, FrameLayout bannerView) {
			if (bannerView != null) {
				showPlaceholder(bannerView);
			}
			if (listener != null) {
				listener.onAdLoaded();
			}
		}

		@Override
		public void onAdFailToLoad(AdListener listener, FrameLayout bannerView) {
			if (listener != null) {
				listener.onAdFailToLoad();
			}
		}

		@Override
		public void onAdClose(AdListener listener, FrameLayout bannerView) {
			if (listener != null) {
				listener.onAdClose();
			}
		}

		@Override
		public void onAdClick(AdListener listener, FrameLayout bannerView) {
			if (listener != null) {
				listener.onAdClick();
			}
		}
	};

	Events b = FORWARDER;
	AdListener c;
	FrameLayout d;

	public a_2(AdListener listener, FrameLayout bannerView) {
		this.c = listener;
		this.d = bannerView;
	}

	/** The Admob listener for this slot. */
	public com.google.android.gms.ads.AdListener admobListener() {
		return new b_2(this);
	}

	private static void showPlaceholder(FrameLayout view) {
		view.removeAllViews();
		view.setBackgroundColor(COLOR);
		TextView label = new TextView(view.getContext());
		label.setText("Mobvista");
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		int height = (int) (50 * view.getResources().getDisplayMetrics().density);
		view.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
	}
}
