// Stand-in for the Umeng common SDK's UMConfigure: keeps the key, channel and switches it is given; starts nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;
    public static String pushSecret;
    public static int deviceType;
    public static boolean preInited;
    public static boolean inited;
    public static boolean logEnabled;
    public static boolean processEvent;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInited = true;
    }

    /**
     * A null key or channel stays null here, while Umeng falls back to the manifest's UMENG_APPKEY
     * and UMENG_CHANNEL.
     */
    public static void init(Context context, String key, String channelName, int type, String secret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
        inited = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
