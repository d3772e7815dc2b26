/*
 * Parameterless callback signalling the implementer to refresh.
 */
package app.sdk.core.messaging.plugin.callback;

public interface RefreshCallback {
    void onRefresh();
}
