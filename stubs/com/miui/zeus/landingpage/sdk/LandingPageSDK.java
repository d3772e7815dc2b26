// Stand-in for the Xiaomi landing-page SDK's entry class (only the members the app calls).
package com.miui.zeus.landingpage.sdk;

import android.content.Context;

public class LandingPageSDK {
    private static Context appContext;
    private static boolean debugOn;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
