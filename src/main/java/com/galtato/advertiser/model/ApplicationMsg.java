/*
 * Gson data holder for the push message that RuiyouPre stores as JSON under "pushMsg" and parses
 * in getPushMessage. With no @SerializedName, the JSON keys must match the field names exactly,
 * e.g. "pushInterval".
 */
package com.galtato.advertiser.model;

import java.util.List;

public class ApplicationMsg {

	private String pushMarketSign;// 市场标识
	private String pushSoftName;// 软件名称

	private int pushInterval;// 间隔时间
	private String pushTitle; // 通知title
	private int pushSwitch;
	private String pushTime;

	/**
	 * Each entry is a PushModel. This field is null when the JSON has no such key, a case
	 * getPushModelList checks before iterating.
	 */
	private List<PushModel> wallpaperModelList;// 应用列表

	public String getPushMarketSign() {
		return pushMarketSign;
	}

	public void setPushMarketSign(String pushMarketSign) {
		this.pushMarketSign = pushMarketSign;
	}

	public String getPushSoftName() {
		return pushSoftName;
	}

	public void setPushSoftName(String pushSoftName) {
		this.pushSoftName = pushSoftName;
	}

	public int getPushInterval() {
		return pushInterval;
	}

	public void setPushInterval(int pushInterval) {
		this.pushInterval = pushInterval;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public int getPushSwitch() {
		return pushSwitch;
	}

	public void setPushSwitch(int pushSwitch) {
		this.pushSwitch = pushSwitch;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public List<PushModel> getWallpaperModelList() {
		return wallpaperModelList;
	}

	public void setWallpaperModelList(List<PushModel> wallpaperModelList) {
		this.wallpaperModelList = wallpaperModelList;
	}

	@Override
	public String toString() {
		return "ApplicationMsg [pushMarketSign=" + pushMarketSign
				+ ", pushSoftName=" + pushSoftName + ", pushInterval="
				+ pushInterval + ", pushTitle=" + pushTitle + ", pushSwitch="
				+ pushSwitch + ", pushTime=" + pushTime
				+ ", wallpaperModelList=" + wallpaperModelList + "]";
	}

}
