/** Stand-in for EvlaRa's ErrorReporter: logs the error, sends nothing. */
package net.evlara.android.base.core.report;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        Log.w("EvlaRa", "report", t);
    }
}
