/** Stand-in for EvlaRa's PlainImageView: the ImageView of a still ad image. */
package net.evlara.android.interstitial.util;

import android.content.Context;
import android.widget.ImageView;

public class PlainImageView extends ImageView {
    public PlainImageView(Context context) {
        super(context);
    }
}
