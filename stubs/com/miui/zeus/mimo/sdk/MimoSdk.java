// Stand-in for the Xiaomi MiMo ad SDK's entry class (only the members the app calls).
package com.miui.zeus.mimo.sdk;

public class MimoSdk {
    private static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
