/*
 * Starts alpha animations on views. Fading in makes the view visible first and animates alpha from
 * 0 to 1. Fading out animates from 1 to 0 and sets the view INVISIBLE when the animation ends.
 * Both build their AlphaAnimation through alpha(), which sets the duration and the listener.
 */
package com.wellatro.news.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades for views. InterpolatorType.NONE keeps the fade linear.
 */
public class AnimationUtil {

    public enum InterpolatorType {
        NONE
    }

    public static void fadeIn(View view, long duration, Animation.AnimationListener listener, InterpolatorType type) {
        // Made visible first, or a hidden view would play the fade unseen.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(alpha(0f, 1f, duration, listener, type));
    }

    /**
     * Fades the view out and leaves it INVISIBLE.
     */
    public static void fadeOutInvisible(final View view, long duration, final Animation.AnimationListener listener,
                                        InterpolatorType type) {
        // The caller's listener is wrapped so the visibility change lands at the end, just before
        // the caller's onAnimationEnd; a null listener is allowed, and repeat events are not
        // passed on.
        view.startAnimation(alpha(1f, 0f, duration, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Needed because a view animation does not change the view's own alpha, so without
                // it the view would reappear once the fade ends.
                view.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }, type));
    }

    private static Animation alpha(float from, float to, long duration, Animation.AnimationListener listener,
                                   InterpolatorType type) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        return animation;
    }
}
