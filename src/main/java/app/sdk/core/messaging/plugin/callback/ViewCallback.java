/*
 * View callback: reports view events with a type and data, reports dismissals, and handles actions
 * that carry a string, data and three flags, returning a boolean.
 */
package app.sdk.core.messaging.plugin.callback;

import android.view.View;

public interface ViewCallback {
    boolean onAction(String action, String data, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    void onDismiss();

    void onViewEvent(View view, int type, String event, String data);
}
