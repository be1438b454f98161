/*
 * Wraps a DownloadRunnable in a FutureTask with a null result and keeps the task, so a priority
 * queue can order the futures by the task's fields.
 */
package app.executor;

import com.downloader.Priority;

import java.util.concurrent.FutureTask;

import app.core.DownloadRunnable;

// Future ordered by the task's priority, then by its sequence number
public class PriorityFuture extends FutureTask<DownloadRunnable> implements Comparable<PriorityFuture> {

    public final DownloadRunnable task;

    public PriorityFuture(DownloadRunnable task) {
        super(task, null);
        this.task = task;
    }

    @Override
    public int compareTo(PriorityFuture other) {
        Priority myPriority = this.task.priority;
        Priority otherPriority = other.task.priority;
        if (myPriority == otherPriority) {
            return task.sequence - other.task.sequence;
        }
        // A higher ordinal sorts first: this at ordinal 2 against other at 0 gives 0 - 2 = -2, so
        // this runs earlier; equal priorities fall back to the lower sequence first.
        return otherPriority.ordinal() - myPriority.ordinal();
    }
}
