/** Stand-in for the StartApp SDK's set-up: it records the app id that the ads' fill rule reads. */
package com.startapp.android.publish;

import android.app.Activity;

public final class StartAppSDK {

	private static String appId;

	private StartAppSDK() {
	}

	public static void init(Activity activity, String appId, String appKey, boolean returnAds) {
		StartAppSDK.appId = appId;
	}

	/**
	 * Stand-in hook for StartAppAd and Banner: a request fills unless init never ran, was given
	 * an empty id, or the id starts with "nofill".
	 */
	public static boolean fills() {
		return appId != null && !appId.isEmpty() && !appId.startsWith("nofill");
	}
}
