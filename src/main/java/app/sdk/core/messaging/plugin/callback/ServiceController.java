/*
 * Service contract with init, start, stop and bind-by-component-name operations, an int status
 * query, and a ResultHandler callback.
 */
package app.sdk.core.messaging.plugin.callback;

import app.sdk.core.messaging.plugin.model.ResultHandler;

public interface ServiceController {
    void bind(String componentName);

    int getStatus();

    void init();

    void setCallback(ResultHandler resultHandler);

    void startService();

    void stopService();
}
