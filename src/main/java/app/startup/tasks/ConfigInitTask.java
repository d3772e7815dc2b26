/*
 * Initializes the ConfigManager singleton with the Application. isImmediate returns true, so
 * InitTaskManager posts it to the UI thread.
 */
package app.startup.tasks;

import android.app.Application;

import app.config.ConfigManager;

public class ConfigInitTask implements InitTask {

    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public void run(Application context) {
        ConfigManager.getInstance().init(context);
    }
}
