/**
 * Stand-in for the StartApp SDK's banner view: showBanner() fills when StartAppSDK.fills(), then
 * shows a green "StartApp" placeholder and reports onReceiveAd; otherwise onFailedToReceiveAd
 * (both posted). hideBanner() hides the view (GONE). A tap on a filled banner reports onClick.
 */
package com.startapp.android.publish.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.startapp.android.publish.StartAppSDK;

public class Banner extends FrameLayout {

	private static final int COLOR = 0xFF2E7D32;

	private BannerListener listener;

	public Banner(Activity activity) {
		super(activity);
	}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	public void showBanner() {
		final boolean fills = StartAppSDK.fills();
		new Handler(Looper.getMainLooper()).post(() -> {
			if (fills) {
				showPlaceholder();
			}
			if (listener == null) {
				return;
			}
			if (fills) {
				listener.onReceiveAd(this);
			} else {
				listener.onFailedToReceiveAd(this);
			}
		});
	}

	public void hideBanner() {
		setVisibility(View.GONE);
	}

	private void showPlaceholder() {
		removeAllViews();
		setBackgroundColor(COLOR);
		TextView label = new TextView(getContext());
		label.setText("StartApp");
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		float density = getResources().getDisplayMetrics().density;
		label.setMinWidth((int) (320 * density)); // the project centres the banner at its own width
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density)));
		setVisibility(View.VISIBLE);
		setOnClickListener(v -> {
			if (listener != null) {
				listener.onClick(this);
			}
		});
	}
}
