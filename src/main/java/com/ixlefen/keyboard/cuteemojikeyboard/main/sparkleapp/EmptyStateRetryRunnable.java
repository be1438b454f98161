/*
 * Runnable that SparkleListTask posts to the UI thread to show the empty state of the task's
 * enclosing activity.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.sparkleapp;

public class EmptyStateRetryRunnable implements Runnable{
    public final EAppSparkleListActivity.SparkleListTask task;

    public EmptyStateRetryRunnable(EAppSparkleListActivity.SparkleListTask task) {
        this.task = task;
    }

    @Override
    public void run() {task.outer.showEmptyState();
    }
}
