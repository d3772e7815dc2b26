/*
 * Forwards each application and activity lifecycle callback of ActivityResultPlugin to the object
 * returned by PayManager.getInstance(), passing the same arguments unchanged. Each override is a
 * single call, so PayManager sees these events in the order the host fires them.
 */
package app.payment.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.messaging.plugin.callback.ActivityResultPlugin;

@ServiceImpl
public class LifecycleServiceImpl implements ActivityResultPlugin {

    @Override
    public void onAppStart() {
        // The result is discarded; the only effect here is that getInstance runs at app start.
        PayManager.getInstance();
    }

    @Override
    public void onAppAttach(Application app, Context base) {
        PayManager.getInstance().applicationAttachBaseContext(app,base);
    }

    @Override
    public void onAppInit(Application app) {
        PayManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
    }


    @Override
    public void onAttach(Context context) {
        // onAttach passes its context to init rather than to one of the application or activity
        // hooks.
        PayManager.getInstance().init(context);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity,requestCode,resultCode,data);
    }


    @Override
    public void onNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }
}
