/*
 * Runnable that downloads one URL to a file on an executor thread and reports through its own
 * DownloadDispatcher. start registers the task in the TaskRegistry before queuing it, so lookups
 * by URL find it while it waits; run streams into a .tmp file, renames it into place, and removes
 * itself from the registry in finally. Cancellation is a flag checked between steps, and a
 * cancelled run sends no finish event.
 */
package com.os12.lock.screen.module.skin;

import com.lb.library.DebugLog;
import com.lb.library.IoUtils;
import com.lb.library.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadTask implements Runnable {
    private final DownloadDispatcher dispatcher;
    private final AtomicBoolean cancelled;
    private Executor executor;
    private String url;
    private String filePath;
    private String errorMessage;
    private TaskRegistry registry;

    public DownloadTask(Executor executor, String url, String filePath) {
        this.executor = executor;
        this.url = url;
        this.filePath = filePath;
        this.errorMessage = null;

        this.dispatcher = new DownloadDispatcher();
        this.cancelled = new AtomicBoolean(false);
    }

    public final String getUrl() {
        return url;
    }

    /**
     * The dispatcher holds one listener, so this replaces any earlier one and replays the latest
     * event to it.
     */
    public final void addListener(DownloadListener listener) {
        dispatcher.setListener(listener);
    }

    public final void setRegistry(TaskRegistry registry) {
        this.registry = registry;
    }

    public final DownloadMessage getMessage() {
        return dispatcher.getMessage();
    }

    public final void cancel() {
        cancelled.set(true);
    }

    public final void start() {
        if (this.registry != null) {
            this.registry.addTask(this);
        }

        executor.execute(this);
    }

    @Override
    public final void run() {
        if (!cancelled.get()) {
            dispatcher.onDownloadStart(url);
        }

        URLConnection conn;
        long contentLength;
        long downloaded;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        File tmpFile;

        try {
            // download into a temporary file, then move it into place
            tmpFile = new File(filePath + ".tmp");
            StringUtils.prepareFile(tmpFile.getAbsolutePath(), false);

            conn = new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.connect();
            // Returning here or below skips the final failure event, but the finally block still
            // closes the streams and unregisters the task.
            if (cancelled.get()) {
                return;
            }

            inputStream = conn.getInputStream();
            // getContentLength is -1 when the server gives no length, and that value is passed on
            // as total.
            contentLength = conn.getContentLength();
            outputStream = new FileOutputStream(tmpFile);

            downloaded = 0;

            final int bufLen = 8192;
            byte[] buf = new byte[bufLen];
            int read;
            while (!cancelled.get()) {
                read = inputStream.read(buf);
                if (read == -1) {
                    break;
                }
                outputStream.write(buf, 0, read);
                downloaded += read;
                // One progress event per read of up to 8192 bytes, carrying the running total.
                dispatcher.onDownloadProgress(url, downloaded, contentLength);
            }

            outputStream.flush();
            if (cancelled.get()) {
                return;
            }

            File file = new File(filePath);
            StringUtils.prepareFile(filePath, true);
            boolean success = tmpFile.renameTo(file);
            if (success) {
                dispatcher.onDownloadFinish(url, true);
                return;
            }
        } catch (Exception e) {
            if (DebugLog.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            if (this.registry != null) {
                this.registry.removeTask(this);
            }
        }

        // Reached after an exception or a failed rename.
        dispatcher.onDownloadFinish(url, false);
    }
}
