/** Stand-in for EvlaRa's InterstitialStrings: keys and log lines of its own (each method's name). */
package net.evlara.android.interstitial.resource;

public final class InterstitialStrings {
    private InterstitialStrings() {
    }

    public static String showTimeKey() {
        return "showTimeKey";
    }

    public static String animTypeMetaKey() {
        return "animTypeMetaKey";
    }

    public static String showLog() {
        return "showLog";
    }

    public static String showFailedLog() {
        return "showFailedLog";
    }
}
