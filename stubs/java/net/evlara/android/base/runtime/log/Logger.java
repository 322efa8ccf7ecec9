/** Stand-in for EvlaRa's Logger: writes to the Android log only. */
package net.evlara.android.base.runtime.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "EvlaRa";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(Throwable t) {
        Log.e(TAG, "error", t);
    }
}
