/*
 * Fixed-size pool whose waiting tasks sit in an unbounded PriorityBlockingQueue; submit wraps each
 * runnable in a PriorityFuture so queued work leaves in compareTo order.
 */
package app.executor;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.DownloadRunnable;

public class PriorityPool extends ThreadPoolExecutor {
    public PriorityPool(int poolSize, ThreadFactory factory) {
        // Core and maximum size are equal and the queue never fills, so no extra threads start;
        // ordering matters only once all poolSize threads are busy.
        super(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), factory);
    }

    @Override
    public Future<?> submit(Runnable r) {
        // The runnable must be a DownloadRunnable, or this cast throws.
        PriorityFuture f = new PriorityFuture((DownloadRunnable) r);
        execute(f);
        return f;
    }
}
