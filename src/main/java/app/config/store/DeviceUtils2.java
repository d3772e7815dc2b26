/*
 * Static helpers that read device and app facts through Android APIs: status bar height and other
 * resource ids, manifest meta-data, the screen size class and the active network type as a label,
 * plus a decimal division helper and an immersive full-screen switch. The methods share no state
 * and take their Context or Activity per call. Several return 0 or an empty string when the
 * context is null or a lookup fails.
 */
package app.config.store;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class DeviceUtils2 {
    public static int getStatusBarHeight(Context context) {
        if (context != null) {
            int resourceId = getResourceId(context, Base64DecryptUtils.decrypt(new byte[]{}, 110),
                    HexDecryptUtils.decrypt(new byte[]{}, 108));
            // getIdentifier returns 0 when the dimension is not defined, so a missing resource
            // gives height 0 instead of an exception.
            return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        }
        return 0;
    }

    public static String getMetaDataString(Context context, String key) {
        String result = "";
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it info.metaData is not filled.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            Object value = info.metaData.get(key);
            if (value != null) {
                // Concatenating onto "" turns any meta-data type, such as an Integer, into its
                // string form; a missing key or an absent meta-data bundle yields "".
                result = result + info.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static double divideDouble(double v1, double v2, int scale) {
        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // rather than its binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounding mode 4 is ROUND_HALF_UP: divideDouble(1, 8, 2) rounds 0.125 to 0.13; a zero v2
        // throws ArithmeticException.
        return b1.divide(b2, scale, 4).doubleValue();
    }

    public static boolean isLargeScreen(Context context) {
        // 15 is Configuration.SCREENLAYOUT_SIZE_MASK and 3 is SCREENLAYOUT_SIZE_LARGE, so large
        // and xlarge screens return true.
        int size = context.getResources().getConfiguration().screenLayout & 15;
        return size >= 3;
    }

    public static int getResourceId(Context context, String name, String type) {
        if (context != null) {
            PackageManager p = context.getPackageManager();
            try {
                Resources appRes = p.getResourcesForApplication(context.getPackageName());
                return appRes.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public static void setImmersiveMode(Activity activity) {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY needs API 19, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 213));
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                // The connection type name is compared in lower case; a match returns its own
                // label before any subtype is checked.
                if (info.getTypeName().toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 155))) {
                    return Base64DecryptUtils.decrypt(new byte[]{}, 161);
                }
                String netStr = HexDecryptUtils.decrypt(new byte[]{}, 113);
                // Subtypes are TelephonyManager NETWORK_TYPE_* codes, for example 13 is
                // NETWORK_TYPE_LTE; codes not listed, such as 1 or 2, return netStr.
                switch (info.getSubtype()) {
                    case 3:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 56);
                    case 5:
                        return HexDecryptUtils.decrypt(new byte[]{}, 235);
                    case 6:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 231);
                    case 7:
                        return HexDecryptUtils.decrypt(new byte[]{}, 130);
                    case 8:
                        return HexDecryptUtils.decrypt(new byte[]{}, 23);
                    case 9:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 43);
                    case 10:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 37);
                    case 12:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 162);
                    case 13:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 229);
                    case 14:
                        return HexDecryptUtils.decrypt(new byte[]{}, 173);
                    case 15:
                        return HexDecryptUtils.decrypt(new byte[]{}, 231);
                    default:
                        return netStr;
                }
            }
        }
        return "";
    }
}
