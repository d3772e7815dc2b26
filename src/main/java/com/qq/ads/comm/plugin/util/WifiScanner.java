/*
 * Builds a list of nearby Wi-Fi networks, strongest signal first, capped at maxCount. It caches
 * the list in a volatile static, using double-checked locking so that only one thread builds it.
 * Each entry joins a transformed, upper-cased BSSID with the signal level.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yaq.gdtadv;

public class WifiScanner {
    public static volatile List<String> wifiCache = null;

    // Orders scan results by signal level, strongest first
    public static class ScanResultComparator implements Comparator<ScanResult> {
        public ScanResultComparator() {
        }

        @Override // java.util.Comparator
        public int compare(ScanResult first, ScanResult second) {
            // Returns a positive value when second is stronger, so higher levels sort first; for
            // example, -40 comes before -70.
            return second.level - first.level;
        }
    }

    public static String getWifiInfo(Context context) {
        return (String) gdtadv.getobjresult(250, 1, context);
    }

    public static void reportScanDuration(int durationMs) {
        if (durationMs > 100) {
            // Durations over 100 up to 1000 ms map to durationMs/100, so 450 gives 4 and 1000
            // gives 10. Longer durations map to whole seconds plus 10, so 2500 gives 12.
            int bucket = 100 > durationMs || durationMs > 1000 ? (durationMs / 1000) + 10 : durationMs / 100;
            ReportSender.reportWithValue(9120001, null, Integer.valueOf(bucket));
        }
    }

    public static List<String> scanWifiNetworks(Context context, int maxCount) {
        if (!PermissionUtil.hasCallingPermission(context)) {
            return null;
        }
        // Permission is checked before the cache, so even a cached list is withheld when the
        // permission is missing.
        if (wifiCache == null) {
            synchronized (WifiScanner.class) {
                if (wifiCache != null) {
                    return wifiCache;
                }
                ArrayList networks = new ArrayList();
                try {
                    long startTime = System.currentTimeMillis();
                    List<ScanResult> scanResults = ((WifiManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 164))).getScanResults();
                    reportScanDuration((int) (System.currentTimeMillis() - startTime));
                    if (scanResults == null || scanResults.size() == 0) {
                        // A null or empty scan returns before the cache is set, so the next call
                        // scans again.
                        return null;
                    }
                    Collections.sort(scanResults, new ScanResultComparator());
                    int count = 0;
                    for (ScanResult scanResult : scanResults) {
                        LogUtil.log(scanResult.SSID + HexDecryptUtils.decrypt(new byte[]{-110}, 238) + scanResult.BSSID + Base64DecryptUtils.decrypt(new byte[]{}, 245) + scanResult.level, new Object[0]);
                        networks.add(scanResult.BSSID.replace(Base64DecryptUtils.decrypt(new byte[]{}, 116), "").toUpperCase() + Base64DecryptUtils.decrypt(new byte[]{}, 30) + scanResult.level);
                        count++;
                        // count is at least 1 when compared, so a maxCount of zero or less keeps
                        // every result.
                        if (count == maxCount) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 250) + e.getMessage(), new Object[0]);
                }
                // This line is also reached after an exception, so any entries added before the
                // failure stay cached from then on.
                wifiCache = new ArrayList(networks);
            }
        }
        return wifiCache;
    }
}
