/*
 * Initialization callback with three entry points: an int code with a ConfigListener, a success
 * flag with a message, and a Context with a configuration string.
 */
package app.sdk.core.messaging.plugin.callback;

import android.content.Context;

import app.sdk.core.messaging.plugin.model.ConfigListener;

public interface InitCallback {
    void onInit(int code, ConfigListener configListener);

    void onResult(boolean success, String message);

    void onSetup(Context context, String config);
}
