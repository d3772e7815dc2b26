/*
 * Declares static native entry points and routes log lines back to Java. Callers pass an id,
 * channel and text to dispatchLog, which hands them to the single registered LogSink. Setting a
 * new sink replaces the old one, and null clears it.
 */
package com.mirolia;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeBridge {
    private static LogSink logListener;

    public interface LogSink {
        void write(int logId, String logChannel, String text);
    }

    public static native void EcBvBb(String first, String second, String third);
    public static native void NqfUPBnCI(int value);
    public static native void QuHUcoCfeTUOSzC(int first, int second);
    public static native void WWMGxlqjBjDefZXNd(String first, String second, String third);
    public static native void gZnbNgpZoHQip(String value);
    public static native void szyRVVp(String value);
    public static native void uTZBgu(String value);
    public static native void xeXNQqZIzCEFbHInjhk(int first, int second);

    public static void setLogListener(LogSink listener){
        logListener = listener;
    }

    public static void dispatchLog(int logId, String logChannel, String text){
        // The static is read once into a local, so a concurrent clear cannot null it between the
        // check and the call.
        LogSink listener = logListener;
        if (listener != null) {
            listener.write(logId, logChannel, text);
        } else {
            // With no sink the id, channel and text are dropped, and only a fixed error line is
            // logged.
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 124));
        }
    }
}
