/*
 * Bridges the EventPlugin callbacks to the AnalyticsHub singleton: each method forwards its
 * arguments unchanged to the matching hub call and keeps no state of its own. The @ServiceImpl
 * annotation marks it as the implementation, and the order of calls is set by whatever drives the
 * plugin.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.cytavex.analytics.AnalyticsHub;

import app.sdk.core.messaging.plugin.callback.EventPlugin;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements EventPlugin {
    @Override
    public void track(Context context, String eventName, HashMap<String, String> eventKV) {
        AnalyticsHub.getInstance().event(context, eventName, eventKV);
    }

    @Override
    public void onAppStart() {
        // This only fetches the hub, so its only effect is whatever the hub does when it is first
        // created.
        AnalyticsHub.getInstance();
    }

    @Override
    public void onAppAttach(Application application, Context context) {
        // Both the Application and the base Context are passed through together.
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onAttach(Context context) {
        // onAttach maps to the hub's init, not to an attach-style call.
        AnalyticsHub.getInstance().init(context);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onAppInit(Application application) {
        AnalyticsHub.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AnalyticsHub.getInstance().activityOnDestroy(activity);
    }
}
