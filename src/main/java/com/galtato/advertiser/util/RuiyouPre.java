/*
 * Singleton wrapper over the app's default SharedPreferences. It offers typed save/get pairs for
 * ad positions, a push date per title, generic ints and strings, the push message JSON and a
 * comma-separated list of installed packages. Every save commits synchronously and returns
 * commit's result. getPushModelList combines the push JSON with the installed list to give the
 * pushed entries whose packages are not recorded as installed.
 */
package com.galtato.advertiser.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galtato.advertiser.model.ApplicationMsg;
import com.galtato.advertiser.model.PushModel;

import java.util.ArrayList;
import java.util.List;

public class RuiyouPre {

	/**
	 * The Context from the first getInstance call is kept for the life of the singleton; contexts
	 * passed later are ignored.
	 */
	private Context context;
	private static RuiyouPre instance;

	private RuiyouPre(Context context) {
		this.context = context;
	}

	private SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized RuiyouPre getInstance(Context context) {
		if (instance == null) {
			instance = new RuiyouPre(context);
		}
		return instance;
	}

	private Editor getEditor() {
		return getSharedPreferences().edit();
	}

	public boolean saveBannerPositon(int position) {
		Editor editor = getEditor();
		editor.putInt("BannerPosition", position);
		return editor.commit();
	}

	public boolean saveExitFullPosition(int position) {
		Editor editor = getEditor();
		editor.putInt("ExitFullPosition", position);
		return editor.commit();
	}

	public boolean saveLeftPositon(int position) {
		Editor editor = getEditor();
		editor.putInt("LeftPosition", position);
		return editor.commit();
	}

	public boolean saveFloatPositon(int position) {
		Editor editor = getEditor();
		editor.putInt("FloatPosition", position);
		return editor.commit();
	}

	/**
	 * The key is "PushDate" joined directly to the title, e.g. title "news" gives "PushDatenews";
	 * getPushDate reads it back with default 1.
	 */
	public boolean savePushDate(String title, int data) {
		Editor editor = getEditor();
		editor.putInt("PushDate" + title, data);
		return editor.commit();
	}

	public boolean saveInt(String key, int value) {
		Editor editor = getEditor();
		editor.putInt(key, value);
		return editor.commit();
	}

	public int getInt(String key, int defaultValue) {
		return getSharedPreferences().getInt(key, defaultValue);
	}

	public boolean saveString(String key, String value) {
		Editor editor = getEditor();
		editor.putString(key, value);
		return editor.commit();
	}

	public String getString(String key, String defaultValue) {
		return getSharedPreferences().getString(key, defaultValue);
	}

	public boolean savePushMsg(String json) {
		Editor editor = getEditor();
		editor.putString("pushMsg", json);
		return editor.commit();
	}

	public boolean saveMsgUpdate(boolean update) {
		Editor editor = getEditor();
		editor.putBoolean("MsgUpdate", update);
		return editor.commit();
	}

	/**
	 * Appends "," plus the package to the stored list, starting from the host's own package name
	 * when nothing is stored, e.g. the first save of "a.b" stores "host.pkg,a.b". Repeated names
	 * are appended again.
	 */
	public boolean saveIntoInstalledList(String packageName) {
		String list = getSharedPreferences().getString("InstalledList",
				context.getPackageName());
		Editor editor = getEditor();
		list += "," + packageName;
		editor.putString("InstalledList", list);
		return editor.commit();
	}

	/**
	 * Because the default value is the host package name, the result holds at least that name;
	 * null is returned only when an empty string has been stored.
	 */
	public List<String> getInstalledList() {
		String list = getSharedPreferences().getString("InstalledList",
				context.getPackageName());
		if (TextUtils.isEmpty(list)) {
			return null;
		}
		List<String> dList = new ArrayList<String>();
		String pkgs[] = list.split(",");
		for (String pkg : pkgs) {
			dList.add(pkg);
		}
		return dList;
	}

	public int getBannerPosition() {
		return getSharedPreferences().getInt("BannerPosition", 0);
	}

	public int getExitFullPosition() {
		return getSharedPreferences().getInt("ExitFullPosition", 0);
	}

	public int getLeftPosition() {
		return getSharedPreferences().getInt("LeftPosition", 0);
	}

	public int getFloatPosition() {
		return getSharedPreferences().getInt("FloatPosition", 0);
	}

	public int getPushDate(String title) {
		return getSharedPreferences().getInt("PushDate" + title, 1);
	}

	/**
	 * Reads true until a false value is stored under "isFirstRun".
	 */
	public boolean isFirstRun() {
		return getSharedPreferences().getBoolean("isFirstRun", true);
	}

	public boolean isUpdate() {
		return getSharedPreferences().getBoolean("MsgUpdate", true);
	}

	public String getPushMsg() {
		return getSharedPreferences().getString("pushMsg", "");
	}

	/**
	 * With nothing stored, getPushMsg gives "", which parses to null, so callers must handle a
	 * null message.
	 */
	public ApplicationMsg getPushMessage() {
		String msg = getPushMsg();
		return (ApplicationMsg) ManagetUtil.JsonToObject(msg,
				ApplicationMsg.class);
	}

	/**
	 * Keeps the order of wallpaperModelList and drops entries whose package name is in the
	 * installed list, e.g. entries a, b, c with stored list "host,b" give a, c. The result is an
	 * empty list rather than null when there is no message or no entry list. It is also empty when
	 * getInstalledList returns null.
	 */
	public List<PushModel> getPushModelList() {
		List<PushModel> pList = new ArrayList<PushModel>();
		ApplicationMsg amsg = getPushMessage();
		if (amsg != null) {
			List<PushModel> defaultList = amsg.getWallpaperModelList();
			List<String> installedList = getInstalledList();
			if (defaultList != null) {
				for (int i = 0; i < defaultList.size(); i++) {
					if (installedList != null) {
						if (installedList.contains(defaultList.get(i)
								.getWallpaperPackageName())) {
							continue;
						} else {
							pList.add(defaultList.get(i));
						}
					}
				}
				return pList;
			}
		}
		return pList;
	}
}
