/*
 * Plugin contract that takes a Context, an int mode and a LogSink from its caller, and reports an
 * int version back.
 */
package app.sdk.core.messaging.plugin.callback;

import android.content.Context;

import app.sdk.core.messaging.plugin.model.log.LogSink;

public interface ContextPlugin {
    void initContext(Context context);

    int getVersion();

    void setMode(int mode);

    void setRegistry(LogSink logSink);
}
