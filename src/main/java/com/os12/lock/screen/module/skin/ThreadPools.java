/*
 * Lazily creates two shared executors with double-checked locking on the class.
 */
package com.os12.lock.screen.module.skin;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private static Executor cachedExecutor;
    private static Executor downloadExecutor;

    public static Executor getCachedExecutor() {
        if (cachedExecutor == null) {
            synchronized (ThreadPools.class) {
                if (cachedExecutor == null) {
                    // Core size 0 with an unbounded queue: tasks queue up and run one at a time on
                    // a single thread, which ends after one idle minute.
                    cachedExecutor = new ThreadPoolExecutor(0, 1, 1,
                            TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
                }
            }
        }

        return cachedExecutor;
    }

    public static Executor getDownloadExecutor() {
        if (downloadExecutor == null) {
            synchronized (ThreadPools.class) {
                if (downloadExecutor == null) {
                    // The unbounded queue never fills, so the pool stays at its one core thread
                    // and the maximum of 2 is not reached.
                    downloadExecutor = new ThreadPoolExecutor(1, 2, 1,
                            TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
                }
            }
        }

        return downloadExecutor;
    }
}
