/*
 * Appends a value to a URL through StringUtil.appendParam, but only when the combined raw length
 * stays within a config-supplied limit that defaults to 2000. The two concat methods differ only
 * in their config key, log text, report id and parameter name. isValid delegates to
 * StringUtil.checkParam with two decoded constants.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.report.ReportSender;

public class SafeConcat {
    public static String concatWithLimitReport(String url, String value) {
        // When the url or the value is null or empty, the url is returned unchanged, and no config
        // read or report happens.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(value)) {
            return url;
        }
        String limitKey = Base64DecryptUtils.decrypt(new byte[]{}, 132);
        int limit = AppContext.getInstance().getConfig().getInt(limitKey, 2000);
        // Over the configured length limit: log and report instead of appending
        if (url.length() + value.length() > limit) {
            String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 208);
            Object[] logArgs = {url, value};
            String logFormat = HexDecryptUtils.decrypt(new byte[]{}, 137);
            LogUtil.logTagged(logTag, logFormat, logArgs);
            ReportSender.report(100162, null);
            return url;
        } else {
            return StringUtil.appendParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 25), value);
        }
    }

    public static boolean isValid(String url) {
        return StringUtil.checkParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 71));
    }

    public static String concatWithLimit(String url, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(value)) {
            return url;
        }
        String limitKey = HexDecryptUtils.decrypt(new byte[]{}, 4);
        int limit = AppContext.getInstance().getConfig().getInt(limitKey, 2000);
        // Over the configured length limit: log and report instead of appending
        if (url.length() + value.length() > limit) {
            String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 157);
            Object[] logArgs = {url, value};
            String logFormat = HexDecryptUtils.decrypt(new byte[]{}, 35);
            LogUtil.logTagged(logTag, logFormat, logArgs);
            ReportSender.report(100022, null);
            return url;
        } else {
            return StringUtil.appendParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 135), value);
        }
    }
}
