/*
 * Thread factory whose threads lower their own priority to background as they start and then run
 * the given task; a failure to set the priority is ignored.
 */
package app.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

// Creates threads that run at background priority
public class PriorityThreadFactory implements ThreadFactory {

    public PriorityThreadFactory(int priority) {
    }

    @Override
    public Thread newThread(Runnable r) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                try {
                    // Called inside run, so it changes the new thread rather than the thread
                    // calling newThread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable t) {
                    // intentionally ignored
                }
                r.run();
            }
        };
        return new Thread(wrapper);
    }
}
