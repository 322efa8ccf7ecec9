/*
 * Request body carrying a market ID and an app name. toJson writes it through Gson under the
 * annotated names, e.g. {"MarketID":"m1","AppName":"demo"}, and a default Gson leaves null fields
 * out.
 */
package com.galtato.advertiser.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushRequest {
	@SerializedName("MarketID")
	@Expose
	private String marketID; // 市场标识

	@SerializedName("AppName")
	@Expose
	private String appName;// 软件名称

	public String getMarketID() {
		return marketID;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
