/*
 * Another PluginLifecycle subtype with no members of its own; every inherited hook defaults to
 * doing nothing.
 */
package app.sdk.core.messaging.plugin.callback;

public interface ApplicationPlugin extends PluginLifecycle {
}
