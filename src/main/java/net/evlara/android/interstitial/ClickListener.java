package net.evlara.android.interstitial;

import android.view.View;

/**
 * Click handling for the interstitial: the close button closes the ad, a tap on the ad or on the
 * install button goes to handleClick().
 */
class ClickListener implements View.OnClickListener {
    final AdInterstitialView owner;

    ClickListener(AdInterstitialView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        // Only the close button closes the ad. A null view, or any other view, counts as a tap on
        // the ad.
        if (v != null && v == owner.closeBtn) {
            owner.close();
        } else {
            owner.handleClick();
        }
    }
}
