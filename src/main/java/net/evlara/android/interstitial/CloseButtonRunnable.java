/*
 * Runs on the main thread after the ad's close delay and works directly on the owner's
 * package-private fields, so it depends on createViews() having built them.
 */
package net.evlara.android.interstitial;

import android.os.Build;

import net.evlara.android.base.runtime.log.Logger;
import net.evlara.android.interstitial.util.AnimationHelper;

/**
 * Adds the delayed close button, animates it in and records the show through markShown().
 */
class CloseButtonRunnable implements Runnable {
    final AdInterstitialView owner;

    CloseButtonRunnable(AdInterstitialView controller) {
        owner = controller;
    }

    @Override
    public void run() {
        try {
            // After removeAd() the container is null, so an ad closed before the delay gets no
            // button and no recorded show.
            if (owner.container != null) {
                if (owner.closeBtn != null) {
                    owner.container.addView(owner.closeBtn);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        try {
                            if (owner.adView != null) {
                                AnimationHelper.enterSecondary(owner.context,
                                        owner.closeBtn, owner.animDuration);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // The show is recorded only once the close button is attached.
                    owner.markShown();
                } else {
                    Logger.d("closeBtn is null");
                }

            } else {
                Logger.d("container  is null");
            }
        } catch (Exception e) {
        }
    }
}
