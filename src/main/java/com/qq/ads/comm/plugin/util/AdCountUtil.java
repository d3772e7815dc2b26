/*
 * Decides which ad type codes to try for an AdItem and stores per-placement type values in
 * SharedPreferences, with every threshold read from the AppContext config. getAdType chooses a
 * config key from AdTypeChecker's primary or secondary classification. buildTypeSequence combines
 * that type with isEnabledAd and isRetryAllowed into a stack of codes, and reports the mapped type
 * through EventReporter. Config values above 10000 are indirect and are resolved through
 * AdIdMapper. saveAdCount writes a value under a buildCountKey key, which isCountReached reads
 * back. The static lastAdId holds the last mapped type across all calls.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.check.AdTypeChecker;
import com.qq.e.comm.plugin.config.ConfigParser;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.core.service.PositionService;
import com.qq.e.comm.plugin.core.service.ServiceLocator;
import com.qq.e.comm.plugin.mapping.AdIdMapper;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.BidContext;
import com.qq.e.comm.plugin.report.EventReporter;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCountUtil {

    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 64);

    // Last mapped type that was reported
    public static int lastAdId = Integer.MIN_VALUE;


    /**
     * getAdType returns 0 for unclassified items and 1 when no value is configured, so both cases
     * count as non-SDK.
     */
    public static boolean isSdkAd(AdItem adItem) {
        return getAdType(adItem) > 10000;
    }

    /**
     * Returns a stack of type codes for callers to pop. 10 is always pushed first and so is always
     * last out. The possible results, top first, are [3, 10], [2, 10] or [10].
     */
    public static Deque<Integer> buildTypeSequence(AdItem adItem) {
        boolean enableAd = isEnabledAd(adItem);
        boolean enableRetry = isRetryAllowed(adItem);
        int type = getAdType(adItem);


        // Values above 10000 are mapped through AdIdMapper
        if (type > 10000) {
            // The lookup defaults to 0, so a missing mapping skips both reports and leaves
            // lastAdId unchanged.
            int mappedType = AdIdMapper.getInstance().lookup(adItem.getAppId(), String.valueOf(type), 0);
            if (mappedType > 0) {
                // Bit 1 is always set, bit 2 when retry is allowed and bit 4 when the ad is
                // enabled. For example, enabled without retry gives 1 | 4 = 5.
                int enableMask = 1;
                if (enableRetry) {
                    enableMask = enableMask | 2;
                }
                if (enableAd) {
                    enableMask = enableMask | 4;
                }
                LogUtil.info(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 250),
                           new Object[] {mappedType, enableMask});
                EventReporter.report(9411106, BidContext.of(adItem), mappedType, enableMask, null);
                if (lastAdId != Integer.MIN_VALUE) {
                    // Compares with the mapped type of the previous call: 0 means unchanged and 1
                    // means changed. It is skipped on the first mapped call, while lastAdId is
                    // still MIN_VALUE.
                    EventReporter.report(9411104, BidContext.of(adItem), lastAdId == mappedType ? 0 : 1);
                }
                lastAdId = mappedType;
            }
        }

        Deque<Integer> typeStack = new LinkedList<Integer>();
        typeStack.push(10);
        if (enableAd && enableRetry) {
            int adType;
            if (type > 10000) {
                adType = AdIdMapper.getInstance().lookup(adItem.getAppId(), String.valueOf(type), 0);
                if (adType > 0) {
                    adItem.setAdType(AdType.fromCode(adType));
                    // The position value packs both codes. For example, type 10001 mapped to 3
                    // gives 10001 * 100 + 3 = 1000103.
                    ServiceLocator
                     .get(adItem.getScopeId(), PositionService.class).update(type * 100 + adType);
                }
            } else {
                adType = type;
            }


            // Only codes 3 and 2 add an entry. Any other code, including 0 from a missing mapping,
            // leaves just [10].
            if (adType == 3) {
                typeStack.push(3);
            } else if (adType == 2) {
                typeStack.push(2);
            }
        } else if (isEnabledAd(adItem)) {
            // This branch and the next run when exactly one of the two conditions holds, so each
            // pushes a fixed code instead of the configured type.
            typeStack.push(3);
        } else if (isRetryAllowed(adItem)) {
            typeStack.push(2);
        }
        return typeStack;
    }

    /**
     * Empty arguments are logged and ignored. The config value defaults to 0. A value above 10000
     * is replaced by its AdIdMapper mapping, or by 0 when none exists. apply() writes to disk
     * asynchronously.
     */
    public static void saveAdCount(String placementId, String logicName, AdItem adItem) {
        if (TextUtils.isEmpty(logicName) || TextUtils.isEmpty(placementId)) {
            LogUtil.warn(TAG,
                      Base64DecryptUtils.decrypt(new byte[]{}, 79) + logicName + HexDecryptUtils
                      .decrypt(new byte[]{}, 33) + placementId);
            return;
        }
        int type = AppContext.getInstance().getConfig().getInt(placementId, logicName, 0);
        if (type > 10000) {
            type = AdIdMapper.getInstance().lookup(adItem.getAppId(), String.valueOf(type), 0);
        }

        SharedPreferences preferences = AppContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                0);
        preferences.edit().putInt(buildCountKey(placementId, logicName),
                                  type).apply();
    }

    public static boolean isCountReached(String logicName, String pid) {
        if (TextUtils.isEmpty(logicName) || TextUtils.isEmpty(pid)) {
            LogUtil.warn(TAG,
                      HexDecryptUtils.decrypt(new byte[]{}, 233) + logicName + HexDecryptUtils
                      .decrypt(new byte[]{}, 48) + pid);
            return false;
        }
        // Only a resolved value of exactly 1 returns true. A config value above 10000 is replaced
        // by the stored preference, which defaults to 0 and so gives false.
        int type = AppContext.getInstance().getConfig().getInt(logicName, pid, 0);
        if (type > 10000) {
            SharedPreferences preferences = AppContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    0);
            type = preferences.getInt(buildCountKey(logicName, pid), 0);
        }
        if (type == 1) {
            return true;
        }
        return false;
    }

    public static int getAdType(AdItem adItem) {
        String adTag;
        // The primary check comes first, so an item that matches both classifications reads the
        // primary key. An item that matches neither returns 0 without reading config.
        if (AdTypeChecker.isPrimaryType(adItem)) {
            adTag = HexDecryptUtils.decrypt(new byte[]{}, 192);
        } else if (AdTypeChecker.isSecondaryType(adItem)) {
            adTag = Base64DecryptUtils.decrypt(new byte[]{}, 174);
        } else {
            return 0;
        }

        return AppContext.getInstance().getConfig().getInt(adTag,  adItem
                                    .getPosId(), 1);
    }

    public static boolean isEnabledAd(AdItem adItem) {
        return ChainCheck.checkAll(adItem);
    }

    public static boolean isRetryAllowed(AdItem adItem) {
        // With no extra JSON, hasExtraParams is false too, so the method returns false here.
        if (TextUtils.isEmpty(adItem.getExtraJson())) {
            return hasExtraParams(adItem);
        }
        String adTag;
        if (AdTypeChecker.isPrimaryType(adItem)) {
            adTag = Base64DecryptUtils.decrypt(new byte[]{}, 242);
        } else {
            adTag = HexDecryptUtils.decrypt(new byte[]{}, 166);
        }
        // Needs all three: the config flag (default 1) equal to 1, a non-empty nested extra
        // object, and a device that is not low-end.
        if (AppContext.getInstance().getConfig().getInt(adTag, adItem
                                 .getPosId(), 1) == 1 &&
                !TextUtils.isEmpty(adItem.getExtraJson()) && hasExtraParams(adItem)) {
            return !DeviceInfoUtil.isLowEndDevice();
        }
        return false;
    }

    /**
     * Unwraps three levels. The extra string is parsed and decoded by ConfigParser, one string
     * field is read and parsed as JSON, and a second string field is read and parsed again. The
     * result is true only if that innermost object has at least one key. optString returns an
     * empty string for a missing field, and new JSONObject("") throws, so a missing inner field
     * ends in false through the catch.
     */
    public static boolean hasExtraParams(AdItem adItem) {
        String extra = adItem.getExtraJson();
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            JSONObject jsonObject = ConfigParser.getInstance().decode(new JSONObject(extra));
            extra = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 228));
            if (!TextUtils.isEmpty(extra)) {
                extra = (new JSONObject(extra)).optString(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                jsonObject = new JSONObject(extra);
                return jsonObject.length() > 0;
            }
        } catch (JSONException jsonException) {}
        return false;
    }

    public static String buildCountKey(String actionName, String ip) {
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 232), new Object[] {
            actionName, ip
        });
    }
}
