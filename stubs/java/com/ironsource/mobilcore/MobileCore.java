/**
 * Stand-in for the MobileCore SDK (interstitial only). init() with the interstitial succeeds
 * unless the dev hash is empty or starts with "nofill"; the listener, set before or after, is then
 * told AD_UNIT_INIT_SUCCEEDED. loadAdUnit() after that reports AD_UNIT_READY with its trigger, and
 * showInterstitial() of a ready ad opens a "MobileCore interstitial" dialog. Events are posted to
 * the main looper.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class MobileCore {

	public enum LOG_TYPE {
		PRODUCTION
	}

	public enum AD_UNITS {
		INTERSTITIAL
	}

	public enum AD_UNIT_TRIGGER {
		MAIN_MENU
	}

	private static final int COLOR = 0xFF6A1B9A;
	private static AdUnitEventListener listener;
	private static boolean initialised;
	private static boolean ready;

	private MobileCore() {
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
		initialised = false;
		ready = false;
		boolean interstitial = false;
		for (AD_UNITS unit : adUnits) {
			interstitial |= unit == AD_UNITS.INTERSTITIAL;
		}
		if (!interstitial || devHash == null || devHash.isEmpty() || devHash.startsWith("nofill")) {
			return;
		}
		post(() -> {
			initialised = true;
			if (listener != null) {
				listener.onAdUnitEvent(AD_UNITS.INTERSTITIAL, AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED);
			}
		});
	}

	/** A listener set after a successful init is told AD_UNIT_INIT_SUCCEEDED too. */
	public static void setAdUnitEventListener(final AdUnitEventListener newListener) {
		listener = newListener;
		if (initialised && newListener != null) {
			post(() -> newListener.onAdUnitEvent(AD_UNITS.INTERSTITIAL,
					AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED));
		}
	}

	public static void loadAdUnit(final AD_UNITS adUnit, final AD_UNIT_TRIGGER trigger) {
		if (!initialised) {
			return;
		}
		post(() -> {
			ready = true;
			if (listener != null) {
				listener.onAdUnitEvent(adUnit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY, trigger);
			}
		});
	}

	private static void post(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}

	/** onClosed (may be null) runs when the dialog is closed. */
	public static void showInterstitial(Activity activity, AD_UNIT_TRIGGER trigger, final Runnable onClosed) {
		if (!ready) {
			return;
		}
		ready = false;
		Dialog dialog = new Dialog(activity);
		TextView text = new TextView(activity);
		text.setText("MobileCore interstitial");
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(COLOR);
		text.setGravity(Gravity.CENTER);
		dialog.setContentView(text);
		if (onClosed != null) {
			dialog.setOnDismissListener(d -> onClosed.run());
		}
		dialog.show();
	}
}
