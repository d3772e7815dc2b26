// Stand-in for the game engine's player view (a whole engine, not rebuilt): it shows nothing and prints each
// message the app sends to the engine, so a person sees what the app answered.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String text) {
        String line = "UnitySendMessage(" + gameObject + ", " + method + ", " + text + ")";
        Log.i(TAG, line);
        System.out.println(line);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
