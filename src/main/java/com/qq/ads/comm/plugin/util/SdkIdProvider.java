/*
 * Returns the SDK id saved in preferences, first generating a random UUID and saving it when none
 * is stored or the stored one is empty.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 本机 SDK 标识：首次取用时生成并保存
 */
public class SdkIdProvider {
    public static final String KEY = "sdk_id";

    /**
     * synchronized so that two first calls in this process cannot each save a different UUID.
     */
    public static synchronized String getId() {
        String id = PrefUtils.getString2(KEY, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefUtils.putString2(KEY, id);
        }
        return id;
    }
}
