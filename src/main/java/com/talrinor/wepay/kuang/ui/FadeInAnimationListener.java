// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
package com.talrinor.wepay.kuang.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Once the fade-in has run, the image stays shown without the animation.
 */
public class FadeInAnimationListener implements Animation.AnimationListener {
    private final WePayActivity activity;
    private final ImageView view;

    public FadeInAnimationListener(WePayActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
