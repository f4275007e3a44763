/*
 * Receives the close-dialogs broadcast for one LockScreenController. It shows the controller's
 * home page only while the controller has a root view; otherwise the broadcast is ignored.
 */
package com.os12.lock.screen.module.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home or recent apps (ACTION_CLOSE_SYSTEM_DIALOGS) returns an open lock screen to its home page,
 * as BACK does.
 */
final class CloseDialogReceiver extends BroadcastReceiver {

    final LockScreenController controller;

    CloseDialogReceiver(LockScreenController owner) {
        controller = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (controller.rootView != null) {
            controller.showPage(LockScreenController.homePage);
        }
    }
}
