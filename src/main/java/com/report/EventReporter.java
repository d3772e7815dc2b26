/*
 * Static helpers that forward analytics events to AnalyticsHub, using the application held by
 * SdkController. Each method catches every Throwable and only prints its stack trace, so a failed
 * report never reaches the caller. trackEventMap converts arbitrary values to strings,
 * trackEventHashMap passes its map through unchanged, and trackEventWithInfo attaches four signed
 * values for one specific event id only.
 */
package com.report;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.SdkConfig;
import com.cytavex.analytics.AnalyticsHub;

import app.reporting.SdkController;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 添加上报方法
 **/
public final class EventReporter {
    /**
     * The private constructor leaves the static methods as the only way to use the class.
     */
    private EventReporter() {
    }

    //是否初始化
    private static boolean initialized;

    public static void trackEventMap(String eventId, Map<String, Object> event) {
        try {
            HashMap<String, String> params = new HashMap<>();
            if (event != null) {
                for (String key : event.keySet()) {
                    // Concatenation turns a null value into the text "null" instead of dropping
                    // the key. For example, {count=3, tag=null} becomes {count="3", tag="null"}.
                    params.put(key, "" + event.get(key));
                }
            }
            AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getApplication(), eventId, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void trackEventHashMap(String eventId, HashMap<String, String> event) {
        try {
            AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getApplication(), eventId, event);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void trackEventWithInfo(String eventId) {
        try {
            // 只有指定的事件才附加额外信息
            if (!TextUtils.equals(eventId, HexDecryptUtils.decrypt(new byte[]{}, 46))) {
                AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getApplication(), eventId);
            } else {
                HashMap<String, String> info = new HashMap<>();
                // Each of the four entries pairs a decrypted key with SdkConfig.nativeSign applied
                // to a decrypted input.
                info.put(HexDecryptUtils.decrypt(new byte[]{}, 155), SdkConfig.nativeSign(Base64DecryptUtils.decrypt(new byte[]{}, 132)));
                info.put(Base64DecryptUtils.decrypt(new byte[]{}, 3), SdkConfig.nativeSign(Base64DecryptUtils.decrypt(new byte[]{}, 133)));
                info.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), SdkConfig.nativeSign(HexDecryptUtils.decrypt(new byte[]{}, 103)));
                info.put(HexDecryptUtils.decrypt(new byte[]{}, 79), SdkConfig.nativeSign(Base64DecryptUtils.decrypt(new byte[]{}, 110)));

                AnalyticsHub.getInstance().event(SdkController.getSharedInstance().getApplication(), eventId, info);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Copies the initialized flag into a local variable and returns nothing, so callers observe no
     * result.
     */
    public static void readInitialized() {
        boolean isInitialized = initialized;
    }
}
