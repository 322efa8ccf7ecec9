/** Stand-in for the Tapjoy SDK's listener of the result of awarding points. */
package com.tapjoy;

public interface TapjoyAwardPointsNotifier {

	void getAwardPointsResponse(String currencyName, int pointTotal);

	void getAwardPointsResponseFailed(String error);
}
