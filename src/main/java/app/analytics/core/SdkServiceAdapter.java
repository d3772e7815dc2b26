/*
 * Routes host plug-in callbacks to the AnalyticsSdk singleton, one call each. onAppStart only
 * creates the instance, onAppAttach stores the application, onAppInit reads the config and loads
 * the app classes, and onAttach runs init, which loads init classes only if onAppInit has already
 * filled the config. Activity callbacks go to the matching activity methods.
 */
package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.messaging.plugin.callback.AppPlugin;

@ServiceImpl
public class SdkServiceAdapter implements AppPlugin {
    @Override
    public void onAppStart() {
        AnalyticsSdk.getInstance();
    }

    @Override
    public void onAppAttach(Application application, Context context) {
        AnalyticsSdk.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onAttach(Context context) {
        AnalyticsSdk.getInstance().init();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AnalyticsSdk.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onAppInit(Application application) {
        AnalyticsSdk.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsSdk.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsSdk.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AnalyticsSdk.getInstance().activityOnDestroy(activity);
    }
}
