package cn.waps;

/** Stand-in for the Waps SDK's listener of a points result (query, spend or award). */
public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
