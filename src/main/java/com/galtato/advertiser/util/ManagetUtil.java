/*
 * Static helpers: two-way Gson conversion used by RequestManager and RuiyouPre, a network-type
 * check, and the storage roots that ToolUtils builds image paths on.
 */
package com.galtato.advertiser.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;

public class ManagetUtil {

	/**
	 * Uses a fresh Gson per call and returns Object, so callers cast to objectClass themselves;
	 * for a null or empty string Gson returns null instead of an object.
	 */
	public static Object JsonToObject(String result, Class<?> objectClass) {
		Gson gson = new Gson();
		return gson.fromJson(result, objectClass);
	}

	public static String ObjectToJson(Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}

	/**
	 * Returns 0 with no connected network or a type other than Wi-Fi or mobile, 1 for Wi-Fi and 2
	 * for mobile.
	 */
	public static int checkNetWorkInfo(Context context) {
		int network_type = 0;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// Wifi
				network_type = 1;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Mobile network
				network_type = 2;
			}
		}
		return network_type;
	}

	/**
	 * Prefers the external storage root and falls back to the app's files directory only when that
	 * call returns null; mounted state is not checked.
	 */
	public static File getStoragePath(Context context) {
		File file = Environment.getExternalStorageDirectory();
		if (file == null)
			file = getPhonePath(context);
		return file;
	}

	public static File getPhonePath(Context context) {
		return context.getFilesDir();
	}

}
