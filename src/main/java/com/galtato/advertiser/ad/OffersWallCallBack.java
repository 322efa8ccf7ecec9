/*
 * Receives point totals, or error text with zero, from Tapjoy calls.
 */
package com.galtato.advertiser.ad;

public interface OffersWallCallBack {
	public void getPoints(String currencyName, int pointTotal);
}
