/** Stand-in for EvlaRa's FileCache: maps an ad's url to its file under the app's cache dir. */
package net.evlara.android.interstitial.resource;

import android.content.Context;

import java.io.File;

public final class FileCache {
    private FileCache() {
    }

    public static File getFile(Context context, String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "evlara");
        dir.mkdirs();
        return new File(dir, "ad_" + Integer.toHexString(url.hashCode()));
    }
}
