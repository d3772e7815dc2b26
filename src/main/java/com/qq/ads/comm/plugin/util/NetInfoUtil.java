/*
 * Caches the network type name and the local IP as one pair, which getInfo fills on its first call
 * unless an outside refresh is flagged as running.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Pair;

/**
 * 网络信息缓存：（移动网络类型，本机 IP），由 {@link RunTask} 在后台刷新
 */
public class NetInfoUtil {
    public static volatile Pair<String, String> info;
    public static volatile boolean refreshing;

    public static Pair<String, String> getInfo() {
        // While refreshing is true and nothing is cached yet, this returns null instead of
        // starting a second lookup.
        if (info == null && !refreshing) {
            refresh();
        }
        return info;
    }

    public static void setRefreshing(boolean isRefreshing) {
        refreshing = isRefreshing;
    }

    public static void refresh() {
        // Both values are read first and then published in one volatile write, so a reader never
        // sees a half-built pair.
        info = new Pair<>(NetworkUtils.getNetworkTypeName(), DeviceInfoUtil.getLocalIpAddress());
    }
}
