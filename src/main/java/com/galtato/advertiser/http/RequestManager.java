/*
 * Keeps per-advertiser counters for load requests, shows and clicks in the preferences wrapped by
 * RuiyouPre, stored as Gson JSON under keys built from the ad name and type. The three
 * RequestOfAdType... methods each build an AdvertiserInfoRequest from a command constant and the
 * shared count URL and hand it to HttpServer. The matching save... methods read the stored JSON,
 * raise a counter and write the object back. State is shared only through preferences, so any
 * caller with a Context can use the save methods.
 */
package com.galtato.advertiser.http;

import android.content.Context;
import android.text.TextUtils;

import com.galtato.advertiser.model.Advertiser;
import com.galtato.advertiser.model.AppInfo;
import com.galtato.advertiser.util.ManagetUtil;
import com.galtato.advertiser.util.RuiyouPre;

public class RequestManager {
	private static final String TAG = "RequestManager";

	private RequestManager() {
	}

	/**
	 * The holder class is initialised only on the first getInstance call, and JVM class
	 * initialisation guarantees that a single RequestManager is created even under concurrent
	 * first calls.
	 */
	private static class InnerClass {
		private static final RequestManager REQUEST_MANAGER = new RequestManager();
	}

	public static RequestManager getInstance() {
		return InnerClass.REQUEST_MANAGER;
	}

	public void RequestOfAppInfo(Context context, AppInfo appInfo) {

	}

	/**
	 * Writes only when nothing is stored under key_appinfo_data yet, so the first AppInfo saved is
	 * kept and later ones are ignored; null input does nothing.
	 */
	public void saveAppInfo(Context context, AppInfo appInfo) {
		if (appInfo != null) {
			RuiyouPre sp = RuiyouPre.getInstance(context);
			String json = sp.getString("key_appinfo_data", null);
			if (TextUtils.isEmpty(json)) {
				json = ManagetUtil.ObjectToJson(appInfo);
				sp.saveString("key_appinfo_data", json);
			}
		}
	}

	public void RequestOfAdTypeAndRequestCount(Context context,
			Advertiser advertiser) {
		HttpServer.getInstance().excuteHttpRequest(context, new AdvertiserInfoRequest(
				IRequest.COMMAND_AD_TYPE_LOAD_COUNT, IRequest.URL_AD_TYPE_COUNT, null, advertiser));
	}

	/**
	 * The request counter is keyed by name and type, e.g. name "a" and type "b" use
	 * key_advertiser_request_data_a_b. With nothing stored, the passed object gets count 1 and is
	 * saved. On the next call the stored copy is loaded and its count becomes 2. When a copy
	 * exists, that copy is what gets saved and returned, so other field values on the argument are
	 * replaced by the stored ones.
	 */
	public Advertiser saveAdTypeAndRequestCount(Context context,
			Advertiser advertiser) {
		if (advertiser != null) {
			RuiyouPre sp = RuiyouPre.getInstance(context);
			String json = sp.getString(
					"key_advertiser_request_data_"
							+ advertiser.getAd_name() + "_"
							+ advertiser.getAd_type(), null);
			if (!TextUtils.isEmpty(json)) {
				advertiser = (Advertiser) ManagetUtil.JsonToObject(json,
						Advertiser.class);
				advertiser.setRequest_count(advertiser.getRequest_count() + 1);
			} else {
				advertiser.setRequest_count(1);
			}
			sp.saveString("key_advertiser_request_data_"
					+ advertiser.getAd_name() + "_" + advertiser.getAd_type(),
					ManagetUtil.ObjectToJson(advertiser));
		}
		return advertiser;
	}

	public void RequestOfAdTypeAndShowCount(Context context,
			Advertiser advertiser) {
		HttpServer.getInstance().excuteHttpRequest(context, new AdvertiserInfoRequest(
				IRequest.COMMAND_AD_TYPE_SHOW_COUNT, IRequest.URL_AD_TYPE_COUNT, null, advertiser));
	}

	/**
	 * Same read-increment-write cycle as saveAdTypeAndRequestCount, but on show_count under the
	 * key_advertiser_show_data_ prefix, e.g. the first call for name "a" and type "b" sets 1 and
	 * the second sets 2.
	 */
	public Advertiser saveAdTypeAndShowCount(Context context,
			Advertiser advertiser) {
		if (advertiser != null) {
			RuiyouPre sp = RuiyouPre.getInstance(context);
			String json = sp.getString("key_advertiser_show_data_"
					+ advertiser.getAd_name() + "_" + advertiser.getAd_type(),
					null);
			if (!TextUtils.isEmpty(json)) {
				advertiser = (Advertiser) ManagetUtil.JsonToObject(json,
						Advertiser.class);
				advertiser.setShow_count(advertiser.getShow_count() + 1);
			} else {
				advertiser.setShow_count(1);
			}
			sp.saveString("key_advertiser_show_data_"
					+ advertiser.getAd_name() + "_" + advertiser.getAd_type(),
					ManagetUtil.ObjectToJson(advertiser));
		}
		return advertiser;
	}

	public void RequestOfAdTypeAndClickCount(Context context,
			Advertiser advertiser) {
		HttpServer.getInstance().excuteHttpRequest(context, new AdvertiserInfoRequest(
				IRequest.COMMAND_AD_TYPE_CLICK_COUNT, IRequest.URL_AD_TYPE_COUNT, null, advertiser));
	}

	/**
	 * Uses the key_advertiser_click_data_ prefix and raises the request_count field of the object
	 * stored under that key; it returns nothing, so callers only see the result through
	 * preferences.
	 */
	public void saveAdTypeAndClickCount(Context context, Advertiser advertiser) {
		if (advertiser != null) {
			RuiyouPre sp = RuiyouPre.getInstance(context);
			String json = sp.getString("key_advertiser_click_data_"
					+ advertiser.getAd_name() + "_" + advertiser.getAd_type(),
					null);
			if (!TextUtils.isEmpty(json)) {
				advertiser = (Advertiser) ManagetUtil.JsonToObject(json,
						Advertiser.class);
				advertiser.setRequest_count(advertiser.getRequest_count() + 1);
			} else {
				advertiser.setRequest_count(1);
			}
			sp.saveString("key_advertiser_click_data_"
					+ advertiser.getAd_name() + "_" + advertiser.getAd_type(),
					ManagetUtil.ObjectToJson(advertiser));
		}
	}
}
