package net.evlara.android.interstitial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the exit animation of the interstitial: clears the animating flag and removes the ad.
 */
class AnimationEndListener extends AnimatorListenerAdapter {
    final AdInterstitialView owner;

    AnimationEndListener(AdInterstitialView view) {
        owner = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs when the animation is cancelled, so the flag is cleared and the
        // ad removed either way.
        owner.animating = false;
        owner.removeAd();
    }
}
