/*
 * Assembles the JSON bodies of tracking events and holds per-event state. buildEvent and
 * buildApiEvent fill a fresh JSONObject with device, app and SDK fields read from Configuration,
 * AppConfig and helper classes, under names from EventKeys. EventBuilder instances carry one
 * event's name, id, priority, times and params JSON, built by the nested Builder or by the
 * setters. isValid checks that state before the instance is used.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.EncodeUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {

    private static final String TAG = null;

    public static final int EVENT_TYPE_NORMAL = 0;

    public static final int EVENT_TYPE_REALTIME = 1;

    public static final int EVENT_TYPE_INSTANT = 2;

    /**
     * Per-event state filled by the Builder constructor or the setters; params holds the event
     * JSON that isValid checks and getData returns.
     */
    private long timestamp;
    private String eventName;
    private String eventId;
    private String extra;
    private int priority;
    private JSONObject params;
    private long createTime;

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventId() {
        return eventId;
    }
    
    public String getExtra() {
        return extra;
    }
    
    public long getCreateTime() {
        return createTime;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getParams() {
        return params;
    }

    // What EventStore keeps: the app id (TrackEvent's appId), the app's package, and the event's JSON
    public String getAppId() {
        return eventId;
    }

    public String getPackageName() {
        // Read from AppContext rather than from a field, so every instance returns the same value.
        return AppContext.getPackageName();
    }

    public JSONObject getData() {
        // Returns the same reference as getParams.
        return params;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
    
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    //判断事件是否有效
    public boolean isValid() {
        try {
            // True only when params is non-null and has both the EVENT_NAME key and a second
            // decrypted key, and eventName and eventId are non-empty. Any exception is logged and
            // the method returns false.
            if (params != null &&
                    params.has(EventKeys.EVENT_NAME) &&
                    params.has(Base64DecryptUtils.decrypt(new byte[]{}, 100)) &&
                    !TextUtils.isEmpty(eventName) &&
                    !TextUtils.isEmpty(eventId)) {
                return true;
            }
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 55),
                    Base64DecryptUtils.decrypt(new byte[]{}, 122), e);
        }
        return false;
    }

    public EventBuilder() {
    }

    private EventBuilder(Builder builder) {
        // The Builder's values are read through its static accessors. The params JSONObject is
        // shared by reference, so later edits through the Builder's object show here.
        timestamp = Builder.getTimestamp(builder);
        eventName = Builder.getEventName(builder);
        eventId = Builder.getEventId(builder);
        extra = Builder.getExtra(builder);
        priority = Builder.getPriority(builder);
        params = Builder.getParams(builder);
        createTime = Builder.getCreateTime(builder);
    }

    /**
     * Each setter returns this, so calls chain, and build() passes the collected values to the
     * private EventBuilder constructor. Fields left unset keep Java defaults: 0 for timestamp,
     * priority and createTime, and null for the strings and params.
     */
    public static class Builder {
        private long timestamp;
        private String eventName;
        private String eventId;
        private String extra;
        private int priority;
        private JSONObject params;
        private long createTime;

        /**
         * The static accessors let the outer class's private constructor read the builder's
         * private fields.
         */
        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getEventId(Builder builder) {
            return builder.eventId;
        }
        
        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }
        
        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static JSONObject getParams(Builder builder) {
            return builder.params;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }
        
        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }
        
        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }
        
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public EventBuilder build() {
            return new EventBuilder(this);
        }
    }

    /**
     * 打点事件中所有字段的key
     */
    public static class EventKeys {
        /**
         * Each key name is computed once, when EventKeys is first loaded, from a decrypt call with
         * the given int. buildEvent, buildApiEvent and isValid read these fields. They are
         * non-final, so any code can reassign them.
         */
        public static String EVENT_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 229);
        public static String DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 26);
        public static String OAID = Base64DecryptUtils.decrypt(new byte[]{}, 237);
        public static String ANDROID_ID = HexDecryptUtils.decrypt(new byte[]{}, 169);
        public static String REGION = HexDecryptUtils.decrypt(new byte[]{}, 109);
        public static String RECOMMEND_ID = Base64DecryptUtils.decrypt(new byte[]{}, 194);
        public static String PACKAGE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 208);
        public static String SDK_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 14);
        public static String ROM_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 189);
        public static String CLIENT_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 245);
        public static String IS_INTERNATIONAL = Base64DecryptUtils.decrypt(new byte[]{}, 176);
        public static String IS_MIUI = HexDecryptUtils.decrypt(new byte[]{}, 176);
        public static String IS_PAD = HexDecryptUtils.decrypt(new byte[]{}, 158);
        public static String APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        public static String SDK_NAME = HexDecryptUtils.decrypt(new byte[]{}, 0);
        public static String SDK_ID = HexDecryptUtils.decrypt(new byte[]{}, 57);
        public static String CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 253);
        public static String EVENT_TIME = Base64DecryptUtils.decrypt(new byte[]{}, 160);
        public static String IS_FOREGROUND = Base64DecryptUtils.decrypt(new byte[]{}, 116);
        public static String IS_DEBUG = HexDecryptUtils.decrypt(new byte[]{}, 133);
        public static String PROCESS_INFO = HexDecryptUtils.decrypt(new byte[]{}, 64);
        public static String PLUGIN_ID = Base64DecryptUtils.decrypt(new byte[]{}, 54);
        public static String SESSION_ID = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        public static String APP_VERSION_NAME = HexDecryptUtils.decrypt(new byte[]{}, 176);
        public static String APP_VERSION_CODE = HexDecryptUtils.decrypt(new byte[]{}, 41);
        public static String MODE = Base64DecryptUtils.decrypt(new byte[]{}, 46);
        public static String MODE_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 38);
        public static String CLIENT_ID = Base64DecryptUtils.decrypt(new byte[]{}, 104);
        public static String DEBUG_LOG = Base64DecryptUtils.decrypt(new byte[]{}, 240);
        public static String CONFIG_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 242);
        public static String DEVICE_UUID = Base64DecryptUtils.decrypt(new byte[]{}, 227);
        public static String IS_AD_EVENT = HexDecryptUtils.decrypt(new byte[]{}, 66);
        public static String IS_INSTANT = Base64DecryptUtils.decrypt(new byte[]{}, 196);
        public static String SECURE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 160);
        public static String EXTRA_INFO = HexDecryptUtils.decrypt(new byte[]{}, 1);
    }

    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook hook, AppConfig appConfig, boolean isInstant, boolean isAd) throws JSONException {
        // Passes an empty pluginId, so addPluginId falls back to configuration.getPluginId().
        return buildEvent(eventName, configuration, hook, "", appConfig, isInstant, isAd);
    }

    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook hook, String pluginId, AppConfig appConfig, boolean isInstant, boolean isAd) throws JSONException {
        // Builds a new object on every call. Fields later in the method overwrite earlier ones
        // with the same key, because JSONObject.put replaces values.
        JSONObject baseJsonObject = new JSONObject();
        Context context = AppContext.getContext();
        baseJsonObject.put(EventKeys.EVENT_NAME, eventName);
        // Instant events skip the whole identity and app block: no device id, OAID, recommend id,
        // package, plugin id, app version or MODE.
        if (!isInstant) {
            // If CommonUtil reports a region override, its region decides. Otherwise
            // configuration.isInternational() does.
            if (CommonUtil.hasRegionOverride() ? CommonUtil.isInternationalRegion() : configuration.isInternational()) {
                // In the international branch an id is added only for events the hook marks as
                // recommend events. For example, with a null hook or an empty IMEI, no
                // RECOMMEND_ID key is written at all.
                if (hook != null && hook.isRecommendEvent(eventName)) {//推荐事件
                    String imei = DeviceUtil.getImei(context);
                    if (!TextUtils.isEmpty(imei)) {
                        baseJsonObject.put(EventKeys.RECOMMEND_ID, imei);
                    }
                }
            } else {
                // The non-international branch always writes DEVICE_ID and OAID, even when the
                // values are empty.
                String deviceId = DeviceUtil.getDeviceId(context);
                baseJsonObject.put(EventKeys.DEVICE_ID, deviceId);
                baseJsonObject.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            baseJsonObject.put(EventKeys.PACKAGE_NAME, AppInfoProvider.getInstance().getPackageName());
            addPluginId(baseJsonObject, configuration, pluginId);
            // App version is added only if both stored name and code are non-empty.
            addAppInfo(baseJsonObject, context);
            baseJsonObject.put(EventKeys.MODE, CommonUtil.getMode());

        }
        baseJsonObject.put(EventKeys.SDK_VERSION, DeviceUtil.getSdkVersion());
        baseJsonObject.put(EventKeys.ROM_VERSION, DeviceUtil.getRomVersion());
        baseJsonObject.put(EventKeys.CLIENT_TYPE, Base64DecryptUtils.decrypt(new byte[]{}, 131));
        baseJsonObject.put(EventKeys.IS_INTERNATIONAL, CommonUtil.isInternationalBuild());
        baseJsonObject.put(EventKeys.IS_MIUI, CommonUtil.isMiui());
        baseJsonObject.put(EventKeys.IS_PAD, CommonUtil.isPad());
        baseJsonObject.put(EventKeys.SDK_NAME, AppContext.getSdkName());
        // The timestamp is taken at build time, not from any event object.
        baseJsonObject.put(EventKeys.EVENT_TIME, System.currentTimeMillis());
        baseJsonObject.put(EventKeys.IS_FOREGROUND, CommonUtil.isForeground());
        // PROCESS_INFO holds the string form of the network type.
        baseJsonObject.put(EventKeys.PROCESS_INFO, NetworkUtils.getNetType(context).toString());
        baseJsonObject.put(EventKeys.IS_DEBUG, CommonUtil.isDebug());
        baseJsonObject.put(EventKeys.SESSION_ID, HexDecryptUtils.decrypt(new byte[]{}, 103));
        // Ad events report the configuration's ad app id under APP_ID; all other events report the
        // regular app id.
        if (isAd) {
            baseJsonObject.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            baseJsonObject.put(EventKeys.APP_ID, configuration.getAppId());
        }
        baseJsonObject.put(EventKeys.IS_AD_EVENT, isAd);
        baseJsonObject.put(EventKeys.SDK_ID, AppContext.getSdkId());
        // An empty or null configured channel is replaced by a decrypted default string.
        String channel = TextUtils.isEmpty(configuration.getChannel()) ? HexDecryptUtils.decrypt(new byte[]{}, 32) : configuration.getChannel();
        baseJsonObject.put(EventKeys.CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode();
        // A null mode in the configuration is treated as OneTrack.Mode.APP before its type is
        // written.
        if (mode == null) {
            mode = OneTrack.Mode.APP;
        }
        baseJsonObject.put(EventKeys.MODE_TYPE, mode.getType());
        // 发送clientId
        baseJsonObject.put(EventKeys.CLIENT_ID, EncodeUtil.encode(PrefsUtil.getClientId()));
        // DEBUG_LOG is written only while Logger.debugMode is on; otherwise the key is absent
        // rather than false.
        if (Logger.debugMode) {
            baseJsonObject.put(EventKeys.DEBUG_LOG, true);
        }
        // AppConfig's version is recorded so the event can be matched to the config it was built
        // under.
        baseJsonObject.put(EventKeys.CONFIG_VERSION, appConfig.getVersion());
        baseJsonObject.put(EventKeys.DEVICE_UUID, DeviceUtil.getDeviceUuid());
        baseJsonObject.put(EventKeys.IS_INSTANT,isInstant);
        return baseJsonObject;
    }

    /**
     * Same layout as buildEvent, with some values taken from the ApiEvent instead. Event name,
     * time, app id, channel and app version come from the event. The plugin id is always the
     * configuration's. APP_ID ignores isAd, and an extra EXTRA_INFO field is added.
     */
    public static JSONObject buildApiEvent(ApiEvent event, Configuration configuration, OneTrack.IEventHook hook,
                                           AppConfig appConfig, boolean isInstant, boolean isAd) throws JSONException {
        JSONObject baseJsonObject = new JSONObject();
        Context context = AppContext.getContext();
        baseJsonObject.put(EventKeys.EVENT_NAME, event.getEventName());
        if (!isInstant) {
            if (CommonUtil.hasRegionOverride() ? CommonUtil.isInternationalRegion() : configuration.isInternational()) {
                if (hook != null && hook.isRecommendEvent(event.getEventName())) {//推荐事件
                    String imei = DeviceUtil.getImei(context);
                    if (!TextUtils.isEmpty(imei)) {
                        baseJsonObject.put(EventKeys.RECOMMEND_ID, imei);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getDeviceId(context);
                baseJsonObject.put(EventKeys.DEVICE_ID, deviceId);
                baseJsonObject.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            baseJsonObject.put(EventKeys.PACKAGE_NAME, AppInfoProvider.getInstance().getPackageName());
            baseJsonObject.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
            // The version is written only when the event carries both a name and a code; the
            // stored app version used by addAppInfo is not consulted.
            if (!TextUtils.isEmpty(event.getVersionName()) && !TextUtils.isEmpty(event.getVersionCode())) {
                baseJsonObject.put(EventKeys.APP_VERSION_NAME, event.getVersionName());
                baseJsonObject.put(EventKeys.APP_VERSION_CODE, event.getVersionCode());
            }
            baseJsonObject.put(EventKeys.MODE, CommonUtil.getMode());

        }
        baseJsonObject.put(EventKeys.IS_AD_EVENT, isAd);
        baseJsonObject.put(EventKeys.SDK_VERSION, DeviceUtil.getSdkVersion());
        baseJsonObject.put(EventKeys.ROM_VERSION, DeviceUtil.getRomVersion());
        baseJsonObject.put(EventKeys.CLIENT_TYPE, HexDecryptUtils.decrypt(new byte[]{}, 81));
        baseJsonObject.put(EventKeys.IS_INTERNATIONAL, CommonUtil.isInternationalBuild());
        baseJsonObject.put(EventKeys.IS_MIUI, CommonUtil.isMiui());
        baseJsonObject.put(EventKeys.IS_PAD, CommonUtil.isPad());
        baseJsonObject.put(EventKeys.SDK_NAME, AppContext.getSdkName());
        // The event's own timestamp is used, not the build time as in buildEvent.
        baseJsonObject.put(EventKeys.EVENT_TIME, event.getTimestamp());
        baseJsonObject.put(EventKeys.IS_FOREGROUND, CommonUtil.isForeground());
        baseJsonObject.put(EventKeys.PROCESS_INFO, NetworkUtils.getNetType(context).toString());
        baseJsonObject.put(EventKeys.IS_DEBUG, CommonUtil.isDebug());
        baseJsonObject.put(EventKeys.SESSION_ID, Base64DecryptUtils.decrypt(new byte[]{}, 144));
        // APP_ID comes from the event regardless of isAd; isAd only sets IS_AD_EVENT.
        baseJsonObject.put(EventKeys.APP_ID, event.getAppId());
        baseJsonObject.put(EventKeys.SDK_ID, AppContext.getSdkId());
        // The event's channel is used when non-empty; otherwise a decrypted default string is
        // used.
        String channel = TextUtils.isEmpty(event.getChannel()) ? HexDecryptUtils.decrypt(new byte[]{}, 134) : event.getChannel();
        baseJsonObject.put(EventKeys.CHANNEL, channel);
        OneTrack.Mode mode = configuration.getMode();
        if (mode == null) {
            mode = OneTrack.Mode.APP;
        }
        baseJsonObject.put(EventKeys.MODE_TYPE, mode.getType());
        // 发送clientId
        baseJsonObject.put(EventKeys.CLIENT_ID, EncodeUtil.encode(PrefsUtil.getClientId()));
        if (Logger.debugMode) {
            baseJsonObject.put(EventKeys.DEBUG_LOG, true);
        }
        baseJsonObject.put(EventKeys.CONFIG_VERSION, appConfig.getVersion());
        baseJsonObject.put(EventKeys.DEVICE_UUID, DeviceUtil.getDeviceUuid());
        baseJsonObject.put(EventKeys.IS_INSTANT,isInstant);
        // EXTRA_INFO is a constant decrypted string, the same for every event.
        baseJsonObject.put(EventKeys.EXTRA_INFO, HexDecryptUtils.decrypt(new byte[]{}, 34));
        return baseJsonObject;
    }

    private static void addAppInfo(JSONObject baseJsonObject, Context context) throws JSONException {
        // Name and code are written together or not at all. For example, a stored name with an
        // empty code adds neither key.
        String versionName = PrefsUtil.getAppVersionName();
        String versionCode = PrefsUtil.getAppVersionCode();
        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(versionCode)) {
            baseJsonObject.put(EventKeys.APP_VERSION_NAME, versionName);
            baseJsonObject.put(EventKeys.APP_VERSION_CODE, versionCode);
        }
    }

    private static void addPluginId(JSONObject baseJsonObject, Configuration configuration, String pluginId) throws JSONException {
        // An explicit pluginId wins. Null or "" falls back to the configuration's plugin id, so
        // the PLUGIN_ID key is always present.
        if (!TextUtils.isEmpty(pluginId)) {
            baseJsonObject.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            baseJsonObject.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

}
