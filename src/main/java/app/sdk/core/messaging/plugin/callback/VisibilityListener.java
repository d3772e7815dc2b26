/*
 * Notified when shown and whenever visibility changes, with the new state passed as a boolean.
 */
package app.sdk.core.messaging.plugin.callback;

public interface VisibilityListener {
    void onShow();

    void onVisibilityChanged(boolean visible);
}
