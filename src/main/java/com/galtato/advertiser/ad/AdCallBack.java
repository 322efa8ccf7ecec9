/*
 * Receives notice from the ad managers that an interstitial has opened.
 */
package com.galtato.advertiser.ad;

public interface AdCallBack {
	
	/**
	 * 广告展示成功
	 */
	public void onIntertitialOpened(); 
	
	
}
