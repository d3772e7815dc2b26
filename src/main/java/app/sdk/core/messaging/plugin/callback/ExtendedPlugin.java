/*
 * Lifecycle plugin whose attach method receives a CompletionCallback from the caller.
 */
package app.sdk.core.messaging.plugin.callback;

import app.sdk.core.messaging.plugin.model.CompletionCallback;

public interface ExtendedPlugin extends PluginLifecycle {
    void attach(CompletionCallback callback);
}
