/*
 * Posted to the root view after the overlay is added; it makes the view focusable and takes focus
 * so key events such as Back reach it.
 */
package com.os12.lock.screen.module.lock;

final class LockFocusRunnable implements Runnable {

    final LockScreenController controller;

    LockFocusRunnable(LockScreenController owner) {
        controller = owner;
    }

    @Override
    public final void run() {
        controller.rootView.setFocusable(true);
        controller.rootView.setFocusableInTouchMode(true);
        controller.rootView.requestFocus();
    }
}
