/*
 * Lifecycle plugin that also receives an activity's result as request code, result code and
 * returned Intent.
 */
package app.sdk.core.messaging.plugin.callback;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultListener extends PluginLifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
}
