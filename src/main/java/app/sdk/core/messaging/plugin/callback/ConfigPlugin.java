/*
 * Receives a Context through onConfig and a configuration passed as a single String through
 * setConfig.
 */
package app.sdk.core.messaging.plugin.callback;

import android.content.Context;

public interface ConfigPlugin {
    void onConfig(Context context);

    void setConfig(String config);
}
