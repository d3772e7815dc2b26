/*
 * Runs a check against a Context and reports readiness as a boolean through isReady.
 */
package app.sdk.core.messaging.plugin.callback;

import android.content.Context;

public interface StateChecker {
    void check(Context context);

    boolean isReady();
}
