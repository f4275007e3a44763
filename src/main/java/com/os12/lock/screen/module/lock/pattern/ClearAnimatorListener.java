/*
 * Ends the error shake by clearing the pattern, which resets every dot to normal and lets the view
 * take touches again.
 */
package com.os12.lock.screen.module.lock.pattern;

import android.animation.Animator;

final class ClearAnimatorListener implements Animator.AnimatorListener {
    final PatternLockView lockView;

    ClearAnimatorListener(PatternLockView view) {
        lockView = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The only callback that acts; the other three are empty.
        lockView.clearPattern();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
