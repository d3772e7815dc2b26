// Stand-in for the outside ad SDK's apk state manager: install state 1 when the package manager knows the package, else 0.
package com.qq.e.comm.plugin.apkmanager.state;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.util.AppInstallChecker;

public class ApkStateManager {
    private static final ApkStateManager instance = new ApkStateManager();

    public static ApkStateManager getInstance() {
        return instance;
    }

    public int getInstallState(Context context, String packageName) {
        return AppInstallChecker.isInstalled(context, packageName) ? 1 : 0;
    }
}
