/*
 * Writes info-level lines to Android's log, under the tag galtato unless a tag is passed in.
 */
package com.galtato.advertiser.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "galtato";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
