/*
 * Marker interface adding no methods; implementers get only PluginLifecycle's no-op default hooks.
 */
package app.sdk.core.messaging.plugin.callback;

public interface ActivityPlugin extends PluginLifecycle {
}
