/*
 * Runs on the UI thread for a StartInputTask: each controller of the task's service gets
 * onStartInputView with the task's editor info and restarting flag, then every live InputListener
 * is told input started.
 */
package app.keyboard.main;

import app.keyboard.controller.BaseController;
import app.util4.WeakRefIterator;

public class StartInputRunnable implements Runnable {
    public final KeyboardService.StartInputTask task;

    @Override
    public void run() {
        for (BaseController componentz : task.outer.components) {
            componentz.onStartInputView(task.info, task.restarting);
        }
        WeakRefIterator iterator = (WeakRefIterator) KeyboardService.listeners.iterator();
        while (iterator.hasNext()) {
            Object listener = iterator.next;
            iterator.advance();
            ((KeyboardService.InputListener) listener).onInputStarted();
        }
    }

    public StartInputRunnable(KeyboardService.StartInputTask _task) {
        task = _task;
    }
}
