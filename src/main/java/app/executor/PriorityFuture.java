package app.executor;

import com.downloader.Priority;

import java.util.concurrent.FutureTask;

// Future ordered by the task's priority, then by its sequence number
public class PriorityFuture extends FutureTask<s5.c_2> implements Comparable<PriorityFuture> {

    public final s5.c_2 task;

    public PriorityFuture(s5.c_2 task) {
        super(task, null);
        this.task = task;
    }

    /**
     * The queue takes the smallest first: a higher Priority ordinal wins, then a lower b. E.g.
     * ordinals 2 and 0 give -2, so the 2 runs first.
     */
    @Override
    public int compareTo(PriorityFuture other) {
        Priority myPriority = this.task.a;
        Priority otherPriority = other.task.a;
        if (myPriority == otherPriority) {
            return task.b - other.task.b;
        }
        return otherPriority.ordinal() - myPriority.ordinal();
    }
}
