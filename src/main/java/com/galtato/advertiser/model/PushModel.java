/*
 * Data holder for one pushed app entry: package and APK names, icon, banner, full-screen, drawer
 * and float image addresses, and download URLs, filled by Gson from the stored push JSON. isTop
 * turns the string flag topLock into a boolean. equals compares entries by package name alone, the
 * same value RuiyouPre checks against its installed list.
 */
package com.galtato.advertiser.model;

import android.text.TextUtils;

public class PushModel {

	private String wallpaperPackageName;
	private String wallpaperApkName;
	private String wallpaperIconURL;
	private String wallpaperName;
	private String wallpaperDesc;

	private String wallpaperDownloadURL;
	private String wallpaperBannerPic;
	private String wallpaperFullScreenShowPic;

	private String drawerPic;
	private String floatPic;

	private String wallpaperServerDownloadURL;
	/**
	 * Gson builds this class through its default constructor, so when the JSON omits topLock the
	 * field keeps "0" and the entry is not top.
	 */
	private String topLock = "0";

	public String getWallpaperBannerPic() {
		return wallpaperBannerPic;
	}

	public void setWallpaperBannerPic(String wallpaperBannerPic) {
		this.wallpaperBannerPic = wallpaperBannerPic;
	}
	
	public String getTopLock() {
		return topLock;
	}

	public void setTopLock(String topLock) {
		this.topLock = topLock;
	}
	public String getWallpaperServerDownloadURL() {
		return wallpaperServerDownloadURL;
	}

	public void setWallpaperServerDownloadURL(String wallpaperServerDownloadURL) {
		this.wallpaperServerDownloadURL = wallpaperServerDownloadURL;
	}
	/**
	 * Only the exact string "1" counts as top; null, "", "0" or "true" all give false.
	 */
	public boolean isTop() {
		if (TextUtils.isEmpty(topLock)) {
			return false;
		}
		return topLock.equals("1");
	}

	public String getWallpaperPackageName() {
		return wallpaperPackageName;
	}

	public void setWallpaperPackageName(String wallpaperPackageName) {
		this.wallpaperPackageName = wallpaperPackageName;
	}

	public String getWallpaperApkName() {
		return wallpaperApkName;
	}

	public void setWallpaperApkName(String wallpaperApkName) {
		this.wallpaperApkName = wallpaperApkName;
	}

	public String getWallpaperIconURL() {
		return wallpaperIconURL;
	}

	public void setWallpaperIconURL(String wallpaperIconURL) {
		this.wallpaperIconURL = wallpaperIconURL;
	}

	public String getWallpaperName() {
		return wallpaperName;
	}

	public void setWallpaperName(String wallpaperName) {
		this.wallpaperName = wallpaperName;
	}

	public String getWallpaperDesc() {
		return wallpaperDesc;
	}

	public void setWallpaperDesc(String wallpaperDesc) {
		this.wallpaperDesc = wallpaperDesc;
	}

	public String getWallpaperDownloadURL() {
		return wallpaperDownloadURL;
	}

	public void setWallpaperDownloadURL(String wallpaperDownloadURL) {
		this.wallpaperDownloadURL = wallpaperDownloadURL;
	}

	
	public String getWallpaperFullScreenShowPic() {
		return wallpaperFullScreenShowPic;
	}

	public void setWallpaperFullScreenShowPic(String wallpaperFullScreenShowPic) {
		this.wallpaperFullScreenShowPic = wallpaperFullScreenShowPic;
	}

	public String getDrawerPic() {
		return drawerPic;
	}

	public void setDrawerPic(String drawerPic) {
		this.drawerPic = drawerPic;
	}

	public String getFloatPic() {
		return floatPic;
	}

	public void setFloatPic(String floatPic) {
		this.floatPic = floatPic;
	}

	@Override
	public String toString() {
		return "PushModel [wallpaperPackageName=" + wallpaperPackageName
				+ ", wallpaperApkName=" + wallpaperApkName
				+ ", wallpaperIconURL=" + wallpaperIconURL
				+ ", wallpaperName=" + wallpaperName + ", wallpaperDesc="
				+ wallpaperDesc + ", wallpaperDownloadURL="
				+ wallpaperDownloadURL + ", wallpaperBannerPic="
				+ wallpaperBannerPic + ", wallpaperFullScreenShowPic="
				+ wallpaperFullScreenShowPic + ", drawerPic=" + drawerPic
				+ ", floatPic=" + floatPic + ", wallpaperServerDownloadURL="
				+ wallpaperServerDownloadURL + ", topLock=" + topLock + "]";
	}

	/**
	 * Package name is the sole identity, e.g. two entries with different icons but the same
	 * package are equal, so List.contains and List.remove treat them as one.
	 */
	@Override
	public boolean equals(Object o) {
		PushModel other = (PushModel) o;
		return this.wallpaperPackageName.equals(other
				.getWallpaperPackageName());
	}

}
