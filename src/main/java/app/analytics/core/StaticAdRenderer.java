package app.analytics.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class StaticAdRenderer {
    public void onEventBase(Context context, String str, HashMap<String, String> hashMap) {
    }

    public abstract boolean isEnabled(Context context);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);

    public abstract void onActivityPause(Activity activity);

    public abstract void onActivityResult(Activity activity, int i, int i2, Intent intent);

    public abstract void onActivityResume(Activity activity);

    public abstract void onAttach(Context context, String str);

    public abstract void onEventMap(Context context, String str, HashMap<String, String> hashMap);

    public abstract void onEventString(Context context, String str, String str2);

    public abstract void onPay(double d, double d2, int i);

    public abstract void onPayDetailed(double d, String str, int i, double d2, int i2);
}
