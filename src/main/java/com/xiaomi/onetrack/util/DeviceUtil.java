/*
 * Reads device facts from Build, the telephony service, secure settings and the system identifier
 * service, and returns "" rather than null where a value is missing or cannot be read; the device
 * UUID is the id PrefsUtil keeps.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.oaid.aidl.IIdentifier;
import com.xiaomi.onetrack.util.oaid.helpers.OaidServiceBinder;

/**
 * The device facts the events carry.
 */
public class DeviceUtil {

    /**
     * The API level as text: level 33 becomes "33".
     */
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /** The phone's IMEI where the app may read it, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei throws without the phone-state permission; the catch below turns that, and
            // any other failure, into "".
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            Logger.debug("DeviceUtil", "getImei: " + e);
            return "";
        }
    }

    public static String getDeviceUuid() {
        return PrefsUtil.getDeviceUuid();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // A null context, as when AppContext has none yet, gives "" instead of a crash.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        return getDeviceId(AppContext.getContext());
    }

    /** The OAID from the system's identifier service ({@link IIdentifier}), "" where there is none. */
    public static String getOaid(Context context) {
        // Blocks for up to the binder's wait time, so call it off the main thread.
        return OaidServiceBinder.query(context, IIdentifier.class.getName(), new OaidServiceBinder.Reader() {
            public String read(android.os.IBinder binder) {
                return new IIdentifier.Proxy(binder).getOaid();
            }
        });
    }
}
