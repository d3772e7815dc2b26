/*
 * Base hook set for plugins. Every method has an empty default body, so an implementer overrides
 * only the activity and application events it cares about, and any hook left alone does nothing
 * when called.
 */
package app.sdk.core.messaging.plugin.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface PluginLifecycle {
    default void onActivityCreated(Activity activity) {}

    default void onActivityDestroyed(Activity activity) {}

    default void onActivityPaused(Activity activity) {}

    default void onActivityResumed(Activity activity) {}

    default void onAppAttach(Application application, Context context) {}

    default void onAppInit(Application application) {}

    default void onAppStart() {}

    default void onAttach(Context context) {}
}
