package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.report.ReportSender;

public class SafeConcat {
    public static String concatWithLimitReport(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return str;
        }
        String limitKey = Base64DecryptUtils.decrypt(new byte[]{}, 132);
        int limit = AppContext.getInstance().getConfig().getInt(limitKey, 2000);
        // Over the configured length limit: log and report instead of appending
        if (str.length() + str2.length() > limit) {
            String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 208);
            Object[] objArr = {str, str2};
            String logFormat = HexDecryptUtils.decrypt(new byte[]{}, 137);
            LogUtil.logTagged(logTag, logFormat, objArr);
            ReportSender.report(100162, null);
            return str;
        } else {
            return StringUtil.appendParam(str, Base64DecryptUtils.decrypt(new byte[]{}, 25), str2);
        }
    }

    public static boolean isValid(String str) {
        return StringUtil.checkParam(str, Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 71));
    }

    public static String concatWithLimit(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return str;
        }
        String limitKey = HexDecryptUtils.decrypt(new byte[]{}, 4);
        int limit = AppContext.getInstance().getConfig().getInt(limitKey, 2000);
        // Over the configured length limit: log and report instead of appending
        if (str.length() + str2.length() > limit) {
            String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 157);
            Object[] objArr = {str, str2};
            String logFormat = HexDecryptUtils.decrypt(new byte[]{}, 35);
            LogUtil.logTagged(logTag, logFormat, objArr);
            ReportSender.report(100022, null);
            return str;
        } else {
            return StringUtil.appendParam(str, Base64DecryptUtils.decrypt(new byte[]{}, 135), str2);
        }
    }
}
