/*
 * Runs on the UI thread for a FinishInputTask: every live InputListener is told input finished,
 * then each controller of the task's service finishes its input view with the task's restarting
 * flag.
 */
package app.keyboard.main;

import app.keyboard.controller.BaseController;
import app.util4.WeakRefIterator;

public class FinishInputRunnable implements Runnable {
    public final KeyboardService.FinishInputTask task;

    @Override
    public void run() {
        WeakRefIterator iterator = (WeakRefIterator) KeyboardService.listeners.iterator();
        while (iterator.hasNext()) {
            Object listener = iterator.next;
            iterator.advance();
            ((KeyboardService.InputListener) listener).onInputFinished();
        }
        for (BaseController component : task.outer.components) {
            component.onFinishInputView(task.restarting);
        }
    }

    public FinishInputRunnable(KeyboardService.FinishInputTask _task) {
        task = _task;
    }
}
