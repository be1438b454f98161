package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Runs tasks one at a time, in the order given, on the main thread.
public final class SingleLaneExecutor implements Executor {

    public final int mode;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SingleLaneExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
