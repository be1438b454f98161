package dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread: at once when called there, otherwise posted to its looper.
 */
public class Dispatcher {
    public static Dispatcher instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    public void dispatch(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
