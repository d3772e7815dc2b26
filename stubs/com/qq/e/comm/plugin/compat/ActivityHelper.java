// Stand-in for the outside ad SDK's support-library activity helper: this host has no support-library activities, so obtain gives none.
package com.qq.e.comm.plugin.compat;

import android.content.Context;

public class ActivityHelper {
    public static ActivityHelper obtain(Context context) {
        return null;
    }

    public ActionBarController getActionBarController() {
        return null;
    }
}
