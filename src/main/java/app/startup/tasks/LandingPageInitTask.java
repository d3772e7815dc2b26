/*
 * Initializes the landing page SDK with the Application. isImmediate returns true, so
 * InitTaskManager posts it to the UI thread.
 */
package app.startup.tasks;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

public class LandingPageInitTask implements InitTask {

    @Override
    public void run(Application application) {
        LandingPageSDK.init(application);
    }

    @Override
    public boolean isImmediate() {
        return true;
    }
}
