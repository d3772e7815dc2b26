/*
 * Hands the Application to AppGlobal as its context. isImmediate returns false, so InitTaskManager
 * runs it on the executor.
 */
package app.startup.tasks;

import android.app.Application;

import com.market.sdk.utils.AppGlobal;

public class AppGlobalInitTask implements InitTask {
    @Override
    public void run(Application context) {
        AppGlobal.setContext(context);
    }

    @Override
    public boolean isImmediate() {
        return false;
    }
}
