/*
 * Builds an event from string arguments: the constructor fills the inherited EventBuilder fields,
 * parses params as a JSON object and asks the config-package ConfigManager for a priority, passing
 * 1 as the last argument.
 */
package com.xiaomi.onetrack.event2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event3.EventBuilder;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

/**
 * 事件对象，继承自 {@link EventBuilder}，
 * 由 JSON 字符串参数构造事件数据
 */
public class TrackEvent extends EventBuilder {

    private static final String TAG = null;

    public TrackEvent(String category, String appId, String eventName, String params) {
        // Any failure, such as params not being valid JSON, is only logged; fields set before it
        // stay and the priority is left unset.
        try {
            // category is stored as the event name, eventName as the extra field and appId as the
            // event id.
            setEventName(category);
            setExtra(eventName);
            setEventId(appId);
            setCreateTime(System.currentTimeMillis());
            setParams(new JSONObject(params));
            setPriority(ConfigManager.getInstance().getInt(category, eventName, Base64DecryptUtils.decrypt(new byte[]{}, 158), 1));
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 78),
                    HexDecryptUtils.decrypt(new byte[]{}, 220) + e.toString());
        }
    }
}
