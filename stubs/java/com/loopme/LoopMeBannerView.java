/**
 * Stand-in for the LoopMe SDK's banner view: empty until its banner is shown, then a pink
 * placeholder with the word "LoopMe"; hidden (GONE) when the banner is dismissed.
 */
package com.loopme;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoopMeBannerView extends FrameLayout {

	static final int COLOR = 0xFFD81B60;

	public LoopMeBannerView(Context context) {
		super(context);
	}

	void showPlaceholder() {
		if (getChildCount() == 0) {
			setBackgroundColor(COLOR);
			TextView label = new TextView(getContext());
			label.setText("LoopMe");
			label.setTextColor(Color.WHITE);
			label.setGravity(Gravity.CENTER);
			int height = (int) (50 * getResources().getDisplayMetrics().density);
			addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		}
		setVisibility(View.VISIBLE);
	}

	void hidePlaceholder() {
		setVisibility(View.GONE);
	}
}
