/*
 * Runnable that SparkleListTask posts to the UI thread to show the empty state of the task's
 * enclosing activity.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.sparkleapp;

public class EmptyStateRunnable implements Runnable{
    public final EAppSparkleListActivity.SparkleListTask task;

    public EmptyStateRunnable(EAppSparkleListActivity.SparkleListTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.showEmptyState();
    }
}
