/*
 * Named task contract with init, start, stop, cancel and reset controls, and a Marker set through
 * setCallback.
 */
package app.sdk.core.messaging.plugin.callback;

import app.sdk.core.messaging.plugin.model.Marker;

public interface TaskController {
    void cancel();

    void init();

    void reset();

    void setCallback(Marker marker);

    void setName(String name);

    void start();

    void stop();
}
