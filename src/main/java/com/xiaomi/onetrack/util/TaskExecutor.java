package com.xiaomi.onetrack.util;

/**
 * The library's background work, on the app's shared worker pool.
 */
public class TaskExecutor {
    public static void execute(Runnable task) {
        app.task.TaskExecutor.getInstance().execute(task);
    }
}
