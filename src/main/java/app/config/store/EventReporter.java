package app.config.store;

import android.content.Context;

import app.sdk.core.messaging.plugin.ModuleRegistry;
import app.sdk.core.messaging.plugin.callback.EventPlugin;

import java.util.HashMap;

/**
 * Hands an ad event with its values to the registered analytics plugin ({@link EventPlugin}), if there is one.
 */
public class EventReporter {

    public static void reportEvent(Context context, String eventName, HashMap<String, String> params) {
        EventPlugin plugin = ModuleRegistry.eventPlugin;
        if (plugin == null) {
            LogUtil.logVerbose("EventReporter", "no analytics plugin for " + eventName);
            return;
        }
        plugin.track(context, eventName, params);
    }
}
