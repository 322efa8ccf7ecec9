/** Stand-in for the Waps SDK's listener of a points result (query, spend or award). */
package cn.waps;

public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
