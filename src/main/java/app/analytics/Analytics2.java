/*
 * Starts the Umeng game analytics SDK once and sends named events to it. Each event carries a map
 * that starts with common fields from az, adds timing values, and can be merged with fields from
 * the caller. sendEvent is the only path to MobclickAgent, and it drops events while SdkController
 * has no UI context. init should run first, because startTime, the base for one timing value, is
 * set only there.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.reporting.SdkController;
import app.config.store.LogUtil;
import app.config.store.DeviceUtils2;
import app.reporting.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class Analytics2 {
    /**
     * Set once in init; buildEventParams measures elapsed milliseconds from it.
     */
    private static long startTime;
    private static boolean initialized = false;
    /**
     * Replaced by trackEvent only when it receives one fixed event id.
     */
    private static String sessionId = "";
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 237);

    /**
     * The first call reads two manifest meta-data values: the app key, and a value passed as the
     * last argument of UMConfigure.init, while the channel argument comes from az.bSuvcG. Later
     * calls return at once.
     */
    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            startTime = System.currentTimeMillis();

            UMGameAgent.init(context);

            String appKey = DeviceUtils2.getMetaDataString(context, HexDecryptUtils.decrypt(new byte[]{}, 101));
            String channel = DeviceUtils2.getMetaDataString(context, Base64DecryptUtils.decrypt(new byte[]{}, 53));

            String channel2 = az.bSuvcG();
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 225) + channel2);

            UMConfigure.init(context, appKey, channel2, 1, channel);
            UMConfigure.setLogEnabled(true);
            UMConfigure.setProcessEvent(true);

            // In LEGACY_MANUAL mode, page views are recorded only where code calls the page start
            // and end methods.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }
    }

    /**
     * A duration of 0 makes buildEventParams fall back to the seconds elapsed since the report
     * start time.
     */
    public static void trackEventTimed(String eventId, int duration) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 158) + eventId);
        Map<String, Object> params = buildEventParams(eventId, duration);
        sendEvent(eventId, params);
    }

    public static void sendEvent(String eventId, Map<String, Object> params) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 158) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 162) + params);
        Context context = SdkController.getSharedInstance().getContextForUi();
        // With no UI context the event is dropped without any error.
        if (context != null) {
            // The three tracking methods always pass a non-null map, so the plain onEvent branch
            // runs only when sendEvent is called directly with null.
            if (params != null) {
                // Caller entries are copied after the common fields, so they replace any common
                // field with the same key.
                HashMap<String, Object> eventParams = buildCommonParamsObject(params);
                MobclickAgent.onEventObject(context, eventId, eventParams);
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    public static void trackEvent(String eventId) {
        // Calling equals on the constant keeps a null eventId from throwing.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 4).equals(eventId)) {
            sessionId = az.oIJBtwoRHOwfHXpJ();
        }

        sendEvent(eventId, buildEventParams(eventId, 0));
    }

    private static HashMap<String, Object> buildEventParams(String eventId, int eventTime) {
        HashMap<String, Object> eventParams = buildCommonParams(null);

        // The long difference is cast to int, so values above 2^31-1 ms (about 24.8 days) wrap
        // around, and negative results are clamped to 0. Ninety seconds after init this stores
        // 90000.
        int currentTime = (int)(System.currentTimeMillis() - startTime);
        if (currentTime < 0) {
           currentTime = 0;
        }
        eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 164), currentTime);

        // Without a given time, use the seconds elapsed since the report start time.
        if (eventTime == 0) {
            // The cast applies before the division, so 125000 ms becomes 125000 and then 125
            // seconds, which the next check caps.
            eventTime = (int)(System.currentTimeMillis() - ReportManager.getStartTime()) / 1000;
        }

        // Times above 40 seconds are capped and flagged under separate keys.
        if(eventTime > 40){
            // The capped value is written under its own keys as the int 40 and the string "40",
            // plus a flag entry. For example, 125 seconds is reported as 40.
            eventTime = 40;
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 75), eventTime);
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 47), eventTime+"");
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 32));
        }else {
            // At 40 seconds or less, including negative durations from trackEventTimed, the value
            // goes under a different pair of keys, such as 12 and "12".
            eventParams.put(Base64DecryptUtils.decrypt(new byte[]{},  205), eventTime);
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 9), eventTime+"");
        }

        return eventParams;
    }

    /**
     * Two common fields are always set, and the two az values are added only when they are
     * non-empty; extraParams entries are copied last and override keys that match.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> extraParams) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), az.sXZKEcjtczvBBUJIPWkW());

        if (!TextUtils.isEmpty(az.NGcB())) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 181), az.NGcB());
        }

        if (!TextUtils.isEmpty(az.DNybJxITOd())) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 106), az.DNybJxITOd());
        }

        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), az.tgeIdxGuUiWTG());

        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }

        return params;
    }

    /**
     * Works like buildCommonParams but takes Object values, and it is the merge step sendEvent
     * runs on each non-null params map.
     */
    public static HashMap<String, Object> buildCommonParamsObject(Map<String, Object> params) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        result.put(HexDecryptUtils.decrypt(new byte[]{}, 217), az.sXZKEcjtczvBBUJIPWkW());

        if (!TextUtils.isEmpty(az.NGcB())) {
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 19), az.NGcB());
        }

        if (!TextUtils.isEmpty(az.DNybJxITOd())) {
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 137), az.DNybJxITOd());
        }

        result.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), az.tgeIdxGuUiWTG());

        if (params != null) {
            for (String key : params.keySet()) {
                result.put(key, params.get(key));
            }
        }

        return result;
    }

    public static void trackEventWithParams(String eventId, Map<String, Object> params) {
        HashMap<String, Object> eventParams = buildEventParams(eventId, 0);

        if (params != null) {
            // putAll lets caller keys replace the timing entries; sendEvent then merges the common
            // fields in again under its own keys.
            eventParams.putAll(params);
        }

        sendEvent(eventId, eventParams);
    }
}
