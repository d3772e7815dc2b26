/*
 * Single-method callback that supplies a Context to the implementer.
 */
package app.sdk.core.messaging.plugin.callback;

import android.content.Context;

public interface ContextCallback {
    void onContext(Context context);
}
