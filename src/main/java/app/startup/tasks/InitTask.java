/*
 * Contract for one startup step: run does the work, and isImmediate picks the UI thread over the
 * executor.
 */
package app.startup.tasks;

import android.app.Application;

public interface InitTask {
    void run(Application application);
    boolean isImmediate();
}
