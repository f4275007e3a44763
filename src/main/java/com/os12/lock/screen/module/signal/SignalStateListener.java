package com.os12.lock.screen.module.signal;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStateListener extends PhoneStateListener {

    final SignalManager manager;

    SignalStateListener(SignalManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // Before Android M the GSM strength (0 to 31) is divided by 6. For example, 31 / 6 = 5,
        // which shows the full icon. 99, an unknown strength, counts as 0.
        int level = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? signalStrength.getLevel() : signalStrength.getGsmSignalStrength() == 99 ? 0 : signalStrength.getGsmSignalStrength() / 6;
        // Listeners are notified only when the level differs. They must not add or remove
        // listeners here, since the list is iterated directly.
        if (level != manager.state.getLevel()) {
            manager.state.setLevel(level);
            for (SignalListener listener : manager.listeners) {
                if (listener != null) {
                    listener.onSignalChanged(manager.state);
                }
            }
        }
    }
}
