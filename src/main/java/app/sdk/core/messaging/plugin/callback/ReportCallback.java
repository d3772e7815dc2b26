/*
 * Callback delivering a single String message to the implementer.
 */
package app.sdk.core.messaging.plugin.callback;

public interface ReportCallback {
    void onReport(String message);
}
