/*
 * Value object for one download event, carrying listener, URL, byte counts or success flag plus a
 * type code; each factory fills only the fields its event uses, and send posts the object to the
 * shared main-thread handler.
 */
package com.os12.lock.screen.module.skin;

public final class DownloadMessage {
    static final int START = 1;
    static final int PROGRESS = 2;
    static final int FINISH = 3;

    DownloadListener listener;
    String url;
    long downloaded;
    long total;
    boolean success;
    /**
     * type becomes Message.what, matching the START, PROGRESS and FINISH cases in CallbackHandler.
     */
    private int type;

    static DownloadMessage createStart(DownloadListener listener, String url) {
        DownloadMessage msg = new DownloadMessage();
        msg.listener = listener;
        msg.url = url;
        msg.type = START;
        return msg;
    }

    static DownloadMessage createProgress(DownloadListener listener,
                                          String url,
                                          long downloaded, long total) {
        DownloadMessage msg = new DownloadMessage();
        msg.listener = listener;
        msg.url = url;
        msg.downloaded = downloaded;
        msg.total = total;
        msg.type = PROGRESS;
        return msg;
    }

    static DownloadMessage createFinish(DownloadListener listener,
                                        String url, boolean success) {
        DownloadMessage msg = new DownloadMessage();
        msg.listener = listener;
        msg.url = url;
        msg.success = success;
        msg.type = FINISH;
        return msg;
    }

    public final void send() {
        // With no listener nothing is posted; the dispatcher still keeps the object and resends it
        // once a listener is set.
        if (listener != null) {
            DownloadDispatcher.handler.obtainMessage(type, this).sendToTarget();
        }
    }

    public final boolean isProgress() {
        return type == PROGRESS;
    }
}
