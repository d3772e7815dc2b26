package app.task;

import ad.interstitial.view.ThreadPools;

/**
 * Runs work off the main thread on the shared worker pool.
 */
public class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void post(Runnable task) {
        ThreadPools.workerPool.execute(task);
    }

    public void execute(Runnable task) {
        ThreadPools.workerPool.execute(task);
    }
}
