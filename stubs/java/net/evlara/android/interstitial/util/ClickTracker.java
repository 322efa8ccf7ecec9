/** Stand-in for EvlaRa's ClickTracker: opens the ad's target or its store page; tracking only logs. */
package net.evlara.android.interstitial.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.evlara.android.base.core.text.StringUtils;
import net.evlara.android.base.runtime.log.Logger;
import net.evlara.android.interstitial.model.AdInfo;

public final class ClickTracker {
    private ClickTracker() {
    }

    public static void open(Context context, AdInfo ad, String target) {
        if (!StringUtils.isEmpty(target)) {
            view(context, target);
        }
    }

    public static void track(Context context, AdInfo ad, int event) {
        Logger.d("track event " + event + " for " + (ad == null ? null : ad.imageUrl));
    }

    public static void install(Context context, AdInfo ad) {
        if (ad != null && !StringUtils.isEmpty(ad.packageName)) {
            view(context, "market://details?id=" + ad.packageName);
        }
    }

    private static void view(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
