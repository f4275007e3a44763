/*
 * Tracks the mobile signal level and operator name in one shared SignalState and passes changes to
 * registered listeners. Telephony updates start when the first listener is added and stop when the
 * last is removed. SignalStateListener updates the level and notifies the listeners only when the
 * level actually changes. getSignalIcon maps a state to a drawable.
 */
package com.os12.lock.screen.module.signal;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lb.library.AppContext;
import com.os12.lock.screen.iphone12.R;

import java.util.ArrayList;
import java.util.List;

public class SignalManager {

    private static SignalManager instance;
    private TelephonyManager telephonyManager;
    /**
     * A single shared object: getState and every listener receive this same instance, so they see
     * later changes.
     */
    final SignalState state = new SignalState();

    /**
     * Package-private so SignalStateListener can iterate it; addListener skips duplicates.
     */
    final List<SignalListener> listeners = new ArrayList<>();
    private SignalStateListener stateListener;

    /**
     * 获取信号图标
     */
    public static int getSignalIcon(SignalState state) {
        // An empty or null operator name gives the no-signal icon whatever the level. Levels 0 to
        // 3 map one to one, and anything else gets the full icon, including 5 from a GSM strength
        // of 31.
        if (TextUtils.isEmpty(state.getOperatorName())) {
            return R.drawable.vector_signal_no;
        }
        switch (state.getLevel()) {
            case 0:
                return R.drawable.vector_signal_0;
            case 1:
                return R.drawable.vector_signal_1;
            case 2:
                return R.drawable.vector_signal_2;
            case 3:
                return R.drawable.vector_signal_3;
            default:
                return R.drawable.vector_signal_4;
        }
    }

    private SignalManager() {
    }

    public static SignalManager getInstance() {
        if (instance == null) {
            synchronized (SignalManager.class) {
                if (instance == null) {
                    instance = new SignalManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the listener once, then starts telephony updates if none are running. The operator name
     * is read only here, when listening starts, and on API 28+ the carrier id name is preferred
     * when it is not empty. The new listener is not called right away; it can read getState for
     * the current value.
     */
    public final void addListener(SignalListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!listeners.isEmpty()) {
            if (telephonyManager == null) {
                Context context = AppContext.getInstance().getContext();
                if (context != null) {
                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (stateListener == null) {
                        stateListener = new SignalStateListener(this);
                        String operatorName = telephonyManager.getSimOperatorName();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(telephonyManager.getSimCarrierIdName())) {
                            operatorName = telephonyManager.getSimCarrierIdName().toString();
                        }
                        state.setOperatorName(operatorName);
                        telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    }
                }
            }
        }
    }

    public final SignalState getState() {
        return state;
    }

    /**
     * Removing the last listener stops telephony updates and drops the manager. A later
     * addListener therefore re-reads the operator name and starts listening again. The stored
     * level is kept.
     */
    public final void removeListener(SignalListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            if (telephonyManager != null && stateListener != null) {
                telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
                telephonyManager = null;
                stateListener = null;
            }
        }
    }
}
