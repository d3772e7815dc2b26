/*
 * Lifecycle plugin that tracks a named event with string key–value parameters, given a Context.
 */
package app.sdk.core.messaging.plugin.callback;

import android.content.Context;

import java.util.HashMap;

public interface EventPlugin extends PluginLifecycle {
    void track(Context context, String eventName, HashMap<String, String> params);
}
