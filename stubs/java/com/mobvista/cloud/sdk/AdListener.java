package com.mobvista.cloud.sdk;

/** Stand-in for the Mobvista SDK's public ad listener. */
public interface AdListener {

	void onAdShow();

	void onAdLoaded();

	void onAdFailToLoad();

	void onAdClose();

	void onAdClick();
}
