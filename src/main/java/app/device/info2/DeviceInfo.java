/*
 * Static helpers that read display metrics, thread and night-mode state, package version and
 * install status, build and locale fields, and hashed or raw device identifiers. Others hand APK
 * install and app launch to FileOpener and AppLauncher. Package lookups catch every exception and
 * fall back to -1, an empty string or false instead of throwing.
 */
package app.device.info2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;

import ad.interstitial.view.Md5Utils;
import app.config.store.DeviceUtils;
import app.config.store.FileOpener;
import app.launcher.AppLauncher;
import app.ui.toast.DensityUtils;

/**
 * Facts about the device, the screen and installed apps.
 */
public class DeviceInfo {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMinScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Min and max ignore orientation: a 1080 x 2400 screen gives 1080 and 2400 whether held
        // upright or sideways.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getMaxScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return DensityUtils.pxToDp(context, px);
    }

    public static boolean isMainThread() {
        // Compares threads rather than loopers, so a background thread with its own Looper still
        // counts as not main.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }

    public static boolean isNightMode(Context context) {
        // Only the night bits of uiMode count, so UI_MODE_NIGHT_UNDEFINED also gives false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            // -1 stands for a package that is not installed or cannot be read.
            return -1;
        }
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static String getCurrentVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // An empty name, not null, when the lookup throws; a package may still report a null
            // versionName.
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Installed means getPackageInfo returned; its NameNotFoundException for an absent
            // package lands in the catch.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void installApk(Context context, String apkPath) {
        FileOpener.openFile(context, new File(apkPath));
    }

    public static boolean launchApp(Context context, String packageName) {
        return AppLauncher.launchApp(context, packageName);
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRomFlavor() {
        return SystemProperties.getProperty("ro.build.flavor");
    }

    public static String getRomBrand() {
        return Build.BRAND;
    }

    public static String getRomModel() {
        return Build.MODEL;
    }

    public static String getRomChannel() {
        // Build.TYPE is the build variant, such as user or userdebug.
        return Build.TYPE;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getLocaleString() {
        // Language and country joined by an underscore, e.g. en_US; getRegion gives the country
        // part, which can be empty.
        return Locale.getDefault().toString();
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getHashedDeviceId(Context context) {
        String imei = DeviceUtils.getImei(context);
        // An MD5 of the IMEI from DeviceUtils, or an empty string when none is returned, so
        // callers never see the raw value.
        return TextUtils.isEmpty(imei) ? "" : Md5Utils.md5String(imei);
    }

    public static String getMacHash(Context context) {
        // Same pattern for the MAC address.
        String mac = DeviceUtils.getMacAddress();
        return TextUtils.isEmpty(mac) ? "" : Md5Utils.md5String(mac);
    }

    public static String getAndroidId(Context context) {
        return DeviceUtils.getSecureSetting(context);
    }

    public static String getUserAgent() {
        // The http.agent system property, which is null when the runtime has not set it.
        return System.getProperty("http.agent");
    }
}
