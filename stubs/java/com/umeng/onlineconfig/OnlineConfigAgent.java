/**
 * Stand-in for Umeng's online-parameter service: the parameters live in the SharedPreferences
 * file "umeng_online_config", filled from the app's assets/online_config.properties. Values the
 * file already holds win over the asset's.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class OnlineConfigAgent {

	private static final String PREFS_NAME = "umeng_online_config";
	private static final String ASSET_NAME = "online_config.properties";
	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	private OnlineConfigAgent() {
	}

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	/** Copies each asset value whose key the preferences file does not hold yet. */
	public void updateOnlineConfig(Context context) {
		Properties asset = new Properties();
		try (InputStream in = context.getAssets().open(ASSET_NAME)) {
			asset.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			return; // no asset: the cached parameters stay as they are
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : asset.stringPropertyNames()) {
			if (!prefs.contains(key)) {
				editor.putString(key, asset.getProperty(key));
			}
		}
		editor.apply();
	}

	/** The cached value, or "" when it is unset (or there is no context to read it from). */
	public String getConfigParams(Context context, String key) {
		if (context == null) {
			return "";
		}
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
