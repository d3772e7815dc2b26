/*
 * Answers questions about the host package through PackageManager and ApplicationInfo: APK size,
 * the debuggable and system flags, and whether the app owns the activity resolved for a fixed
 * intent. It also checks whether the running package matches the one AppContext reports. Only
 * isDebuggable keeps state, caching its first answer in debuggable.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;

import java.io.File;

public class PackageUtil {
    public static Boolean debuggable;

    public static long getApkSize(Context context) {
        long apkSize = 0;
        // A null context or any failure while reading the source path yields 0, and the failure
        // message is logged.
        if ((context != null)) {
            try {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                String sourceDir = pm.getApplicationInfo(context.getPackageName(), 0).sourceDir;
                File file = new File(sourceDir);
                apkSize = file.length();
            } catch (Exception e) {
                LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 110) + e.getMessage(), new Object[0]);
            }
        }
        return apkSize;
    }

    public static Boolean isDebuggable(Context context) {
        // Cached after the first successful read, so later calls ignore their context; if the read
        // throws, the field stays null and null is returned.
        if (debuggable == null) {
            try {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                int mask = ApplicationInfo.FLAG_DEBUGGABLE;
                debuggable = !((applicationInfo.flags & mask) == 0);
            } catch (Exception e) {
            }
        }

        return debuggable;
    }

    public static boolean isLauncherApp(Context context) {
        if (context == null) {
            return false;
        }
        String pkgName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 7));
        intent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 97));

        // True only when the activity the system resolves for the intent belongs to this app's
        // package.
        ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 0);
        return (ri != null) && (ri.activityInfo != null) && pkgName.equals(ri.activityInfo.packageName);
    }

    public static boolean isSelfPackage(Context context) {
        // TextUtils.equals treats two nulls as equal, so two missing package names also count as a
        // match.
        return TextUtils.equals(context.getApplicationContext().getPackageName(),
                AppContext.getInstance().getAppInfo().getPackageName());
    }

    public static boolean isSystemApp(Context context) {
        if (context == null) {
            return false;
        }
        // A null context returns false; otherwise the FLAG_SYSTEM bit of the app's flags decides.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
