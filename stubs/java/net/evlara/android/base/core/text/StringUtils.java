/** Stand-in for EvlaRa's StringUtils: the one string check the interstitial view uses. */
package net.evlara.android.base.core.text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
