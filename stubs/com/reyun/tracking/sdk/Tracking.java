// Stand-in for the reyun tracking SDK's Tracking: keeps the key, channel, account, events and payments it is given; sends nothing.
package com.reyun.tracking.sdk;

import android.content.Context;

import com.reyun.tracking.utils.az;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracking {
    public static String appKey;
    public static String channelId;
    public static String accountId;
    public static boolean debugMode;
    public static boolean inited;
    /** Each event and payment, "name {params}" in the order it came. */
    public static final List<String> events = new ArrayList<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
        inited = true;
    }

    /** The SDK's device id: the utils' tracking device id once started, "" before. */
    public static String getDeviceId() {
        return inited ? az.kyZyjk() : "";
    }

    public static void setRegisterWithAccountID(String account) {
        accountId = account;
        events.add("register " + account);
    }

    public static void setEvent(String name, Map<String, String> params) {
        events.add(name + " " + (params == null ? null : new HashMap<>(params)));
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        events.add("payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void exitSdk() {
        inited = false;
    }
}
