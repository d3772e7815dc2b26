/*
 * Sets up CacheManager with the Application. The task is marked immediate, so InitTaskManager
 * posts it to the UI thread.
 */
package app.startup.tasks;

import android.app.Application;

import app.download.cache.CacheManager;

public final class MiscInitTask implements InitTask {
    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public void run(Application application) {
        CacheManager.initialize(application);
    }
}
