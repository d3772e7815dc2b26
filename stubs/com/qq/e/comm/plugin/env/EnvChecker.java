// Stand-in for the outside ad SDK's environment check: the answer the host set (off unless set).
package com.qq.e.comm.plugin.env;

import android.content.Context;

public class EnvChecker {
    public static boolean supported;

    public static boolean isSupported(Context context) {
        return supported;
    }
}
