/*
 * Starts the queue of the PopupManager singleton. The task is marked immediate, so InitTaskManager
 * posts it to the UI thread.
 */
package app.startup.tasks;

import android.app.Application;

import app.ad.download.PopupManager;

public class ServiceStartTask implements InitTask {

    @Override
    public void run(Application application) {
        PopupManager.getInstance().startQueue();
    }

    @Override
    public boolean isImmediate() {
        return true;
    }
}
