/*
 * Runnable that closes the given main screen activity by calling finish when it runs.
 */
package com.os12.lock.screen.activity;

final class FinishActivityTask implements Runnable {
    final MainOS12LockScreenActivity activity;

    FinishActivityTask(MainOS12LockScreenActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
