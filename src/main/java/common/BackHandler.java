package common;

import app.core.TaskRegistry;
import download.DownloadTask;

/**
 * Called when the user backs out of a screen or sheet whose download has started: every running
 * download is cancelled and dropped from the registry.
 */
public class BackHandler {

    public static void handleBack() {
        TaskRegistry registry = TaskRegistry.getInstance();
        for (DownloadTask task : registry.tasks.values()) {
            task.cancel();
            registry.tasks.remove(task.taskId);
        }
    }
}
