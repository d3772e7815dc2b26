// Stand-in for the reyun tracking SDK's obfuscated utility hub com.reyun.tracking.utils.az: called members only, answered from Android's own APIs and the values the app sets.
package com.reyun.tracking.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class az {
    // values handed over by the app (debug config, tracking init); "" until set
    private static volatile int status;
    private static volatile String appKey = "";
    private static volatile String channelId = "";
    private static volatile String appVersion = "";
    private static volatile String userId = "";
    private static volatile String campaign = "";
    private static volatile String adGroup = "";
    private static volatile String deviceTag = "";
    private static volatile String keyword = "";
    private static volatile String deviceModel = "";
    private static volatile String source = "";
    private static volatile String region = "";

    // The running application, as Android's ActivityThread knows it.
    private static Context context() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---- clock ----

    public static long RNZIov() {
        return System.currentTimeMillis();
    }

    public static String uZzQWbrvLfhGci(long time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    // ---- device ids ----

    /** Settings.Secure.ANDROID_ID, or "". */
    private static String androidId() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            return orEmpty(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    /** Device id: a name-based UUID of the ANDROID_ID, or "" without one. */
    public static String tgeIdxGuUiWTG() {
        String id = androidId();
        return id.isEmpty() ? "" : UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Tracking device identifier (same device id). */
    public static String kyZyjk() {
        return tgeIdxGuUiWTG();
    }

    /** Android id. */
    public static String sXZKEcjtczvBBUJIPWkW() {
        return androidId();
    }

    /** Android id. */
    public static String iIWyPzFAJdXQqKgNQVlt() {
        return androidId();
    }

    /** Android id (step for API 26 and later). */
    public static String DyZIRk() {
        return androidId();
    }

    /** IMEI: not readable by apps on current Android. */
    public static String mtihH() {
        return "";
    }

    /** IMEI: not readable by apps on current Android. */
    public static String eVxwnVpzoGOUEUu() {
        return "";
    }

    /** OAID: the stand-in has no vendor id service. */
    public static String bjZdjAyeWQz() {
        return "";
    }

    /** Vendor id with a fallback: no vendor id service here, so the fallback. */
    public static String iAkTpmpfzwfeJQJbyhdC(String defValue) {
        return defValue;
    }

    /** Serial number as Build reports it. */
    @SuppressWarnings("deprecation")
    public static String VuOjkS() {
        return orEmpty(Build.SERIAL);
    }

    /** Manufacturer. */
    public static String BHVQuDbmYMozGDpvZ() {
        return orEmpty(Build.MANUFACTURER);
    }

    /** Model (the app's override when set). */
    public static String sBmQwfJRMrPYgWH() {
        return deviceModel.isEmpty() ? orEmpty(Build.MODEL) : deviceModel;
    }

    /** Brand. */
    public static String AjOhxmqdfxFVFvHjCp() {
        return orEmpty(Build.BRAND);
    }

    /** Local client id: generated once and kept in the app's preferences. */
    public static String VBvPLAuRwEmMHBVG() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        SharedPreferences prefs = ctx.getSharedPreferences("reyun_tracking", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", "");
        if (cid.isEmpty()) {
            cid = UUID.randomUUID().toString();
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    /** Device tag set by the app. */
    public static String IzwF() {
        return deviceTag;
    }

    // ---- app / device info ----

    /** Package name. */
    public static String kTVhdieoNrLfOZIHcGMC() {
        Context ctx = context();
        return ctx == null ? "" : ctx.getPackageName();
    }

    /** App key set at init, else the package name of the given context. */
    public static String LTNhQz(Context ctx) {
        if (!appKey.isEmpty()) {
            return appKey;
        }
        return ctx == null ? "" : ctx.getPackageName();
    }

    /** Application label. */
    public static String kYIAnrSfPypEdrqzt() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        ApplicationInfo info = ctx.getApplicationInfo();
        return String.valueOf(ctx.getPackageManager().getApplicationLabel(info));
    }

    /** Version code of the app. */
    @SuppressWarnings("deprecation")
    public static int BouHMVNucYXPKKK() {
        Context ctx = context();
        if (ctx == null) {
            return 0;
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Version name of the app. */
    public static String LLtfSpnKEpg() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            return orEmpty(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    /** Android release. */
    public static String XcMrqhxKEcgqB() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    /** Network operator name. */
    public static String GYZbyyzfrOQsvkI() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : orEmpty(tm.getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    /** Network kind: 0 none, 1 wifi, 2 mobile, 3 other. */
    @SuppressWarnings("deprecation")
    public static int mhBbn() {
        Context ctx = context();
        if (ctx == null) {
            return 0;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }

    private static DisplayMetrics metrics() {
        Context ctx = context();
        return ctx == null ? null : ctx.getResources().getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public static int LUmsIVyhg() {
        DisplayMetrics dm = metrics();
        return dm == null ? 0 : dm.widthPixels;
    }

    /** Screen height in pixels. */
    public static int YGGhTE() {
        DisplayMetrics dm = metrics();
        return dm == null ? 0 : dm.heightPixels;
    }

    /** Android SDK level. */
    public static int AxSDRjcI() {
        return Build.VERSION.SDK_INT;
    }

    // ---- attribution values set by the app ----

    public static int EGONzJD() {
        return status;
    }

    public static void nLEbvGefoXEmSmQOmo(int value) {
        status = value;
    }

    public static String bSuvcG() {
        return channelId;
    }

    public static String nynjPvlxUdMgZFXkek() {
        return channelId;
    }

    public static void iiIIiiII(String value) {
        channelId = orEmpty(value);
    }

    public static String exwQUjTio() {
        return appVersion;
    }

    public static void iiI1I1iI(String value) {
        appVersion = orEmpty(value);
    }

    public static String oIJBtwoRHOwfHXpJ() {
        return userId;
    }

    public static void iiiiiii1(String value) {
        userId = orEmpty(value);
    }

    public static String DNybJxITOd() {
        return campaign;
    }

    public static void VdRegeo(String value) {
        campaign = orEmpty(value);
    }

    public static String NGcB() {
        return adGroup;
    }

    public static void vnySjJemXtnYo(String value) {
        adGroup = orEmpty(value);
    }

    public static void iiIIiiIi(String value) {
        deviceTag = orEmpty(value);
    }

    public static String yLLSCpKeH() {
        return keyword;
    }

    public static void iII11iI1(String value) {
        keyword = orEmpty(value);
    }

    public static void i11I11I(String value) {
        deviceModel = orEmpty(value);
    }

    public static String ExUhUsyOSNqstJ() {
        return source;
    }

    public static void iII1IIi(String value) {
        source = orEmpty(value);
    }

    public static String kvwMdKfyRnsxJTB() {
        return region;
    }

    public static void iIiIIIII(String value) {
        region = orEmpty(value);
    }

    /** Debug start with the given key and channel. */
    public static void ffGjHYSdSSbXllspNw(String key, String channel) {
        appKey = orEmpty(key);
        channelId = orEmpty(channel);
    }

    /** Model as Build reports it. */
    public static String xRfRTb() {
        return orEmpty(Build.MODEL);
    }

    /** After init: nothing more for the stand-in to start. */
    public static void zMSJpY() {
    }

    /** Signing secret of the SDK: the stand-in holds none. */
    public static String guCGLhHmieobUyAAuf() {
        return "";
    }

    // ---- codecs and helpers ----

    public static String i1IiI11(byte[] value) {
        return value == null ? "" : Base64.encodeToString(value, Base64.NO_WRAP);
    }

    public static byte[] i1i111(String value) {
        if (value == null || value.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** The map's value for the key as text, or "". */
    public static String TmyU(Map map, String key) {
        if (map == null) {
            return "";
        }
        Object v = map.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    // ---- config / network ----

    /**
     * Config/URL lookup: the system property "reyun.config." + key, read at each call (set it to point the
     * app at a server of this machine), else the given default.
     */
    public static String tZvNLiQEBRi(String key, String defValue) {
        String value = System.getProperty("reyun.config." + key);
        return value != null ? value : defValue;
    }

    /** GET of the url carrying the sign as a header; the body, or "" on any failure. */
    public static String qsdUCj(String url, String sign) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (sign != null && !sign.isEmpty()) {
                conn.setRequestProperty("sign", sign);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
