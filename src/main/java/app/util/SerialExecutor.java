/*
 * Executor that runs tasks one at a time on a single background thread, smallest priority value
 * first. Waiting tasks sit in a priority queue, and current holds the task handed to the pool.
 * Each task's wrapper schedules the next one when it ends, even if it throws, so the queue drains
 * without a separate loop.
 */
package app.util;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialExecutor implements Executor {


    public abstract static class PrioritizedRunnable implements Runnable {
        public final int priority;

        public PrioritizedRunnable(int priority) {
            this.priority = priority;
        }
    }

    public Runnable current = null;
    public static SerialExecutor instance = new SerialExecutor();
    public ExecutorService pool = Executors.newSingleThreadExecutor();

    public final PriorityQueue<PrioritizedRunnable> queue = new PriorityQueue(3, new Comparator() {
        public int compare(Object o, Object o2) {
            return ((PrioritizedRunnable) o).priority - ((PrioritizedRunnable) o2).priority;
        }
    });

    /**
     * Priority that execute gives to plain runnables, so they run after any queued task with a
     * lower value.
     */
    public static int maxPriority = 100;

    public synchronized void enqueue(final Runnable runnable, int i) {
        this.queue.offer(new PrioritizedRunnable(i) {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    SerialExecutor.this.scheduleNext();
                }
            }
        });
        // Starts a task only when idle; otherwise the running task's finally block picks up the
        // new one. Example: while B runs, A is queued at 5 and then C at 1, so when B ends C runs
        // before A.
        if(this.current == null) {
            this.scheduleNext();
        }

    }

    public synchronized void scheduleNext() {
        // An empty queue sets current to null, which marks the executor idle for the next enqueue.
        Runnable next = this.queue.poll();
        this.current = next;
        if (next != null) {
            this.pool.submit(this.current);
        }

    }

    @Override public synchronized void execute(Runnable runnable) {
        int i;
        if(runnable instanceof PrioritizedRunnable) {
            i = ((PrioritizedRunnable)runnable).priority;
        } else {
            i = maxPriority;
        }

        this.enqueue(runnable, i);
    }
}
