/** Stand-in for EvlaRa's PointsChangeNotify: told the new balance after every change. */
package net.evlara.android.os;

public interface PointsChangeNotify {
    void onPointBalanceChange(int total);
}
