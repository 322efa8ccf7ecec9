package com.galtato.advertiser.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Looks resources and meta-data up by name in the running app's package, so the library works
 * with its resources merged into any host app.
 */
public class MResource {

	/**
	 * Returns 0 when the package has no resource of that type and name.
	 */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	/**
	 * The app's &lt;meta-data&gt; value for key, or null when it has none.
	 */
	public static String getMeteDate(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// metaData is null when the app declares no meta-data at all.
			if (appInfo.metaData != null) {
				// Gives null when the key is absent or its value is not a string. A numeric
				// android:value is stored as a number, so it reads as null here.
				return appInfo.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
