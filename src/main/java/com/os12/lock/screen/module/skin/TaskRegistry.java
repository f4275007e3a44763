/*
 * Lock-guarded list of the download tasks between start and the end of run, shared by
 * SkinDownloader and each task; every method synchronizes on the list, so worker threads removing
 * themselves and UI-thread lookups do not interleave.
 */
package com.os12.lock.screen.module.skin;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class TaskRegistry {
    private final List tasks = new LinkedList();

    /**
     * Returns the first task with this URL, or null; a null url (a bundled skin) finds none.
     */
    final DownloadTask findTask(String url) {
        synchronized (tasks) {
            for (final Iterator it = tasks.iterator(); it.hasNext(); ) {
                DownloadTask task = (DownloadTask) it.next();
                if (task.getUrl().equals(url)) {
                    return task;
                }
            }

            return null;
        }
    }

    /**
     * Only sets each task's cancel flag; tasks leave the list themselves when run reaches its
     * finally block.
     */
    final void cancelAll() {
        synchronized (tasks) {
            for (final Iterator it = tasks.iterator(); it.hasNext(); ) {
                DownloadTask task = (DownloadTask) it.next();
                task.cancel();
            }
        }
    }

    final void addTask(DownloadTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    final void removeTask(DownloadTask task) {
        synchronized (tasks) {
            // Removes the first occurrence; removing an absent task does nothing.
            tasks.remove(task);
        }
    }
}
