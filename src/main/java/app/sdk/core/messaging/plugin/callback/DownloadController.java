/*
 * Download contract with init, pause, retry and cancel controls, setters for the target URL and
 * path, and a StateListener registered through setListener.
 */
package app.sdk.core.messaging.plugin.callback;

import app.sdk.core.messaging.plugin.model.StateListener;

public interface DownloadController {
    void cancel();

    void download(String url);

    void init();

    void pause();

    void retry();

    void setListener(StateListener listener);

    void setPath(String path);

    void setUrl(String url);
}
