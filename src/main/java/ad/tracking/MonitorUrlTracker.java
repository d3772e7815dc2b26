/*
 * Reports ad events to the analytics tracker along with the monitor URLs the ad info lists for
 * that event. reportAsync runs on the worker pool: it builds the action, lets reportMonitors
 * attach the URLs, then submits it. Click URLs are first rewritten by replaceMacros, which turns a
 * JSON query parameter of macros into interaction counts and appends the result under another
 * query key. Clicks need ClickParams. report passes none, so on that path click monitor URLs map
 * to null and none are attached.
 */
package ad.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import ad.interstitial.view.ThreadPools;
import ad.interstitial.view.AppLog;
import ad.sdk.core.base.internal.util.common.UrlQueryHelper;
import app.device.info2.DeviceInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonitorUrlTracker<T extends BaseAdInfo> extends BaseAdTracker {
    public MonitorUrlTracker(Context context, String trackerId) {
        super(context, trackerId);
    }

    /**
     * Returns without touching the action when adInfo is null. Any event other than the five
     * handled leaves monitorUrls null, so nothing is attached, and an empty list is skipped too.
     * View and video lists are attached as the ad info returns them, with no macro replacement.
     */
    public void reportMonitors(AdAction adAction, AdEvent event, ClickParams clickParams, T adInfo) {
        if (adInfo == null) {
            return;
        }
        List<String> monitorUrls = null;
        String eventName = "";
        if (event == AdEvent.CLICK) {
            // With null clickParams or a null URL list this yields null, so no click monitors are
            // added.
            monitorUrls = mapMonitorUrls(clickParams, adInfo.getClickMonitorUrls());
            eventName = HexDecryptUtils.decrypt(new byte[] {}, 130);
        } else if (event == AdEvent.VIEW) {
            monitorUrls = adInfo.getViewMonitorUrls();
            eventName = Base64DecryptUtils.decrypt(new byte[] {}, 26);
        } else  if (event == AdEvent.VIDEO_START) {
            monitorUrls = adInfo.getPlayMonitorUrls();
            eventName = HexDecryptUtils.decrypt(new byte[] {}, 20);
        } else  if (event == AdEvent.VIDEO_PAUSE) {
            monitorUrls = adInfo.getStopMonitorUrls();
            eventName = Base64DecryptUtils.decrypt(new byte[] {}, 126);
        } else  if (event == AdEvent.VIDEO_FINISH) {
            monitorUrls = adInfo.getFinishMonitorUrls();
            eventName = Base64DecryptUtils.decrypt(new byte[] {}, 243);
        }
        if (monitorUrls != null && monitorUrls.size() > 0) {
            StringBuilder log = new StringBuilder();
            log.append(Base64DecryptUtils.decrypt(new byte[] {}, 178))
                    .append(eventName).append(Base64DecryptUtils.decrypt(new byte[] {}, 22))
                    .append(GsonHolder.b().toJson(monitorUrls));
            // The URL list is logged as JSON before it is attached to the action.
            AppLog.logInfo(HexDecryptUtils.decrypt(new byte[] {}, 108), log.toString());
            adAction.addAdMonitor(monitorUrls);
        }
    }

    public void reportAsync(AdEvent event, T adInfo, ClickParams clickParams) {
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // The passback comes from the ad info when present and is otherwise null. adSlotId
                // is read here on the worker thread, at run time.
                AdAction adAction = buildAction(adSlotId, event, clickParams, (adInfo != null ? adInfo.getAdPassBack() : null));
                // Monitors have to be attached before trackAction, because the action is submitted
                // in whatever state it is in at that call.
                reportMonitors(adAction, event, clickParams, adInfo);
                trackAction(adAction);
            }
        });
    }

    /**
     * Returns null if either argument is null. Otherwise it returns a new list in input order,
     * where null or empty URLs are dropped and each remaining URL is rewritten. Example: ["", u1]
     * becomes [replaceMacros(u1)].
     */
    public final List<String> mapMonitorUrls(ClickParams clickParams, List<String> urls) {
        if (clickParams == null || urls == null) {
            return  null;
        }
        List<String> mappedMonitorUrls = new ArrayList<>();
        for (int i=0;i<urls.size();i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                url = replaceMacros(url, clickParams);
                mappedMonitorUrls.add(url);
            }
        }
        return mappedMonitorUrls;
    }

    public void report(AdEvent event, T response) {
        reportAsync(event, response, null);
    }

    /**
     * Reads one query parameter expected to hold a JSON object mapping string keys to string
     * macros. If parsing throws, the parameter is missing or empty, or the JSON does not parse,
     * the URL is returned unchanged. Otherwise each usable key gets a number, and the URL-encoded
     * JSON of those pairs is passed to UrlQueryHelper.appendQuery under a second key.
     */
    public final String replaceMacros(String url, ClickParams clickParams) {
        String value = null;
        try {
            value = Uri.parse(url).getQueryParameter(Base64DecryptUtils.decrypt(new byte[] {}, 41));
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(value)) {
            return url;
        }
        Map<String, String> keyValues = null;
        try {
            // LinkedHashMap keeps the JSON key order, so the rewritten object lists its keys in
            // the same order as the URL.
            keyValues = new Gson().fromJson(value, new TypeToken<LinkedHashMap<String, String>>() {}.getType());
        } catch (Exception ignored) {
        }
        if (keyValues == null) {
            return url;
        }
        // Each value is replaced by the converted click parameter its macro names, or -999 if none matches
        Map<String, String> keyValues2 = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry: keyValues.entrySet()) {
            if (entry == null) continue;
            String key = entry.getKey();
            String value2 = entry.getValue();
            // Entries with an empty key or an empty macro are left out of the output, rather than
            // given -999.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value2)) {
                int evtValue = -999;
                // The checks run in this order and the first substring match wins, so a macro
                // containing two markers takes the earlier one's count. Each count goes through
                // DeviceInfo.pxToDp before use. A macro matching no marker stays -999 and is
                // written as the string "-999".
                if (value2.contains(HexDecryptUtils.decrypt(new byte[] {}, 77))) {
                    evtValue = DeviceInfo.pxToDp(context, clickParams.skipCount);
                } else if (value2.contains(Base64DecryptUtils.decrypt(new byte[] {}, 124))) {
                    evtValue = DeviceInfo.pxToDp(context, clickParams.replayCount);
                } else if (value2.contains(HexDecryptUtils.decrypt(new byte[] {}, 244))) {
                    evtValue = DeviceInfo.pxToDp(context, clickParams.finishCount);
                } else if (value2.contains(Base64DecryptUtils.decrypt(new byte[] {}, 184))) {
                    evtValue = DeviceInfo.pxToDp(context, clickParams.pauseCount);
                } else if (value2.contains(HexDecryptUtils.decrypt(new byte[] {}, 211))) {
                    evtValue = DeviceInfo.pxToDp(context, clickParams.clickCount);
                } else if (value2.contains(Base64DecryptUtils.decrypt(new byte[] {}, 157))) {
                    evtValue = DeviceInfo.pxToDp(context, clickParams.viewCount);
                } else if (value2.contains(HexDecryptUtils.decrypt(new byte[] {}, 125))) {
                    evtValue = DeviceInfo.pxToDp(context, clickParams.playCount);
                } else if (value2.contains(HexDecryptUtils.decrypt(new byte[] {}, 45))) {
                    evtValue = DeviceInfo.pxToDp(context, clickParams.closeCount);
                }
                keyValues2.put(key, String.valueOf(evtValue));
            }
        }
        String encoded = "";
        try {
            // If encoding throws, encoded stays empty, and an empty value is still passed for
            // appending.
            encoded = URLEncoder.encode(GsonHolder.b().toJson(keyValues2), Base64DecryptUtils.decrypt(new byte[] {}, 232));
        } catch (Exception ignored) {
        }
        return UrlQueryHelper.appendQuery(url, Base64DecryptUtils.decrypt(new byte[] {}, 39), encoded);
    }
}
