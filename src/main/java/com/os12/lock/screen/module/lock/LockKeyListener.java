/*
 * Watches for Back on the lock window's root view and, on key release, sends the controller to the
 * home page. It returns false in every case, so the event is never consumed.
 */
package com.os12.lock.screen.module.lock;

import android.view.KeyEvent;
import android.view.View;

final class LockKeyListener implements View.OnKeyListener {

    final LockScreenController controller;

    LockKeyListener(LockScreenController owner) {
        controller = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            controller.showPage(LockScreenController.homePage);
        }
        return false;
    }
}
