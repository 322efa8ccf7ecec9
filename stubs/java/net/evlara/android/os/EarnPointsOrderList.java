/** Stand-in for EvlaRa's EarnPointsOrderList: the orders handed to PointsEarnNotify (no members used). */
package net.evlara.android.os;

public class EarnPointsOrderList {
}
