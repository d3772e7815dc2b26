package app.sdk.core.messaging.plugin.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface PluginLifecycle {
    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onAppAttach(Application application, Context context);

    void onAppInit(Application application);

    void onAppStart();

    void onAttach(Context context);
}
