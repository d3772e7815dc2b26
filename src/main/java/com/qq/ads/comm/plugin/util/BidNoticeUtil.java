/*
 * Sends bidding result and callback notices for ads. When ad data is present it fills placeholders
 * in the ad's notice template with an encrypted value and submits it through FileUtil.submit. When
 * there is no ad data, some reasons instead submit a failure notice carrying the ad key and a
 * code. reportedKeys records each ad key and bidding-object pair that has been handled, and while
 * the config switch in isEnabled is on, a repeat call for the same pair only logs and returns.
 * pendingValues is a separate map from key to encrypted value, filled by storeEncodedId and
 * emptied by removePending; both collections are static and shared by all callers.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BidNoticeUtil {
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 96);
    public static final Map<String, String> pendingValues = new HashMap<>();
    public static final Set<String> reportedKeys = new HashSet<>();

    public static void handleBidResult(int value, int reason, String extra, String adKey, AdData adData, ReportParams params, IBidding bidding) {
        // The event is sent with the reason before the duplicate check, so every call is counted
        // even when the notice itself is skipped.
        ReportSender.sendWithValue(1408005, params, Integer.valueOf(reason));
        if (isEnabled() && isReported(adKey, bidding)) {
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 5));
            return;
        }
        Logger.debugFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 64), new Object[]{Integer.valueOf(value), Integer.valueOf(reason), extra, adKey});
        // Reason 1 fills the result notice template. Reason 2 without ad data reports code 5051,
        // and reasons 3, 4 and 10001 without ad data report 5052. Any other reason sends nothing
        // but is still recorded below.
        if (reason == 1) {
            if (adData != null) {
                replaceMacros(adData.getResultNotice(), extra, value);
            }
        } else if (reason == 2) {
            if (adData == null) {
                reportFailure(adKey, 5051);
            }
        } else if (reason == 3 || reason == 4 || reason == 10001) {
            // reasons 3, 4 and 10001 share the same failure code
            if (adData == null) {
                reportFailure(adKey, 5052);
            }
        }
        // The pair is recorded even when nothing was sent, and whether or not the switch is on, so
        // turning the switch on later still blocks pairs that were already handled.
        reportedKeys.add(buildKey(adKey, bidding));
    }

    public static void handleBidCallback(int value, AdData adData, String adKey, ReportParams params, IBidding bidding) {
        // The event is sent before the duplicate check, as in handleBidResult.
        ReportSender.send(1408004, params);
        if (isEnabled() && isReported(adKey, bidding)) {
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 47));
            return;
        }
        if (adData != null) {
            replaceEncodedId(adData.getCallbackNotice(), value);
        }
        reportedKeys.add(buildKey(adKey, bidding));
    }

    public static void storeEncodedId(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // If encryption throws, the exception is logged and nothing is stored for the key.
            String encoded = encodeValue(value);
            Logger.debugFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 40), new Object[]{encoded});
            pendingValues.put(key, encoded);
        } catch (CryptoUtil.CryptoException e) {
            Logger.debugException(TAG, HexDecryptUtils.decrypt(new byte[]{}, 111) + e.getMessage(), e);
        }
    }

    /**
     * The int is turned into its decimal text and encrypted, so 150 is encrypted as the string
     * 150.
     */
    public static String encodeValue(int value) throws CryptoUtil.CryptoException {
        return ReportDataBuilder.encryptPayload(String.valueOf(value));
    }

    public static void replaceMacros(String template, String extra, int value) {
        if (TextUtils.isEmpty(template)) {
            return;
        }
        try {
            String encoded = encodeValue(value);
            Logger.debugFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 34), new Object[]{Integer.valueOf(value), encoded, extra});
            // Three replacements run in order: the encoded value, then extra, then a fixed pair.
            // extra is passed to String.replace, so it must not be null.
            String replaced = template.replace(Base64DecryptUtils.decrypt(new byte[]{}, 223), encoded);
            String macro = Base64DecryptUtils.decrypt(new byte[]{}, 130);
            FileUtil.submit(replaced.replace(macro, extra).replace(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 157)), true);
        } catch (CryptoUtil.CryptoException e) {
            Logger.debugException(TAG, HexDecryptUtils.decrypt(new byte[]{}, 176) + e.getMessage(), e);
        }
    }

    public static boolean isEnabled() {
        // A missing config key reads as 0, which leaves the duplicate check off.
        return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 245), 0) == 1;
    }

    public static boolean isReported(String adKey, IBidding bidding) {
        return reportedKeys.contains(buildKey(adKey, bidding));
    }

    public static String removePending(String key) {
        return pendingValues.remove(key);
    }

    public static String buildKey(String adKey, IBidding bidding) {
        // The key joins the ad key text with the bidding object's hash code, so ad key a1 and hash
        // 42 give a142; bidding must be non-null.
        return adKey + bidding.hashCode();
    }

    public static void replaceEncodedId(String template, int value) {
        if (TextUtils.isEmpty(template)) {
            return;
        }
        try {
            String encoded = encodeValue(value);
            Logger.debugFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 59), new Object[]{Integer.valueOf(value), encoded});
            FileUtil.submit(template.replace(Base64DecryptUtils.decrypt(new byte[]{}, 0), encoded), true);
        } catch (CryptoUtil.CryptoException e) {
            Logger.debugException(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 39) + e.getMessage(), e);
        }
    }

    public static void reportFailure(String adKey, int code) {
        // Builds the failure notice from a fixed base string by adding the ad key and then the
        // code as parameters with StringUtil.addParam.
        String base = StringUtil.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 136), adKey);
        String notice = StringUtil.addParam(base, HexDecryptUtils.decrypt(new byte[]{}, 20), String.valueOf(code));
        Logger.debugFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 134), new Object[]{notice});
        FileUtil.submit(notice, true);
    }
}
