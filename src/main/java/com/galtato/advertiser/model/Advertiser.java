package com.galtato.advertiser.model;

/**
 * One ad network and ad type with the counts reported for it; Gson turns it to and from the JSON
 * that RequestManager keeps.
 */
public class Advertiser {

	/**
	 * Gson uses these field names as the JSON keys. Renaming a field loses its value in JSON
	 * stored under the old name.
	 */
	private String ad_name;
	private String ad_type;
	/**
	 * The counts read as 0 when the JSON lacks them.
	 */
	private int request_count;
	private int show_count;

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	public int getRequest_count() {
		return request_count;
	}

	public void setRequest_count(int request_count) {
		this.request_count = request_count;
	}

	public int getShow_count() {
		return show_count;
	}

	public void setShow_count(int show_count) {
		this.show_count = show_count;
	}
}
