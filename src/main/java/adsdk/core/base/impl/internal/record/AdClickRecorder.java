/*
 * A process-wide ConcurrentHashMap maps ids to ad info. record is the single write path, and put,
 * save and bind are aliases of it. Writes with an empty id or a null ad are ignored, and a
 * repeated id replaces the earlier ad. get returns null for an empty id or an unknown one.
 */
package adsdk.core.base.impl.internal.record;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Clicked ads by id, for the screens opened from the click to read back.
 */
public class AdClickRecorder {
    private static final ConcurrentHashMap<String, BaseAdInfo> adInfos = new ConcurrentHashMap<>();

    public static void record(String id, BaseAdInfo adInfo) {
        if (TextUtils.isEmpty(id) || adInfo == null) {
            return;
        }
        adInfos.put(id, adInfo);
    }

    public static void put(String id, BaseAdInfo adInfo) {
        record(id, adInfo);
    }

    public static void save(String id, BaseAdInfo adInfo) {
        record(id, adInfo);
    }

    public static void bind(String id, BaseAdInfo adInfo) {
        record(id, adInfo);
    }

    public static BaseAdInfo get(String id) {
        return TextUtils.isEmpty(id) ? null : adInfos.get(id);
    }
}
