/*
 * Static helpers that read the active network from ConnectivityManager and the app's version,
 * label and Android API level. The version values come from DeviceInfo. The network checks and the
 * label lookup fall back to false or "" instead of throwing.
 */
package app.net.query;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import app.device.info2.DeviceInfo;

/**
 * The app's version and label, and the state of the network.
 */
public class AppVersionHelper {

    public static boolean isNetworkAvailable(Context context) {
        // A missing service, a thrown exception or no active network all give false.
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    // Whether the connection in use is of the given AdNetType value (Wi-Fi, or 4G on the mobile network).
    public static boolean isNetworkType(Context context, int netType) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is not connected fails every type.
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (netType == AdNetType.NETWORK_WIFI.value()) {
            return info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        // On mobile, only the LTE subtype counts as 4G, so 3G or 5G give false.
        if (netType == AdNetType.NETWORK_4G.value()) {
            return info.getType() == ConnectivityManager.TYPE_MOBILE
                    && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
        }
        // Any other netType value is never matched.
        return false;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSdkVersion() {
        // The API level as text, for example "33" on Android 13.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSdkVersion(Context context) {
        // The context is not used; the result is the same as the no-argument form.
        return getSdkVersion();
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getCurrentVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return DeviceInfo.getAppVersionCode(context);
    }

    public static String getPackageLabel(Context context) {
        try {
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            return "";
        }
    }
}
