/*
 * Takes a Context and an app name in initSdk, and a Context in start.
 */
package app.sdk.core.messaging.plugin.callback;

import android.content.Context;

public interface SdkPlugin {
    void initSdk(Context context, String appName);

    void start(Context context);
}
