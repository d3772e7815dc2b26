package sdk.api;

import android.app.Activity;
import android.content.Context;

import com.evtelin.core.TrackingManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.messaging.plugin.callback.ReceiverPlugin;

@ServiceImpl
public class AnalyticsService implements ReceiverPlugin {

    @Override
    public void onActivityResumed(Activity activity) {
        TrackingManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        TrackingManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        TrackingManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onAppStart() {
        TrackingManager.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        TrackingManager.getInstance().init();
    }
}
