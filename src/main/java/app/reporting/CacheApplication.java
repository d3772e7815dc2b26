/*
 * Hands Android application startup to SdkBootstrap: the base context goes to attachContext right
 * after the superclass call, and SDK setup runs later from onCreate.
 */
package app.reporting;

import android.app.Application;
import android.content.Context;

/**
 * Application that hands its context and startup to {@link SdkBootstrap}.
 */
public class CacheApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkBootstrap.attachContext(this, base);
    }

    @Override
    public void onCreate(){
        super.onCreate();
        SdkBootstrap.initSdk(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
