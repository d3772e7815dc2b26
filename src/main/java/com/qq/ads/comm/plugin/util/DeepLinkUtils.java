/*
 * Decides whether a deep link may be opened on this device and builds the Intent for it. On first
 * use by any flag check, one config entry for this device's manufacturer is parsed from settings
 * JSON, or from a built-in Base64 default, into the shared volatile field config. openDeepLink
 * then checks the requested flag against that entry and formats the target into the entry's URL
 * pattern. It tries each listed package in turn and returns the first Intent that resolves to an
 * activity.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.common.Constants;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkUtils {
    /**
     * Log tag used when config parsing fails.
     */
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 160);
    /**
     * Stays null until loadConfig finds an entry for this manufacturer; while it is null, every
     * flag check calls loadConfig again and reparses the JSON.
     */
    public static volatile DeepLinkConfig config;

    /**
     * 15 has the four low bits set (1|2|4|8).
     */
    public static long getAllFlags() {
        return 15L;
    }

    /**
     * True only when the flags value is exactly 8. An entry with flags 12 has bit 8 set but still
     * gives false here, unlike isFlagEnabled(8).
     */
    public static boolean isFlagEight() {
        if (isFlagExact(8L)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Exact match on 4, following the same rule as isFlagEight.
     */
    public static boolean isFlagFour() {
        if (isFlagExact(4L)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Bitwise test where any shared bit counts: with config.flags 12, flag 4 gives 12&4=4 and
     * true, while flag 1 gives 0 and false. A non-positive flag or no matching config yields
     * false.
     */
    public static boolean isFlagEnabled(long flag) {
        if (flag > 0L) {
            if (config == null) {
                loadConfig();
            }
            if (config != null) {
                long l = flag & config.flags;
                if (l > 0L) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    // Picks the first configured entry whose manufacturer list contains this device's manufacturer.
    public static void loadConfig() {
        // The settings value wins; the embedded default is used only when that value is missing or
        // empty.
        String json = AppContext.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[]{}, 162));
        if (TextUtils.isEmpty(json)) {
            byte[] bytes = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 104), 0);
            if (bytes != null) {
                json = new String(bytes, Constants.CHARSET);
            }
        }
        // A malformed array is logged, and config keeps its previous value.
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                DeepLinkConfig entry = new DeepLinkConfig();
                entry.manufacturers = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 101));
                String packages = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 208));
                if (packages != null) {
                    // A missing key gives an empty string, which splits into one empty name that
                    // openDeepLink skips.
                    entry.packages = packages.split(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                }
                // The second argument is the fallback used when the key is absent.
                entry.urlFormat = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 96),
                        HexDecryptUtils.decrypt(new byte[]{}, 138));
                entry.flags = object.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 92));
                // An entry without a manufacturer list can never match, so it is skipped after
                // parsing.
                if (TextUtils.isEmpty(entry.manufacturers)) {
                    continue;
                }
                String[] manufacturers = entry.manufacturers.split(Base64DecryptUtils.decrypt(new byte[]{}, 25));
                if (manufacturers.length <= 0) {
                    continue;
                }
                for (String manufacturer : manufacturers) {
                    if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                        config = entry;
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            GDTLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * Unlike isFlagEnabled, this requires config.flags to equal value exactly, so a value of 12
     * matches only 12.
     */
    public static boolean isFlagExact(long value) {
        if (value > 0L) {
            if (config == null) {
                loadConfig();
            }
            if (config != null) {
                if (config.flags == value) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static Intent openDeepLink(Context context, String target, long flag) {
        // A true result from isFlagEnabled means config was loaded, so the reads of config below
        // see a non-null entry.
        if ((TextUtils.isEmpty(target)) || (!isFlagEnabled(flag))) {
            return null;
        }
        String[] packages = config.packages;
        String urlFormat = config.urlFormat;
        GDTLogger.i(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 224), new Object[]{packages, urlFormat});
        if (packages != null) {
            int j = packages.length;
            int i = 0;
            while (i < j) {
                String packageName = packages[i];
                Intent intent;
                if ((!TextUtils.isEmpty(packageName)) && (!TextUtils.isEmpty(urlFormat))) {
                    // The target is the only format argument. setPackage limits resolution to that
                    // one app, and NEW_TASK lets callers start the Intent from a non-Activity
                    // context.
                    intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 61), Uri.parse(String.format(urlFormat, new Object[]{target})));
                    intent.setPackage(packageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Packages are tried in list order. With packages [a, b] and no activity in a
                    // matching the link, a's Intent fails to resolve and b's is returned; a null
                    // return means none resolved.
                    intent = resolveIntent(context, intent);
                    if (intent != null) {
                        return intent;
                    }
                }
                i += 1;
            }
        }
        return null;
    }

    public static Intent resolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY considers only activities that declare CATEGORY_DEFAULT, which is
        // what startActivity needs for an implicit Intent.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            intent = null;
        }
        return intent;
    }

    public static class DeepLinkConfig {
        /**
         * Bitmask tested bit by bit by isFlagEnabled and compared whole by isFlagExact.
         */
        public long flags;
        /**
         * Raw delimited list as read from the JSON, split only inside loadConfig.
         */
        public String manufacturers;
        public String[] packages;
        /**
         * Format string that receives the target as its only argument.
         */
        public String urlFormat;

        public DeepLinkConfig() {
        }
    }
}
