/**
 * Stand-in for EvlaRa's InterstitialResources: plain placeholder images (one solid shape each) and
 * drawable keys of its own.
 */
package net.evlara.android.interstitial.resource;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

public final class InterstitialResources {
    public static final String KEY_PREFIX = "evlara://drawable/";

    private InterstitialResources() {
    }

    /** A dark grey disc. */
    public static Bitmap closeIcon() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF424242);
        new Canvas(bitmap).drawCircle(32, 32, 30, paint);
        return bitmap;
    }

    /** PNG bytes of an amber bar. */
    public static byte[] buttonNormalImage() {
        return png(0xFFFFB300);
    }

    /** PNG bytes of a dark orange bar. */
    public static byte[] buttonPressedImage() {
        return png(0xFFE65100);
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(230, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static String drawableKey(String fileName) {
        return KEY_PREFIX + Uri.encode(fileName);
    }

    /** The path of a file: uri; empty for the keys above, which name only the file. */
    public static String pathFromUri(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        return "";
    }
}
