/*
 * Callbacks that AnalyticsSdk drives for each enabled renderer: activity lifecycle, events as a
 * string or a map, and two payment forms. onEventBase does nothing unless a subclass overrides it,
 * and AnalyticsSdk calls neither onEventBase nor onAttach.
 */
package app.analytics.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class StaticAdRenderer {
    public void onEventBase(Context context, String eventName, HashMap<String, String> params) {
    }

    /**
     * Checked once at load; a renderer that returns false is dropped and gets no callbacks.
     */
    public abstract boolean isEnabled(Context context);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);

    public abstract void onActivityPause(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public abstract void onActivityResume(Activity activity);

    public abstract void onAttach(Context context, String channel);

    public abstract void onEventMap(Context context, String eventName, HashMap<String, String> params);

    public abstract void onEventString(Context context, String eventName, String value);

    public abstract void onPay(double amount, double coins, int source);

    public abstract void onPayDetailed(double amount, String item, int count, double price, int source);
}
