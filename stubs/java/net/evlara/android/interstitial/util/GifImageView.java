/** Stand-in for EvlaRa's GifImageView: shows the GIF's first frame, without animating it. */
package net.evlara.android.interstitial.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public void setGifImage(byte[] data) {
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        }
    }

    public void release() {
        setImageDrawable(null);
    }
}
