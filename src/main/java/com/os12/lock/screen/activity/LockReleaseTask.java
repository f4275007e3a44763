/*
 * Runnable that hides the lock screen through the LockScreenController singleton when it runs.
 */
package com.os12.lock.screen.activity;

import com.os12.lock.screen.module.lock.LockScreenController;

final class LockReleaseTask implements Runnable {
    final LockActivity activity;

    LockReleaseTask(LockActivity lockActivity) {
        activity = lockActivity;
    }

    @Override
    public final void run() {
        LockScreenController.getInstance().hide();
    }
}
