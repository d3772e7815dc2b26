/*
 * Wraps android.util.Log so every tag carries the "OneTrack-" prefix. The short names forward to
 * debug, i, warn or error, and only debug and info lines depend on debugMode.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The library's log: debug lines only while debug mode is on ({@code OneTrack.setDebugMode}),
 * warnings and errors always.
 */
public class Logger {
    private static final String PREFIX = "OneTrack-";

    /**
     * Only debugMode is read here; setDebugMode writes all three flags together, so they stay
     * equal.
     */
    public static volatile boolean debugMode = false;
    public static volatile boolean debugEnabled = false;
    public static volatile boolean isDebug = false;

    public static void setDebugMode(boolean on) {
        debugMode = on;
        debugEnabled = on;
        isDebug = on;
    }

    public static String makeTag(String tag) {
        // Tags that already have the prefix pass through unchanged, so "Upload" becomes
        // "OneTrack-Upload" and that result maps to itself; null becomes "OneTrack-".
        if (tag != null && tag.startsWith(PREFIX)) {
            return tag;
        }
        return PREFIX + (tag == null ? "" : tag);
    }

    public static String buildTag(String tag) {
        return makeTag(tag);
    }

    public static void debug(String tag, String msg) {
        if (debugMode) {
            // String.valueOf logs a null message as the text "null".
            Log.d(makeTag(tag), String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        // Log.d appends the throwable's stack trace after the message.
        if (debugMode) {
            Log.d(makeTag(tag), String.valueOf(msg), t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void logMessage(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        // Info lines are held back along with debug lines while debugMode is off.
        if (debugMode) {
            Log.i(makeTag(tag), String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        // Warnings and errors ignore debugMode and are always written.
        Log.w(makeTag(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(makeTag(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(makeTag(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
