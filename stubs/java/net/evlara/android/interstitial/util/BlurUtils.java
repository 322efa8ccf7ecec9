/** Stand-in for EvlaRa's BlurUtils: returns a plain copy of the image, without blurring it. */
package net.evlara.android.interstitial.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BlurUtils {
    private BlurUtils() {
    }

    /** Null when the drawable holds no bitmap or the copy fails. */
    public static BitmapDrawable blur(Context context, BitmapDrawable drawable, int radius) {
        try {
            Bitmap source = drawable == null ? null : drawable.getBitmap();
            if (source == null) {
                return null;
            }
            Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
            return copy == null ? null : new BitmapDrawable(context.getResources(), copy);
        } catch (Throwable t) {
            return null;
        }
    }
}
