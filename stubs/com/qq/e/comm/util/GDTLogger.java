// Stand-in for the outside ad SDK's logger: writes to the Android log.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    private static final String TAG = "GDTLogger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String format, Object[] args) {
        Log.i(TAG, tag + " " + format + " " + java.util.Arrays.deepToString(args));
    }

    public static void w(String msg, Throwable throwable) {
        Log.w(TAG, String.valueOf(msg), throwable);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }
}
