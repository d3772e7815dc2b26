/*
 * Builds JSON payloads about network, device and SDK state, encrypts them with CryptoUtil, and
 * encodes the result as URL-safe Base64 text. decryptPayload reverses that encoding.
 * buildReportPayload and buildDeviceReport log any exception and return an empty string.
 * encryptPayload is also the encryption step that BidNoticeUtil uses for its notice values.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.apkmanager.util.AppInstallChecker;
import com.qq.e.comm.plugin.common.Constants;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.device.DeviceIdType;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressChecker;
import com.qq.e.comm.plugin.info.VersionUtil;
import com.qq.e.comm.plugin.intersitial2.InterstitialChecker;
import com.qq.e.comm.plugin.report.ReportSender;
import com.qq.e.comm.plugin.support.AdTypeChecker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataBuilder {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 154);

    public static String buildReportPayload(Map<String, Object> map) {
        // Event 1408000 is sent before any work, so every call is counted even if building the
        // payload fails.
        ReportSender.send(1408000, null);
        try {
            Object keyValue;
            int extraValue;
            // The per-key value is looked up only when the map holds a String under this key; a
            // null map or any other type gives 0.
            if (map != null && (keyValue = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 126))) instanceof String) {
                extraValue = SessionHelper.getInstance().getValue((String) keyValue);
            } else {
                extraValue = 0;
            }
            int baseValue = SessionHelper.getInstance().getBaseValue();
            JSONObject json = new JSONObject();
            // Config value 1 adds the second network element and the Android ID; the default of 0
            // leaves both out.
            int includeIds = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 181), 0) != 1 ? 0 : 1;
            Pair<?, ?> networkInfo = NetInfoUtil.getInfo();
            // A null result from NetInfoUtil adds no network fields, even when the ids flag is on.
            if (networkInfo != null) {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 194), networkInfo.first);
                if (includeIds != 0) {
                    json.put(Base64DecryptUtils.decrypt(new byte[]{}, 66), networkInfo.second);
                }
            }
            if (includeIds != 0) {
                json.put(HexDecryptUtils.decrypt(new byte[]{}, 94), DeviceIdType.ANDROIDID.getValue(SdkContext.getInstance().getContext()));
            }
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 181), DeviceInfo.get());
            // Stores the sum of the base and per-key values, so a base of 5 and an extra of 3 give
            // 8.
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 42), baseValue + extraValue);
            String plain = json.toString();
            // A CryptoException here is caught below, and the method returns an empty string.
            String encrypted = encryptPayload(plain);
            Logger.debugFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 102), new Object[]{plain, encrypted});
            return encrypted;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return "";
        }
    }

    public static String buildDeviceReport(String id) {
        try {
            JSONObject json = new JSONObject();
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), AppInstallChecker.isInstalled(SdkContext.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 222)));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 211), VersionUtil.getVersion());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 146), DeviceInfoUtil.getInfo(id));
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), SdkIdProvider.getId());
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 227), buildSupportedAds(id));
            String plain = json.toString();
            String encrypted = encryptPayload(plain);
            Logger.debugFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 234), new Object[]{plain, encrypted});
            return encrypted;
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Maps each supported ad type's numeric code, as a string key, to 2. Splash is always
     * included, and each other type is added only when its checkers pass for the given id.
     */
    public static JSONObject buildSupportedAds(String id) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(String.valueOf(AdType.SPLASH.code), 2);
        if (InterstitialChecker.isSupported(id)) {
            json.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code), 2);
        }
        if (NativeExpressChecker.isSupported(id)) {
            json.put(String.valueOf(AdType.NATIVEEXPRESSAD.code), 2);
        }
        Context context = SdkContext.getInstance().getContext();
        // The fullscreen interstitial and reward video types each need both an AdTypeChecker and a
        // ValueChecker check to pass.
        if (AdTypeChecker.isSupported(HexDecryptUtils.decrypt(new byte[]{}, 44), context, id) && ValueChecker.check(HexDecryptUtils.decrypt(new byte[]{}, 230), id)) {
            json.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        }
        if (AdTypeChecker.isSupported(HexDecryptUtils.decrypt(new byte[]{}, 68), context, id) && ValueChecker.check(Base64DecryptUtils.decrypt(new byte[]{}, 146), id)) {
            json.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
        }
        return json;
    }

    public static String encryptPayload(String plain) throws CryptoUtil.CryptoException {
        // Empty or null input is logged and returns an empty string without calling CryptoUtil.
        if (TextUtils.isEmpty(plain)) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 240));
            return "";
        }
        byte[] encrypted = CryptoUtil.encrypt(plain.getBytes(Constants.CHARSET));
        // 10 = Base64.NO_WRAP | Base64.URL_SAFE
        String encoded = Base64.encodeToString(encrypted, 10).replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 190), "");
        Logger.debugUntagged(HexDecryptUtils.decrypt(new byte[]{}, 98) + plain + HexDecryptUtils.decrypt(new byte[]{}, 106) + encoded, new Object[0]);
        return encoded;
    }

    public static String decryptPayload(String encoded) throws CryptoUtil.CryptoException {
        byte[] decrypted;
        // Decodes with the same flags used by encryptPayload. Empty input or a null decrypt result
        // gives an empty string, and Base64.decode throws IllegalArgumentException on malformed
        // input, which reaches the caller.
        return (TextUtils.isEmpty(encoded) || (decrypted = CryptoUtil.decrypt(Base64.decode(encoded, 10))) == null) ? "" : new String(decrypted, Constants.CHARSET);
    }
}
