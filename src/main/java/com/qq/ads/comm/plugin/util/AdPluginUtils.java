/*
 * Static helpers for the ad plugin. They classify ad JSON and AdItem objects by numeric type
 * fields. They decide whether an app-related ad is dropped because its target app's install state
 * matches the ad's auto-send mode. They unpack a server response into an ad array with error
 * codes, and compute cache expiry times on the SystemClock.elapsedRealtime() scale.
 * filterAdsWithFlags is the central path: it classifies each ad with the isType* checks, queries
 * AppInstallChecker, records outcomes in an InstallCounter that is flushed once per call, and
 * reports through ReportSender. The only shared mutable state is the cached result of
 * checkRequiredPermission.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdRequestInfo;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.InstallCounter;
import com.qq.e.comm.plugin.apkmanager.install.AppInstallChecker;
import com.qq.e.comm.plugin.apkmanager.state.ApkStateManager;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.mapping.AdIdMapper;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.ErrorReporter;
import com.qq.e.comm.plugin.report.ReportClient;
import com.qq.e.comm.plugin.stat.BidContext;
import com.qq.e.comm.plugin.stat.ReportParams;
import com.qq.e.comm.plugin.stat.ReportSender;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPluginUtils {

    /**
     * Cache for checkRequiredPermission. It stays null until the first call with a non-null
     * context and is then fixed for the life of the class. It is volatile so the unsynchronized
     * null check of the double-checked lock sees the value written inside the synchronized block.
     */
    public static volatile Boolean permissionCheckResult;

    /**
     * Always returns the constant 1.
     */
    public static int getVersion() {
        return 1;
    }

    /**
     * True when the JSON ad has sub type 46 or type code 3; a null object gives false through both
     * helpers.
     */
    @Deprecated
    public static boolean isSpecialAd(JSONObject adJSONData) {
        return isType46Ad(adJSONData) || isTypeThreeAd(adJSONData);
    }

    /**
     * Null-safe check of the item's sub type against 46.
     */
    public static boolean isType46Entity(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        return isType46(adItem.getSubType());
    }

    /**
     * True for an item with sub type 46 or with a type code that isType25Entity accepts, which is
     * a comparison with 3.
     */
    public static boolean isSpecialEntity(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        return isType46Entity(adItem) || isType25Entity(adItem);
    }

    public static boolean isType46(int subType) {
        return subType == 46;
    }

    /**
     * optInt reads a missing field as 0, so an ad without the field is never type 46.
     */
    @Deprecated
    public static boolean isType46Ad(JSONObject adJSONData) {
        if (adJSONData == null) {
            return false;
        }
        return isType46(adJSONData.optInt(HexDecryptUtils.decrypt(new byte[] {}, 39)));
    }

    @Deprecated
    public static boolean isTypeThreeAd(JSONObject adJSONData) {
        if (adJSONData == null) {
            return false;
        }
        return isTypeThree(adJSONData.optInt(HexDecryptUtils.decrypt(new byte[] {}, 135)));
    }

    /**
     * Compares the item's type code with 3 through isTypeThree; a null item gives false.
     */
    public static boolean isType25Entity(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        return isTypeThree(adItem.getTypeCode());
    }

    public static boolean isTypeThree(int typeCode) {
        return typeCode == 3;
    }

    /**
     * Reads an integer field from the JSON and compares it with 25; a missing field reads as 0 and
     * so gives false.
     */
    public static boolean isType25(JSONObject adJSONData) {
        if (adJSONData == null) {
            return false;
        }
        return adJSONData.optInt(HexDecryptUtils.decrypt(new byte[] {}, 76)) == 25;
    }

    /**
     * Same pattern as isType25, comparing a different field with 1000.
     */
    public static boolean isType1000(JSONObject adJSONData) {
        if (adJSONData == null) {
            return false;
        }
        return adJSONData.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 160)) == 1000;
    }

    /**
     * Same pattern again, comparing with 30; filterAdsWithFlags only acts on this when a config
     * flag is on.
     */
    public static boolean isType30(JSONObject adJSONData) {
        if (adJSONData == null) {
            return false;
        }
        return adJSONData.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 218)) == 30;
    }

    // 安装应用的区别处理
    public static int resolveInstallAction(Context context, JSONObject adJSONData) {
        // Returns DOWNLOAD_ACTION_OPEN (2) when the target app is installed and the auto-send
        // field is 1, and DOWNLOAD_ACTION_DOWN (1) when it is not installed and the field is 2. It
        // returns DOWNLOAD_ACTION_NONE (0) otherwise, including for ads of none of the three kinds
        // checked below.
        boolean isAppAd = AdResponseParser.isAppAd(adJSONData);
        boolean isType25Ad = isType25(adJSONData);
        boolean isType1000 = isType1000(adJSONData);
        JSONObject downloadInfo = adJSONData.optJSONObject(Base64DecryptUtils.decrypt(new byte[] {}, 186));
        String packageName = null;
        if (downloadInfo != null) {
            packageName = downloadInfo.optString(Base64DecryptUtils.decrypt(new byte[] {}, 152));
        }
        // A type-1000 ad only qualifies when its download info carries a non-empty package name,
        // which then becomes the install-check target.
        boolean isDeeplink14 = isType1000 && !TextUtils.isEmpty(packageName);
        int result = DOWNLOAD_ACTION_NONE;
        if (isAppAd || isType25Ad || isDeeplink14) {
            String url = null;
            // The first matching kind wins: an app ad uses its ad URL, a type-25 ad a fixed value,
            // and only then the package name is used.
            if (isAppAd) {
                url = AdResponseParser.getAdUrl(adJSONData);
            } else if (isType25Ad) {
                url = Base64DecryptUtils.decrypt(new byte[] {}, 42);
            } else if (isDeeplink14) {
                url = packageName;
            }
            boolean isInstalled = AppInstallChecker.isInstalled(context, url);
            // optInt yields 0 for a missing field, which matches neither 1 nor 2 and leaves the
            // result at NONE.
            int autoSend = adJSONData.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 40));

            if (isInstalled && autoSend == 1) {
                result = DOWNLOAD_ACTION_OPEN;
            } else if (!isInstalled && autoSend == 2) {
                result = DOWNLOAD_ACTION_DOWN;
            }
        }

        return result;
    }

    // 将广告开始时间换算到开机时间基准，不可用时返回当前开机时间
    public static long resolveStartTime(AdItem adItem) {
        // Wall-clock start times are moved onto the elapsed-realtime scale by subtracting the
        // current wall time and adding elapsedRealtime. For example, a start 60,000 ms before now
        // with elapsedRealtime 500,000 gives 440,000. A start time later than the wall clock falls
        // through to the current elapsedRealtime.
        if (adItem != null) {
            long startTime = adItem.getStartTime();
            if (adItem.hasStartTime() && (startTime <= System.currentTimeMillis())) {
                // FIVE_YEARS_MILLIS separates the two scales. Values at or above it are taken as
                // wall-clock epoch times. Smaller ones are taken as already on the
                // elapsed-realtime scale and kept only if not later than the current
                // elapsedRealtime.
                if (startTime >= FIVE_YEARS_MILLIS) {
                    return startTime - System.currentTimeMillis() + SystemClock.elapsedRealtime();
                }
                if (startTime <= SystemClock.elapsedRealtime()) {
                    return startTime;
                }
            }
        }
        return SystemClock.elapsedRealtime();
    }
    /**
     * Walks, in order, the response's top-level code, the data object, the group object under key,
     * the group's own code and the ad array, stopping at the first failure. Each failure is
     * reported through ErrorReporter and returned as a null array with a (code, detail) pair; a
     * missing group object, for example, gives (5004, 2003). On success the pair is (2000, 2000).
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject jsonObject, String key, BidContext bidContext, boolean skipDefaultAd) {
        JSONArray adArray = null;
        int errorCode = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 130));
        if (errorCode != 0) {
            ErrorReporter.reportError(bidContext, errorCode, skipDefaultAd);
            return new Pair(adArray, new Pair(ERROR_CODE_SERVER_ERROR, ERROR_DETAIL_CODE_SERVER_DATA_ERROR));
        }

        JSONObject dataJSONObject = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[] {}, 86));
        if (dataJSONObject == null) {
            ErrorReporter.reportError(bidContext, ERROR_CODE_SERVER_ERROR, skipDefaultAd);
            return new Pair(adArray, new Pair(ERROR_CODE_SERVER_ERROR, ERROR_DETAIL_CODE_DATA_JSON_ERROR));
        }

        JSONObject groupInfo = dataJSONObject.optJSONObject(key);
        if (groupInfo == null) {
            ErrorReporter.reportError(bidContext, ERROR_CODE_SERVER_ERROR, skipDefaultAd);
            return new Pair(adArray, new Pair(ERROR_CODE_SERVER_ERROR, ERROR_DETAIL_CODE_GROUP_JSON_ERROR));
        }

        // A non-zero group code becomes the main returned code itself with detail 2004, whereas a
        // non-zero top-level code is returned as 5004 with detail 2001.
        errorCode = groupInfo.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 248));
        if (errorCode != 0) {
            ErrorReporter.reportError(bidContext, errorCode, skipDefaultAd);
            return new Pair(adArray, new Pair(errorCode, ERROR_DETAIL_CODE_GROUP_ERROR));
        }

        adArray = groupInfo.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 151));
        // An empty array is handled like a missing one: ErrorReporter receives ERROR_CODE_NO_AD
        // and the returned pair is (5004, 2005).
        if (adArray != null && adArray.length() > 0) {
            return new Pair(adArray, new Pair(ERROR_CODE_NO_ERROR, ERROR_DETAIL_CODE_NO_ERROR));
        }

        ErrorReporter.reportError(bidContext, ERROR_CODE_NO_AD, skipDefaultAd);
        return new Pair(null, new Pair(ERROR_CODE_SERVER_ERROR, ERROR_DETAIL_CODE_AD_ARRAY_ERROR));

    }



    /**
     * Acts only when adpos is non-null, one of its string fields is non-empty and context is
     * non-null. Even then it acts only if a config value, default 0, equals 1; it then stores
     * another string field of adpos through PrefUtils.putString2.
     */
    public static void reportAppInfo(JSONObject adpos, Context context) throws JSONException {
        if (adpos != null && !TextUtils.isEmpty(adpos.optString(HexDecryptUtils.decrypt(new byte[] {}, 48))) && context != null) {
            int appInfoReportEnable = AppContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[] {}, 162), REPORT_APP_DEFAULT_ENABLE);

            if (appInfoReportEnable == REPORT_APP_INFO_ENABLE_ON) {
                String appname = adpos.optString(Base64DecryptUtils.decrypt(new byte[] {}, 253));
                PrefUtils.putString2(HexDecryptUtils.decrypt(new byte[] {}, 117), appname);
            }
        }
    }

    // 根据目标应用的安装状态过滤广告
    public static List<JSONObject> filterAds(JSONArray ads, AdRequestInfo adRequestInfo, String ri) {
        // Null flags skip both the length check and the per-index flag writes in
        // filterAdsWithFlags.
        return AdPluginUtils.filterAdsWithFlags(ads, adRequestInfo, ri, null);
    }

    /**
     * Returns the kept ads in input order. When filterFlags is given, filterFlags[i] is set to
     * true for an ad dropped because its install state matched its auto-send mode, and to false
     * for a kept one, so callers can map results back to positions.
     */
    public static List<JSONObject> filterAdsWithFlags(JSONArray ads, AdRequestInfo adRequestInfo, String ri, boolean[] filterFlags) {
        List<JSONObject> adJSONDataList = new ArrayList<JSONObject>();
        JSONArray adReportArray = new JSONArray();
        if (ads != null) {
            // A length mismatch returns an empty list at once, before any counting or reporting,
            // including the all-dropped summary at the end.
            if (filterFlags != null && ads.length() != filterFlags.length) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[] {}, 26));
                return adJSONDataList;
            }

            Logger.log(Base64DecryptUtils.decrypt(new byte[] {}, 24) + ads.length(), new Object[0]);
            InstallCounter installCounter = new InstallCounter();
            Context context = AppContext.getInstance().getContext();
            // When this config value is positive, type-30 ads are also install-checked; otherwise
            // they pass through like ordinary ads.
            boolean isInstalledDirectly = AppContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[] {}, 243), 0) > 0;
            JSONObject adJSONData;
            for (int i = 0; i < ads.length(); i++) {
                adJSONData = ads.optJSONObject(i);
                boolean isAppAd = AdResponseParser.isAppAd(adJSONData);
                boolean isType25Ad = isType25(adJSONData);
                boolean isType1000 = isType1000(adJSONData);
                boolean isType30 = isType30(adJSONData);
                // Ads of none of the checked kinds are kept unconditionally.
                if (!isAppAd && !isType25Ad && !isType1000 && (!isInstalledDirectly || !isType30)) {
                    adJSONDataList.add(adJSONData);
                    if (filterFlags != null) {
                        filterFlags[i] = false;
                    }
                } else {
                    String url = null;
                    if (isAppAd) {
                        url = AdResponseParser.getAdUrl(adJSONData);
                    } else if (isType25Ad) {
                        url = HexDecryptUtils.decrypt(new byte[] {}, 186);
                    } else {
                        JSONObject downloadParams = adJSONData.optJSONObject(Base64DecryptUtils.decrypt(new byte[] {}, 106));
                        if (downloadParams != null) {
                            url = downloadParams.optString(Base64DecryptUtils.decrypt(new byte[] {}, 81));
                        }
                        if (TextUtils.isEmpty(url)) {
                            adJSONDataList.add(adJSONData);
                            if (filterFlags != null) {
                                filterFlags[i] = false;
                            }
                            continue;
                        }
                    }
                    boolean isInstalled = AppInstallChecker.isInstalled(context, url);
                    boolean installed = false;
                    // Same rule as resolveInstallAction. Installed with auto-send 1, or not
                    // installed with auto-send 2, drops the ad and records it in installCounter
                    // with kind 2 or 1 respectively. Any other combination, including a missing
                    // field read as 0, keeps the ad.
                    int autoSend = adJSONData.optInt(HexDecryptUtils.decrypt(new byte[] {}, 3));
                    try {
                        if (isInstalled && autoSend == 1) {
                            installCounter.record(adJSONData.optString(HexDecryptUtils.decrypt(new byte[] {}, 183)), 2);
                            installed = true;
                        } else if (!isInstalled && (autoSend == 2)) {
                            installCounter.record(adJSONData.optString(Base64DecryptUtils.decrypt(new byte[] {}, 186)), 1);
                            installed = true;
                        } else {
                            adJSONDataList.add(adJSONData);
                            installed = false;
                        }

                        if (filterFlags != null) {
                            filterFlags[i] = installed;
                        }

                        // Each dropped ad triggers InstallReporter and adds its ReportParams to
                        // adReportArray for the summary. It also sends a JSON-level report with
                        // the auto-send value and, if the request has an ad type, an SDK-level
                        // report with that type's code.
                        if (installed) {
                            InstallReporter.reportInstallWithTime(context, url, adRequestInfo, ri);
                            ReportParams reportParams = new ReportParams();
                            reportParams.put(HexDecryptUtils.decrypt(new byte[] {}, 86), url);
                            reportParams.put(Base64DecryptUtils.decrypt(new byte[] {}, 160), System.currentTimeMillis() + "");
                            byte[] payLoad;
                            // The status parameter gets one of two payloads depending on whether
                            // the app was found installed.
                            if (isInstalled) {
                                payLoad = new byte[] { 89, 65, 61, 61, 10 };
                                reportParams.put(HexDecryptUtils.decrypt(new byte[] { 101, 11, 120, 12, 109, 1, 109, 50, 65, 53, 84, 32, 85, 38 }, 12), Base64DecryptUtils.decrypt(payLoad, 81));
                            } else {
                                payLoad = new byte[] { 85, 65, 61, 61, 10 };
                                reportParams.put(HexDecryptUtils.decrypt(new byte[] { 101, 11, 120, 12, 109, 1, 109, 50, 65, 53, 84, 32, 85, 38 }, 12), Base64DecryptUtils.decrypt(payLoad, 96));
                            }
                            reportParams.put(HexDecryptUtils.decrypt(new byte[] {}, 252), ri);
                            String ext = HexDecryptUtils.decrypt(new byte[] {}, 90);
                            reportParams.put(ext, ReportClient.buildQuery(adRequestInfo));
                            adReportArray.put(reportParams);
                            BidContext bidContext = new BidContext();
                            bidContext.setPosId(adRequestInfo.getPosId());
                            bidContext.setAdType(adRequestInfo.getAdType());
                            bidContext.setAdSource(adJSONData.optString(HexDecryptUtils.decrypt(new byte[] {}, 233)));
                            bidContext.setAdJson(adJSONData);
                            ReportSender.send(ACTION_RECEIVED_3RD_INSTALLED_JSON, bidContext, Integer.valueOf(autoSend), reportParams);
                            if (adRequestInfo.getAdType() != null) {
                                ReportSender.send(ACTION_RECEIVED_3RD_INSTALLED_SDK, bidContext, Integer.valueOf(adRequestInfo.getAdType().getCode()), reportParams);
                            }
                        }
                    } catch (Exception e) {
                        // A failure while handling one ad is only logged; the loop goes on with
                        // the next ad.
                        Logger.log(Base64DecryptUtils.decrypt(new byte[] {}, 69) + e.getMessage(), new Object[0]);
                    }
                }
            }

            // 开屏广告从第二条起，对该字段为空的广告计数
            int size = adJSONDataList.size();
            // For splash requests the first kept ad is skipped. Each later kept ad whose checked
            // field is empty is recorded with kind 3; with four kept ads, for example, indices 1
            // to 3 are examined.
            if (adRequestInfo.getAdType() == AdType.SPLASH && size > 1) {
                for (int i = 1; i < size; i++) {
                    JSONObject itemAd = adJSONDataList.get(i);
                    if (TextUtils.isEmpty(itemAd.optString(HexDecryptUtils.decrypt(new byte[] {}, 37)))) {
                        installCounter.record(itemAd.optString(Base64DecryptUtils.decrypt(new byte[] {}, 183)), 3);
                    }
                }
            }

            // Counts from this call are flushed once, after the per-ad pass and the splash pass
            // have both recorded.
            installCounter.flush();
        }

        // The summary is sent only when a non-empty input lost every ad, and it carries the
        // ReportParams of each dropped ad. A null ads array skips it and returns an empty list.
        if (ads != null && ads.length() > 0 && adJSONDataList.size() == 0) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(Base64DecryptUtils.decrypt(new byte[] {}, 245), adReportArray);
            ReportSender.sendWithParams(ACTION_ALL_AD_3RD_INSTALLED, new BidContext().setPosId(adRequestInfo.getPosId()), Integer.valueOf(adRequestInfo.getAdType().getCode()), reportParams);
        }
        Logger.log(Base64DecryptUtils.decrypt(new byte[] {}, 38) + adJSONDataList.size(), new Object[0]);
        return adJSONDataList;
    }

    /**
     * Returns null unless context is non-null and the config value is exactly 1; in that case it
     * returns the stored preference string, defaulting to an empty string.
     */
    public static String getStoredValue(Context context) {
        String pkgList = null;
        if (context != null && AppContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[] {}, 138), 0) == 1) {
            pkgList = PrefUtils.getString2(HexDecryptUtils.decrypt(new byte[] {}, 42), "");
        }
        return pkgList;
    }

    // Android 11 及以上且未声明所需权限时上报
    public static void reportPackageVisibility(Context context) {
        // Both the device SDK level and the app's targetSdkVersion must be at least API 30. Only
        // then is a false result from checkRequiredPermission logged and reported, once per call.
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
                if (!AdPluginUtils.checkRequiredPermission(context)) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[] {}, 171), new Object[0]);
                    ReportSender.send(ACTION_PACKAGE_VISIBILITY_ERROR, null);
                }
            }
        }
    }

    /**
     * Uses double-checked locking. The first caller with a non-null context scans the app's
     * requested permissions for one specific name and stores TRUE if it is found. Every later call
     * returns the cached value whichever context it passes. A null context returns false without
     * touching the cache.
     */
    public static boolean checkRequiredPermission(Context context) {
        if (context == null) {
            return false;
        } else {
            if (permissionCheckResult == null) {
                synchronized(AdPluginUtils.class) {
                    if (permissionCheckResult == null) {
                        // FALSE is stored before the lookup so that a NameNotFoundException or a
                        // null permission list leaves a definite false result.
                        permissionCheckResult = Boolean.FALSE;
                        String packageName = context.getPackageName();

                        try {
                            String[] requestedPermissions = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                            if (requestedPermissions != null) {
                                int length = requestedPermissions.length;

                                for(int i = 0; i < length; ++i) {
                                    if (HexDecryptUtils.decrypt(new byte[] {}, 49).equals(requestedPermissions[i])) {
                                        permissionCheckResult = Boolean.TRUE;
                                        break;
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // 查询失败时结果保持为 false
                        }
                    }
                }
            }

            return permissionCheckResult;
        }
    }

    // 时间戳已过去时打印经过的时长并返回 true
    public static boolean logElapsedTime(long timestamp) {
        // The timestamp must be on the elapsedRealtime scale, as resolveStartTime produces.
        // Returns false when it is zero, negative or not earlier than now. Otherwise it logs the
        // gap as hours, minutes and seconds; for example, 3,723,000 ms gives 1 h 2 min 3 s.
        boolean result = true;

        long current = SystemClock.elapsedRealtime();
        if (current > timestamp && timestamp > 0) {
            long elapsedTime = current - timestamp;
            long hours = elapsedTime / 3600000;
            long minutes = elapsedTime / 60000 % 60;
            long second = elapsedTime / 1000 % 60;
            GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[] {}, 117), current, timestamp, hours,
                    minutes, second));
        } else {
            result = false;
        }

        return result;
    }

    // 下载类广告的目标应用是否已安装
    public static boolean isApkInstalled(Context context, AdItem adItem) {
        // Only APK ads are checked, by the app info's package name. An install state of 1 from
        // ApkStateManager counts as installed and any other state as not. adItem must be non-null.
        if (adItem.isApkAd()) {
            int installState = ApkStateManager.getInstance().getInstallState(context, adItem.getAppInfo().getPackageName());
            if (installState == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * The expiry is on the elapsedRealtime scale of resolveStartTime. A positive per-item cache
     * time in minutes wins; 30, for example, gives startTime + 1,800,000 ms. Otherwise a config
     * value keyed by ad type is used, defaulting to 1560 minutes (26 hours).
     */
    public static long getCacheTimeoutMillis(AdItem adItem) {
        long startTime = resolveStartTime(adItem);
        if (adItem.getCacheTime() > 0) {
            return adItem.getCacheTime() * 60 * 1000L + startTime;
        }

        String cacheTimeKey = "";
        // Ad types not listed keep an empty key for the config lookup.
        switch (adItem.getAdType()) {
            case UNIFIED_BANNER:
            case Banner2:
                cacheTimeKey = HexDecryptUtils.decrypt(new byte[] {}, 129);
                break;
            case UNIFIED_INTERSTITIAL:
            case INTERSTITIAL3:
                cacheTimeKey = HexDecryptUtils.decrypt(new byte[] {}, 190);
                break;
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
            case INTERSTITIAL3_FULL:
                cacheTimeKey = HexDecryptUtils.decrypt(new byte[] {}, 108);
                break;
            case NATIVEUNIFIEDAD:
            case NATIVEEXPRESSAD:
            case EXPRESS2:
                cacheTimeKey = HexDecryptUtils.decrypt(new byte[] {}, 81);
                break;
            case REWARDVIDEOAD:
            case REWARDVIDEOAD2:
                cacheTimeKey = Base64DecryptUtils.decrypt(new byte[] {}, 181);
                break;
            case SPLASH:
                cacheTimeKey = Base64DecryptUtils.decrypt(new byte[] {}, 178);
                break;
        }

        int cacheTime = DEFAULT_CACHE_MINUTES;
        int configCacheTime = AppContext.getInstance().getConfig().getInt(adItem.getConfigKey(), cacheTimeKey, DEFAULT_CACHE_MINUTES);
        // Config values from 1 to 10000 are used as minutes directly. Larger ones go to AdIdMapper
        // with the item's position id, falling back to 1560. Zero or negative values keep 1560.
        if (configCacheTime > 0 && configCacheTime <= MAX_DIRECT_CACHE_MINUTES) {
            cacheTime = configCacheTime;
        } else if (configCacheTime > MAX_DIRECT_CACHE_MINUTES) {
            // 超出范围的配置值需再做一次映射
            cacheTime = AdIdMapper.getInstance().getMappedId(adItem.getPosId(), String.valueOf(configCacheTime), DEFAULT_CACHE_MINUTES);
        }

        return cacheTime * 60 * 1000L + startTime;
    }

    /**
     * Codes returned by parseAdArray: main code 2000 means success and 5004 a server-side failure,
     * each paired with a detail code from 2000 to 2005 naming the failing step. 5025 only reaches
     * ErrorReporter.
     */
    private static final int ERROR_CODE_NO_ERROR = 2000;
    private static final int ERROR_CODE_NO_AD = 5025;
    private static final int ERROR_CODE_SERVER_ERROR = 5004;
    private static final int ERROR_DETAIL_CODE_NO_ERROR = 2000;
    private static final int ERROR_DETAIL_CODE_SERVER_DATA_ERROR = 2001;
    private static final int ERROR_DETAIL_CODE_DATA_JSON_ERROR = 2002;
    private static final int ERROR_DETAIL_CODE_GROUP_JSON_ERROR = 2003;
    private static final int ERROR_DETAIL_CODE_GROUP_ERROR = 2004;
    private static final int ERROR_DETAIL_CODE_AD_ARRAY_ERROR = 2005;
    /**
     * 157,680,000,000 ms equals 5 × 365 × 86,400,000 ms; resolveStartTime uses it as the threshold
     * between wall-clock and elapsed-realtime values.
     */
    private static final long FIVE_YEARS_MILLIS = 157680000000L;
    /**
     * Return values of resolveInstallAction.
     */
    private static final int DOWNLOAD_ACTION_NONE = 0;
    private static final int DOWNLOAD_ACTION_OPEN = 2;
    private static final int DOWNLOAD_ACTION_DOWN = 1;
    /**
     * Default and enabling value of the config flag read in reportAppInfo.
     */
    private static final int REPORT_APP_DEFAULT_ENABLE = 0;
    private static final int REPORT_APP_INFO_ENABLE_ON = 1;
    /**
     * Cache lifetimes in minutes, used by getCacheTimeoutMillis.
     */
    private static final int DEFAULT_CACHE_MINUTES = 1560;
    private static final int MAX_DIRECT_CACHE_MINUTES = 10000;
    /**
     * Action ids passed to ReportSender for dropped ads, the all-dropped summary and the package
     * visibility check.
     */
    private static final int ACTION_RECEIVED_3RD_INSTALLED_JSON = 100202;
    private static final int ACTION_RECEIVED_3RD_INSTALLED_SDK = 100212;
    private static final int ACTION_ALL_AD_3RD_INSTALLED = 100222;
    private static final int ACTION_PACKAGE_VISIBILITY_ERROR = 1130005;
}
