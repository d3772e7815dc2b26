// Stand-in for the Umeng analytics SDK's MobclickAgent: keeps each call it is given (sessions, pages, profile, events); sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Each call, "method arg..." in the order it came. */
    public static final List<String> calls = new ArrayList<>();
    /** Each event: its id and the attributes it was given (null for none). */
    public static final List<String> eventIds = new ArrayList<>();
    public static final List<Map<String, Object>> eventParams = new ArrayList<>();
    public static PageMode pageMode;

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        calls.add("setPageCollectionMode " + mode);
    }

    public static void onResume(Context context) {
        calls.add("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        calls.add("onPause " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        calls.add("onKillProcess");
    }

    public static void onProfileSignIn(String userId) {
        calls.add("onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        calls.add("onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        calls.add("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        calls.add("setFirstLaunchEvent " + events);
    }

    public static void onPageStart(String page) {
        calls.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        calls.add("onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    /**
     * The value is kept only in the calls text and never in eventParams, while Umeng sends it with
     * the event as a computed value.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        record(eventId, map == null ? null : new HashMap<String, Object>(map));
        calls.add("onEventValue " + eventId + " " + value);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record(eventId, map);
    }

    private static void record(String eventId, Map<String, Object> map) {
        eventIds.add(eventId);
        eventParams.add(map == null ? null : new HashMap<>(map));
        calls.add("onEvent " + eventId + " " + map);
    }
}
