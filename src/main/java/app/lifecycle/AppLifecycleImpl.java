/*
 * Passes each ApplicationPlugin lifecycle callback, with its arguments, to the matching method on
 * the instance returned by AdController.obtainInstance(). Nothing is stored here: every callback
 * looks the controller up again, so the order of controller calls follows whatever order the host
 * uses.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.messaging.plugin.callback.ApplicationPlugin;
import ad.core.manager.AdController;

@ServiceImpl
public class AppLifecycleImpl implements ApplicationPlugin {
    @Override
    public void onAppStart() {
        // Only obtains the controller instance and discards it; no controller method is called at
        // start.
        AdController.obtainInstance();
    }

    @Override
    public void onAppAttach(Application liteApplication, Context context) {
        AdController.obtainInstance().applicationAttachBaseContext(liteApplication, context);
    }

    @Override
    public void onAttach(Context context) {
        // The Context argument is not forwarded, because init() takes no arguments.
        AdController.obtainInstance().init();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AdController.obtainInstance().activityOnCreate(activity);
    }

    @Override
    public void onAppInit(Application liteApplication) {
        AdController.obtainInstance().applicationOnCreate(liteApplication);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdController.obtainInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdController.obtainInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdController.obtainInstance().destroyActivity(activity);
    }
}
