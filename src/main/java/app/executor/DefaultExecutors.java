/*
 * Builds an executor group whose three executors are created in the constructor: a fixed priority
 * pool of background-priority threads, a one-thread executor, and a SingleLaneExecutor built with
 * argument 1.
 */
package app.executor;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.concurrent.SingleLaneExecutor;

public class DefaultExecutors implements ExecutorGroup {

    /**
     * With 4 processors this gives 4 * 2 + 1 = 9 pool threads.
     */
    public static final int POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public final PriorityPool priorityPool;
    public final Executor singleExecutor;
    public final Executor serialExecutor;

    public DefaultExecutors() {
        priorityPool = new PriorityPool(POOL_SIZE, new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));
        singleExecutor = Executors.newSingleThreadExecutor();
        serialExecutor = new SingleLaneExecutor(1);
    }
}
