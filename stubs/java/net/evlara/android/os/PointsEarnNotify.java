/** Stand-in for EvlaRa's PointsEarnNotify: told of points earned from offers (none without a server). */
package net.evlara.android.os;

import android.content.Context;

public interface PointsEarnNotify {
    void onPointEarn(Context context, EarnPointsOrderList orders);
}
