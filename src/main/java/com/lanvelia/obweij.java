/*
 * Declares native entry points and a static Java callback hook. Java code registers one Listener
 * through setListener, and EUIOUFuql passes each event name with its two integers on to it.
 * Because the listener is a single static field, a later setListener call replaces the earlier one
 * for every caller.
 */
package com.lanvelia;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class obweij {

    public interface Listener {
        void onEvent(String event, int v1, int v2);
    }

    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;

    /**
     * Null until setListener runs; passing null switches delivery back to the logging branch.
     */
    private static Listener listener;

    public static void setListener(Listener listener) {
        obweij.listener = listener;
    }

    public static native void wNZBewmHbiHfdvTALLTf();

    public static native void XshpgKijcQZGhQomnvwe(int key, int count);

    public static native void GsgXFcFzZIHKKIlkCRc(int mode);

    public static native void JHQpulyyzk(String key, String value);

    // Forwards the event to the registered listener, or logs an error when none is set.
    public static void EUIOUFuql(String event, int v1, int v2){
        if (listener != null) {
            listener.onEvent(event, v1, v2);
        }else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 91));
        }
    }

    public static native void LMcRlCh(int type, String tag, String text, float value, int duration);
}
