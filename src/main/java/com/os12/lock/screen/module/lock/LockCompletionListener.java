/*
 * Finishes an unlock when the unlock sound ends: it removes the lock window, posts a finish event
 * on the main-thread bus, and clears the controller's busy flag.
 */
package com.os12.lock.screen.module.lock;

import android.media.MediaPlayer;

import com.os12.lock.screen.module.event.FinishLockEvent;
import com.os12.lock.screen.module.event.MainThreadBus;

final class LockCompletionListener implements MediaPlayer.OnCompletionListener {

    final LockScreenController controller;

    LockCompletionListener(LockScreenController owner) {
        controller = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        controller.hide();
        MainThreadBus.getInstance().post(new FinishLockEvent());
        controller.busy = false;
    }
}
