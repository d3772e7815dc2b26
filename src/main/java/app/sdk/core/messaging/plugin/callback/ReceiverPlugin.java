/*
 * A PluginLifecycle tag with no members of its own; all its hooks default to doing nothing.
 */
package app.sdk.core.messaging.plugin.callback;

public interface ReceiverPlugin extends PluginLifecycle {
}
