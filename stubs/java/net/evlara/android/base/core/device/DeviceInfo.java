/** Stand-in for EvlaRa's DeviceInfo: screen sizes read from the display metrics. */
package net.evlara.android.base.core.device;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidthDp() {
        return (int) (metrics().widthPixels / metrics().density);
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }
}
