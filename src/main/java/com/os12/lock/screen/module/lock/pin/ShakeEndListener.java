/*
 * Clears the PinLockView's entered digits and dots when the wrong-PIN shake animation ends, so
 * typing can resume. The start, repeat and cancel events do nothing.
 */
package com.os12.lock.screen.module.lock.pin;

import android.animation.Animator;

final class ShakeEndListener implements Animator.AnimatorListener {
    final PinLockView pinView;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        pinView.clearEntered();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    ShakeEndListener(PinLockView view) {
        pinView = view;
    }
}
