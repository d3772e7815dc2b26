/*
 * Runs the guard's launch check later, passing the listener's launch flag through unchanged.
 */
package app.startup;

public class RetryTask implements Runnable {
    public final ResultListener owner;

    public RetryTask(ResultListener parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
        this.owner.guard.handleLaunch(this.owner.launch);
    }
}
