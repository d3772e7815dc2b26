/*
 * A thin wrapper over android.util.Log that puts PREFIX before every tag; a null tag gives PREFIX
 * alone.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * The ad common code's log.
 */
public final class MLog {
    private static final String PREFIX = "MiAd-";

    private MLog() {
    }

    private static String tag(String tag) {
        return PREFIX + (tag == null ? "" : tag);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Log rejects a null message.
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }
}
