package com.tapjoy;

/** Stand-in for the Tapjoy SDK's listener of the result of a connect request. */
public interface TapjoyConnectNotifier {

	void connectSuccess();

	void connectFail();
}
