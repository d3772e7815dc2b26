/*
 * Command-executing component with init, start, stop and cancel controls, string path and tag
 * setters, and an ErrorHandler registered through setListener.
 */
package app.sdk.core.messaging.plugin.callback;

import app.sdk.core.messaging.plugin.model.ErrorHandler;

public interface FeaturePlugin {
    void cancel();

    void execute(String command);

    void init();

    void onStart();

    void onStop();

    void setListener(ErrorHandler errorHandler);

    void setPath(String path);

    void setTag(String tag);
}
