/*
 * Main-looper handler that turns each download message posted from a worker thread into the
 * matching listener callback on the UI thread, keyed by the message's what code.
 */
package com.os12.lock.screen.module.skin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CallbackHandler extends Handler {
    CallbackHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.what holds the event type and msg.obj the DownloadMessage itself; unknown codes
        // reach default and are dropped.
        switch (msg.what) {
            case DownloadMessage.START: {
                DownloadMessage m = (DownloadMessage) msg.obj;
                // m.listener is read at delivery time, so a listener set through setListener after
                // posting still gets this event.
                if (m.listener != null) {
                    m.listener.onDownloadStart(m.url);
                }
                return;
            }

            case DownloadMessage.PROGRESS: {
                DownloadMessage m = (DownloadMessage) msg.obj;
                if (m.listener != null) {
                    m.listener.onDownloadProgress(m.url, m.downloaded, m.total);
                }
                return;
            }

            case DownloadMessage.FINISH: {
                DownloadMessage m = (DownloadMessage) msg.obj;
                if (m.listener != null) {
                    m.listener.onDownloadFinish(m.url, m.success);
                }
                return;
            }

            default:
                return;
        }
    }
}
