/*
 * Builds JSONObject payloads about the device, about the host app or another package, and about
 * locale and identifier data. Each builder calls helper getters and puts their values under keys
 * that decrypt calls produce at runtime. Each builder catches any exception from a getter or put,
 * logs it through AppLog, and still returns the object with whatever was added before the failure.
 * buildCurrentAppInfo delegates to buildAppInfo with the context's own package name. The builders
 * share no state, so they can be called in any order.
 */
package app.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.DeviceRomHelper;
import ad.interstitial.view.UuidUtils;
import app.device.info2.DeviceInfo;
import app.net.query.AppVersionHelper;

import java.util.Locale;

import org.json.JSONObject;

public final class DeviceInfoJson {

    /**
     * Returns null when context is null or pkg is null or empty, since TextUtils.isEmpty covers
     * both. Otherwise it returns an object holding the ROM flavor, the package name and that
     * package's version code.
     */
    public static JSONObject buildAppInfo(final Context context, final String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return null;
        }
        final JSONObject json = new JSONObject();
        // The first key is decrypted outside the try, so an exception here reaches the caller
        // instead of being logged.
        final String key = HexDecryptUtils.decrypt(new byte[]{}, 237);
        try {
            json.put(key, DeviceInfo.getRomFlavor());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 223), pkg);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), DeviceInfo.getVersionCode(context, pkg));
        } catch (final Exception ex) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 151), HexDecryptUtils.decrypt(new byte[]{}, 21), ex);
        }
        return json;
    }

    /**
     * Has no null check on context. Anything the getters throw for a bad context is logged, and a
     * partial object is returned.
     */
    public static JSONObject buildDeviceInfo(final Context context) {
        final JSONObject json = new JSONObject();
        final String key = HexDecryptUtils.decrypt(new byte[]{}, 5);
        try {
            json.put(key, DeviceInfo.getMinScreenSize(context));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 82), DeviceInfo.getMaxScreenSize(context));
            // The cast drops any fractional part of the density: 2.75 becomes 2.
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 103), (int) DeviceInfo.getDensity(context));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 11), Build.MODEL);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 152), Build.DEVICE);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), DeviceInfo.getOsVersion(context));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 5), DeviceInfo.getIncrementalVersion());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 30), DeviceInfo.getRomBrand());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), DeviceRomHelper.getVendorName());
            // Lower-casing with Locale.US keeps the value independent of the device locale. Under
            // a Turkish locale, for example, "I" would otherwise map to a dotless i.
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 41), Build.MANUFACTURER.toLowerCase(Locale.US));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), DeviceRomHelper.isVendorD());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 209));
            // These two entries are present only when isVendorD is true. The same check is also
            // stored as a value above.
            if (DeviceRomHelper.isVendorD()) {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 133), DeviceInfo.getRomModel());
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 243), DeviceInfo.getRomChannel());
            }
        } catch (final Exception ex) {
            AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 144), ex);
        }
        return json;
    }

    /**
     * A null context returns null here, before getPackageName could be called on it.
     */
    public static JSONObject buildCurrentAppInfo(final Context context) {
        if (context == null) {
            return null;
        }
        return buildAppInfo(context, context.getPackageName());
    }

    /**
     * Like buildDeviceInfo, it does not check context, so failures caused by a bad context end in
     * the catch below.
     */
    public static JSONObject buildExtendedInfo(final Context context) {
        final JSONObject json = new JSONObject();
        final String key = Base64DecryptUtils.decrypt(new byte[]{}, 250);
        try {
            json.put(key, DeviceInfo.getLocaleString());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 52), DeviceInfo.getLanguage2());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), DeviceInfo.getRegion());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), DeviceInfo.getRomVersion());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), AppVersionHelper.getVersionName(context));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 179), AppVersionHelper.getVersionCode(context));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 15), AppVersionHelper.getPackageLabel(context));
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 179), UuidUtils.randomUuid());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 121), AppContext.isSdkEnabled());
            // The branch chooses which identifiers are sent. When isVendorD is true, it adds the
            // value of AdvertisingIdHelper.d().c() and a provider flag. Otherwise it adds the
            // hashed device ID, MAC hash, Android ID, SDK version and three provider values.
            if (DeviceRomHelper.isVendorD()) {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 69), AdvertisingIdHelper.d().c());
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), DeviceRomHelper.checkBooleanProvider(context));
            } else {
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 37), DeviceInfo.getHashedDeviceId(context));
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), DeviceInfo.getMacHash(context));
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), DeviceRomHelper.getProviderString(context));
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 55), DeviceInfo.getAndroidId(context));
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), AppVersionHelper.getSdkVersion());
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 8), DeviceRomHelper.getProviderTwo(context));
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 13), DeviceRomHelper.getProviderId(context));
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 64), DeviceRomHelper.getAdvertiserId(context));
            }
            // The user agent is added after either branch, so every payload that gets this far
            // carries it.
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 150), DeviceInfo.getUserAgent());
        } catch (final Exception ex) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 94), ex);
        }
        return json;
    }

}
