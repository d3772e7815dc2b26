/*
 * Sends report URLs taken from an ad's JSON data or from an AdItem through HttpUtil.sendGet. Null
 * inputs, disabled reporting and empty URLs are skipped.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import com.qq.e.comm.plugin.ad.AdObject;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class ReportUtil {
    public static void reportFromObject(AdObject ad, JSONObject adDataObject) {
        // Report mode 1 suppresses reporting. A missing URL key yields an empty string, which
        // reportUrl drops.
        if (ad == null || adDataObject == null || 1 == ad.getReportMode()) {
            return;
        }
        String targetUrl = adDataObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 191));
        reportUrl(targetUrl);
    }

    public static void reportAd(AdItem adItem) {
        if (null == adItem || !adItem.shouldReport()) {
            return;
        }
        String url = adItem.getReportUrl();
        reportUrl(url);
    }

    public static void reportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpUtil.sendGet(url, true);
        }
    }
}
