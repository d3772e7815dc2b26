/*
 * Listener receiving init, success, int progress, string status, and error code-with-message
 * notifications.
 */
package app.sdk.core.messaging.plugin.callback;

public interface StatusListener {
    void init();

    void onError(int code, String message);

    void onProgress(int progress);

    void onStatus(String status);

    void onSuccess();
}
