/*
 * Looks up an installed package's version name and reports each failed lookup through ReportSender
 * as event 100192, with a code naming the step that failed. getCurrentAppVersion reads a sampling
 * threshold from settings (default 1000) and passes it, with a fixed package name, to
 * getPackageVersion.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Random;

public class AppVersionUtils {

    public static String getCurrentAppVersion(){
        // max_random is compared with a draw from 0 to 9999, so the default of 1000 samples about
        // a tenth of not-found reports.
        int max_random = AppContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0),1000);
        return getPackageVersion(HexDecryptUtils.decrypt(new byte[]{}, 149),max_random);
    }

    /**
     * 获取指定包名应用的版本号
     *
     * @return 版本号，获取失败时返回null
     */
    public static String getPackageVersion(String packageName,int max_random){

        ReportParams reportParams =new ReportParams();
        // Codes are 1 for an empty name, 2 for no context, 3 for no package manager and 4 for null
        // package info. Each path that sets a code falls through to the single report at the end.
        Integer errorCode=null;
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 185));
            errorCode=1;
        } else {
            // The package name is added only on this branch, so a code 1 report carries no name.
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 136), packageName);
            Context context = AppContext.getInstance().getContext();
            if (context == null) {
                LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 208) + packageName);
                errorCode=2;

            } else {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    if (null == packageManager) {
                        LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 142) + packageName);
                        errorCode=3;
                    } else {
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        if (null != packageInfo) {
                            // Success returns at once, so no report is sent.
                            return packageInfo.versionName;
                        } else {
                            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 60) + packageName);
                            errorCode=4;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    String errMsg=e.toString();
                    LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 220), errMsg);
                    // A missing package reports code 5 only when the draw is below max_random, and
                    // returns null without reaching the report below. A max_random of 0 or less
                    // suppresses the report, and 10000 or more sends it every time.
                    int randomV=(new Random()).nextInt(10000);
                    // Only a sampled share of "not found" failures is reported
                    if (randomV<max_random) {
                        ReportSender.report(100192,null,5,reportParams);
                    }
                    return null;
                }
            }
         }
            // errorCode is set on every path that reaches this line, so the report always carries
            // a code from 1 to 4.
            ReportSender.report(100192,null,errorCode,reportParams);

        return null;
    }


}
