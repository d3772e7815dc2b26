/*
 * Lifecycle plugin receiving both activity results, with their request and result codes, and
 * Intents passed through onNewIntent.
 */
package app.sdk.core.messaging.plugin.callback;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultPlugin extends PluginLifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onNewIntent(Intent intent);
}
