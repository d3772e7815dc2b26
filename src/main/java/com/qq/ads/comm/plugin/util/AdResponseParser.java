/*
 * Turns an ad's JSON object into AdInfo and AdAppInfo models and extracts its URL, with every key
 * obtained through the decrypt helpers. parseAdInfo reads an ext sub-object and fills app info
 * from it when present. It then branches on isAppAd or isSpecialAd, and each branch reads the same
 * model fields from different places. Every read uses an opt accessor, so missing keys give empty
 * strings, 0 or NaN rather than exceptions. Both branches look up install status from ApkManager
 * once the package name is set.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdAppInfo;
import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;

public class AdResponseParser {
    public static AdInfo parseAdInfo(JSONObject adObject) {
        AdInfo adInfo = new AdInfo();
        // With no ext object none of the branches fill anything, and an AdInfo with default values
        // is returned.
        JSONObject adExtObject = adObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 51));
        if (null != adExtObject) {
            JSONObject appInfoObj = adExtObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 151));
            if (null != appInfoObj) {
                adInfo.setAppInfo(parseAppInfo(appInfoObj));
            }
        }
        // isAppAd is tested first, so an object that satisfies both predicates takes this branch.
        if (isAppAd(adObject)) {
            if (null != adExtObject) {
                adInfo.setPackageName(adExtObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 178)));
                // This branch supplies fallbacks of score 5 and file size 100000 for missing keys.
                // optDouble without a fallback yields NaN.
                adInfo.setScore(adExtObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 73), 5));
                adInfo.setFileSize(adExtObject.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 197), 100000L));
                adInfo.setRating(adExtObject.optDouble(HexDecryptUtils.decrypt(new byte[]{}, 233)));
                adInfo.setAppName(adExtObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 31)));
                adInfo.setDownloadUrl(adExtObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 167)));
                adInfo.setDescription(adExtObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 165)));
                adInfo.setDownloadCount(adExtObject.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 71)));
                // Status is looked up after setPackageName, so it uses the parsed name, which is
                // an empty string if the key was missing.
                adInfo.setApkStatus(ApkManager.getInstance().getStatus(adInfo.getPackageName()));
            }
        } else if (isSpecialAd(adObject)) {
            if (null != adExtObject) {
                JSONObject richAdInfoObject = adExtObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 178));
                // The early return gives an AdInfo carrying only the app info set above, if any.
                if (null == richAdInfoObject) {
                    return adInfo;
                }
                // The package name comes from the nested app object when present, otherwise from
                // the rich info object itself.
                JSONObject appObject = richAdInfoObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 34));
                if (null != appObject) {
                    adInfo.setPackageName(appObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 120)));
                } else {
                    adInfo.setPackageName(richAdInfoObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 159)));
                }
                // Unlike the app branch there are no fallbacks here, so missing score and size
                // become 0.
                adInfo.setScore(adExtObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 14)));
                adInfo.setRating(adExtObject.optDouble(HexDecryptUtils.decrypt(new byte[]{}, 189)));
                adInfo.setAppName(adExtObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 72)));
                adInfo.setDescription(adExtObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 141)));
                adInfo.setDownloadCount(adExtObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 89)));
                adInfo.setApkStatus(ApkManager.getInstance().getStatus(adInfo.getPackageName()));
                JSONObject packageObject = richAdInfoObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 30));
                // With a nested file-size object, both size and URL come from it. If that object
                // is missing, only the size falls back to the ext object and the URL stays unset.
                // Without the package object, both are read from the ext object.
                if (packageObject != null) {
                    JSONObject fileSizeObject = packageObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 141));
                    if (fileSizeObject != null) {
                        adInfo.setFileSize(fileSizeObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 124)));
                        adInfo.setDownloadUrl(fileSizeObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 231)));
                    } else {
                        adInfo.setFileSize(adExtObject.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 109)));
                    }
                } else {
                    adInfo.setFileSize(adExtObject.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 176)));
                    adInfo.setDownloadUrl(adExtObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 252)));
                }
            }
        }
        return adInfo;
    }

    /**
     * Missing keys become an empty string or 0. appObject must be non-null because its methods are
     * called directly.
     */
    public static AdAppInfo parseAppInfo(JSONObject appObject) {
        AdAppInfo appInfo = new AdAppInfo();
        appInfo.setDeveloper(appObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
        appInfo.setVersionName(appObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 132)));
        appInfo.setAppSize(appObject.optLong(HexDecryptUtils.decrypt(new byte[]{}, 38)));
        appInfo.setPrivacyUrl(appObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 162)));
        appInfo.setPermissionsUrl(appObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 173)));
        appInfo.setDescriptionUrl(appObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 99)));
        return appInfo;
    }

    /**
     * True for types 19, 12, 5 and 38.
     */
    public static boolean isTargetType(int adType) {
        return adType == 19 || adType == 12 || adType == 5 || adType == 38;
    }

    /**
     * Types 19 and 12 are a subset of the target types.
     */
    public static boolean isInstallType(int adType) {
        return adType == 19 || adType == 12;
    }

    /**
     * A target type counts unless the ad is branded and of an install type. For example, branding
     * 1 with type 19 gives false, branding 1 with type 5 gives true, and branding 0 with type 12
     * gives true. A null object gives false.
     */
    public static boolean isSpecialAd(JSONObject adObject) {
        if (adObject != null) {
            boolean isBranding = adObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 146)) == 1;
            int adType = adObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 88));
            return !(isBranding && isInstallType(adType)) && isTargetType(adType);
        }
        return false;
    }

    public static boolean isAppAd(JSONObject adObject) {
        // Null-safe: a null object is not an app ad.
        return (null != adObject && adObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 35)) == 38);
    }

    /**
     * Returns null for a null object, a missing data object, an object matching neither predicate,
     * or a special ad without its nested info. Otherwise it returns the optString result, which
     * can be an empty string.
     */
    public static String getAdUrl(JSONObject adObject) {
        if (adObject != null) {
            String url;
            JSONObject adData = adObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 114));
            if (isAppAd(adObject) && adData != null) {
                url = adData.optString(Base64DecryptUtils.decrypt(new byte[]{}, 145));
            } else if (isSpecialAd(adObject) && adData != null) {
                JSONObject adInfo = adData.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 67));
                if (adInfo == null) {
                    return null;
                }
                JSONObject appInfo = adInfo.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 57));
                // Prefers the URL inside the nested app object and falls back to the info object's
                // own key.
                if (appInfo == null) {
                    url = adInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 151));
                } else {
                    url = appInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 83));
                }
            } else {
                return null;
            }
            return url;
        }
        return null;
    }
}
