/*
 * Hooks the managers call when an ad type cannot be served.
 */
package com.galtato.advertiser.ad;

public interface RecleyInterface {
	
	public void bannerRecley();
	
	public void intertitialRecley();
	
	public void vedioRecley();
	
	public void offersRecley();
}
