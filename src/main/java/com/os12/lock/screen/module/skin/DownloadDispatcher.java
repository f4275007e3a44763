package com.os12.lock.screen.module.skin;

/**
 * Forwards download events to a single listener on the main thread and keeps the latest event, so
 * a listener attached later can catch up. The worker thread's events and the main thread's
 * setListener are synchronized, so neither misses the other's change.
 */
public final class DownloadDispatcher implements DownloadListener {
    static final CallbackHandler handler = new CallbackHandler();
    private DownloadListener listener;
    private DownloadMessage message;

    public final DownloadMessage getMessage() {
        return message;
    }

    public final synchronized void setListener(DownloadListener listener) {
        this.listener = listener;

        if (this.message != null) {
            // The stored last event is redirected to the new listener and sent again, so a freshly
            // attached view sees the current state at once.
            this.message.listener = listener;
            this.message.send();
        }
    }

    @Override
    public final synchronized void onDownloadStart(String url) {
        // Each event replaces the stored message, which getSkinState reads to tell the task's
        // phase.
        this.message = DownloadMessage.createStart(listener, url);
        this.message.send();
    }

    @Override
    public final synchronized void onDownloadProgress(String url, long downloaded, long total) {
        this.message = DownloadMessage.createProgress(listener, url, downloaded, total);
        this.message.send();
    }

    @Override
    public final synchronized void onDownloadFinish(String url, boolean succeed) {
        this.message = DownloadMessage.createFinish(listener, url, succeed);
        this.message.send();
    }
}
