/*
 * Tracks whether Wi-Fi is connected, and its signal level, in one shared WifiState, and notifies
 * registered listeners. refresh recomputes the state; it runs in the constructor and again in
 * WifiReceiver each time an RSSI, Wi-Fi state or network state broadcast arrives. After each
 * refresh every listener gets the state. The receiver is registered when the first listener is
 * added and unregistered when the last is removed.
 */
package com.os12.lock.screen.module.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.lb.library.AppContext;
import com.lb.library.DebugLog;
import com.os12.lock.screen.iphone12.R;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitor {

    private static WifiMonitor instance;
    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    final WifiState state = new WifiState();

    final List<WifiListener> listeners = new ArrayList<>();
    private WifiReceiver receiver;

    /**
     * 获取信号图标
     */
    public static int getWifiIcon(WifiState state) {
        // Levels 0, 1 and 2 have their own icons. Any other value gets the last icon, including 3,
        // higher levels and the -1 used for disconnected.
        if (state.getLevel() == 0) {
            return R.drawable.vector_wifi_0;
        } else if (state.getLevel() == 1) {
            return R.drawable.vector_wifi_1;
        } else if (state.getLevel() == 2) {
            return R.drawable.vector_wifi_2;
        } else {
            return R.drawable.vector_wifi_3;
        }
    }

    private WifiMonitor() {
        refresh();
    }

    public static WifiMonitor getInstance() {
        if (instance == null) {
            synchronized (WifiMonitor.class) {
                if (instance == null) {
                    instance = new WifiMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Asks ConnectivityManager whether the Wi-Fi network is connected, fetching the manager on
     * first use and caching it.
     */
    private boolean isNetworkConnected(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWiFiNetworkInfo.isConnected();
    }

    final void refresh() {
        Context context = AppContext.getInstance().getContext();
        if (isNetworkConnected(context)) {
            if (wifiManager == null) {
                wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
            // Maps RSSI in dBm to a level with (rssi + 100) * 4 / 45 in integer division. For
            // example, -55 gives 180 / 45 = 4, -70 gives 120 / 45 = 2, and -90 gives 40 / 45 = 0.
            // The result is not clamped.
            int level = (wifiManager.getConnectionInfo().getRssi() + 100) * 4 / 45;
            state.setConnected(true);
            state.setLevel(level);
        } else {
            state.setConnected(false);
            // -1 together with connected false marks no Wi-Fi. LockScreenController checks
            // isConnected before it uses the level.
            state.setLevel(-1);
        }
    }

    /**
     * Adds the listener once and registers the receiver on the first add. The state is not
     * refreshed here; fresh values arrive through the receiver.
     */
    public final void addListener(WifiListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!listeners.isEmpty()) {
            if (receiver == null) {
                Context context = AppContext.getInstance().getContext();
                if (context != null) {
                    receiver = new WifiReceiver(this);
                    IntentFilter mFilter = new IntentFilter();
                    mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
                    mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    context.registerReceiver(receiver, mFilter);
                }
            }
        }
    }

    public final WifiState getState() {
        return state;
    }

    /**
     * Removing the last listener unregisters the receiver. A failed unregister is printed only in
     * debug builds, and the receiver is dropped anyway. The stored state is kept.
     */
    public final void removeListener(WifiListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            if (receiver != null) {
                Context context = AppContext.getInstance().getContext();
                if (context != null) {
                    try {
                        context.unregisterReceiver(receiver);
                    } catch (Exception e) {
                        if (DebugLog.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                receiver = null;
            }
        }
    }
}
