/*
 * Keeps a process-wide tracking switch and answers whether uploads may happen and how long to wait
 * between attempts. enabled is read and written under the class lock. Uploads are allowed only
 * when both tokens from the crypto ConfigManager are non-empty and TAG is not disabled. The
 * interval comes from the remote interval list, falling back to 60000.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger;

public class TrackConfig {
    private static String TAG = HexDecryptUtils.decrypt(new byte[]{}, 24);
    private static volatile boolean enabled = false;
    private static volatile boolean ready = true;

    /**
     * A static synchronized method already holds the class lock, so the inner block re-enters the
     * same monitor.
     */
    public static synchronized boolean getEnabled() {
        boolean current;
        synchronized (TrackConfig.class) {
            current = enabled;
        }
        return current;
    }

    public static synchronized void setEnabled(boolean enabled) {
        synchronized (TrackConfig.class) {
            TrackConfig.enabled = enabled;
        }
    }

    /**
     * Readiness here means network connectivity and nothing more.
     */
    public static boolean isSdkReady() {
        return NetworkUtils.isNetworkConnected();
    }

    public static boolean isUploadAllowed() {
        boolean allowed = false;
        try {
            String[] tokens = com.xiaomi.onetrack.crypto.ConfigManager.getInstance().getTokens();
            // The first two tokens must both be non-empty. A null or too-short array throws, is
            // caught and leaves allowed false.
            boolean hasTokens = (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) ? false : true;
            boolean disabled = CommonUtil.isDisabled(TAG);
            if (hasTokens && !disabled) {
                allowed = true;
            }
        } catch (Exception e) {
            Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 255), e);
        }
        return allowed;
    }

    /**
     * Debug mode returns 0 with no wait. Otherwise the entry at position i + 1 is used, so i = 0
     * reads entry 1. Any failure to read that entry keeps 60000.
     */
    public static int getInterval(int i) {
        int interval = 60000;
        if (Logger.debugMode) {
            Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 184));
            return 0;
        }
        try {
            interval = RemoteConfig.getIntervals().get(i + 1);
        } catch (Exception e) {
            // keep the default interval
        }
        Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 127) + interval);
        return interval;
    }
}
