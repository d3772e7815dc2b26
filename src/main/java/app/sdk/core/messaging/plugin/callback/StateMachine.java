/*
 * State-machine contract with init, start and stop controls, transitions named by String, an int
 * current-state query, and a ResultHandler listener.
 */
package app.sdk.core.messaging.plugin.callback;

import app.sdk.core.messaging.plugin.model.ResultHandler;

public interface StateMachine {
    int getState();

    void init();

    void setListener(ResultHandler resultHandler);

    void start();

    void stop();

    void transition(String state);
}
