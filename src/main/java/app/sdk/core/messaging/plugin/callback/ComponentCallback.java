/*
 * Single-method callback that hands the implementer a LogMarker through onComponentReady.
 */
package app.sdk.core.messaging.plugin.callback;

import app.sdk.core.messaging.plugin.model.log.LogMarker;

public interface ComponentCallback {
    void onComponentReady(LogMarker marker);
}
