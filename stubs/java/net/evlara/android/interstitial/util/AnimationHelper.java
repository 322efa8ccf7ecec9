/** Stand-in for EvlaRa's AnimationHelper: plain fade and scale animations of the interstitial. */
package net.evlara.android.interstitial.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public final class AnimationHelper {
    private AnimationHelper() {
    }

    /** Grows from half size while fading in. */
    public static void enter(Context context, View view, int duration) {
        if (view != null) {
            play(duration, ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1f),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1f),
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        }
    }

    /** Fades in. */
    public static void enterSecondary(Context context, View view, int duration) {
        if (view != null) {
            play(duration, ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        }
    }

    /** Shrinks to half size while fading out; returns the started set, or null without a view. */
    public static AnimatorSet exit(Context context, View view, int duration) {
        if (view == null) {
            return null;
        }
        return play(duration, ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.5f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.5f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
    }

    /** Fades out; returns the started set, or null without a view. */
    public static AnimatorSet exitSecondary(Context context, View view, int duration) {
        if (view == null) {
            return null;
        }
        return play(duration, ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
    }

    private static AnimatorSet play(int duration, Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
        return set;
    }
}
