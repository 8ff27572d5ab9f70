/*
 * Holds what the album list animations share: one interpolator instance and a base listener that
 * does nothing. The private constructor means only the static members are used.
 */
package com.valtefen.xsoft.x6.features.photo;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

/**
 * 相册列表展开、收起动画所用的插值器和动画监听。
 */
final class AnimationHelper {

    /**
     * A single shared instance, used by every animation that reads this field.
     */
    static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    private AnimationHelper() {
    }

    /**
     * Empty listener; subclasses override only the callbacks they need.
     */
    static class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
