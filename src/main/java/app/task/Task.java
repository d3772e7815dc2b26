package app.task;

/**
 * Background work for {@link TaskExecutor}: its run() does {@link #doWork()}.
 */
public abstract class Task implements Runnable {

    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
