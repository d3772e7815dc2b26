/*
 * Holds one ad request's parameters as a string map and tracks its progress through the STATE_
 * constants, with many alternative method names funnelling into a few bodies. notifyLoaded and
 * notifyShown only move the state, and notifyClicked and triggerEvent post an event at once.
 * notifyCompleted, a close after a shown state, and notifyFailed all go through sendResult, which
 * posts at most one RESULT until markShowing re-arms it. Tracking URLs stored in the parameters
 * are fetched on a single background thread, and the static report methods send events for ads
 * that have no registered request.
 */
package ad.core.manager;

import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import ads.video.view.AdItem;
import app.config.store.EventReporter;
import app.config.store.LogUtil;
import app.net.http.HttpClientManager;
import app.report.ReportManager;
import app.reporting.SdkController;
import app.sdk.bridge.AdEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One ad request from the game: its parameters (parsed from the request JSON), where it stands, and the result
 * callbacks that the adapters and views call. Results go to the engine as {@link AdEvent}s on EventBus
 * (click: {@link AdEvent#CLICK}; result: {@link AdEvent#RESULT}, code 0 on success), one result per show.
 * <p>
 * The callers name the same callback in several ways (an adapter's "notifyFailed" is another's "reportFailure");
 * each group below shares one body.
 */
public class AdInfo {

    public static final String TAG = "AdInfo";

    // the request JSON's keys as this class reads them (the callers' own key names are hidden)
    public static final String KEY_ID = "id";
    public static final String KEY_PLUGIN = "plugin";
    public static final String KEY_AD_TYPE = "adType";
    public static final String KEY_ACTION = "action";
    public static final String KEY_AD_NAME = "adName";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_PLACEMENT_ID = "placementId";
    public static final String KEY_GENRE = "genre";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_REGION = "region";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_KIND = "kind";
    public static final String KEY_TEMPLATE_TYPE = "templateType";
    public static final String KEY_TRACK = "adTrack";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_PERMISSION_EXEMPT = "permissionExempt";
    public static final String KEY_FIXED_CONTAINER = "fixedContainer";
    // tracking URLs of an event are kept under "track_<event>", comma separated
    public static final String KEY_TRACKING_PREFIX = "track_";

    /**
     * notifyLoaded advances only from IDLE or LOADING and notifyClosed never leaves FAILED;
     * markLoading, markShowing, markBlocked, notifyShown, notifyFailed and markClosed set their
     * state whatever it was.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    // a show was asked for and waits for the ad
    public static final int STATE_PENDING = 3;
    public static final int STATE_SHOWN = 4;
    public static final int STATE_CLOSED = 5;
    public static final int STATE_FAILED = 6;

    /**
     * What a static report is about (an ad shown or tracked without a registered request).
     */
    public enum AdType {
        SHOW, IMPRESSION, CLICK, CLOSE, SKIP, EXIT, FINISH, ERROR, LOAD_ERROR, REQUEST_ERROR, SPLASH
    }

    /**
     * Told when a native ad item for this request has loaded or failed.
     */
    public interface NativeLoadListener {
        void onLoaded(AdItem ad);

        void onFailed(String type, String message);
    }

    /**
     * One thread for all instances, so tracking requests run one at a time in the order they were
     * queued.
     */
    public static final ExecutorService trackingExecutor = Executors.newSingleThreadExecutor();

    /**
     * Every getter reads this map, and parse, updateParams, putParam and mergeFrom add to it,
     * later values overwriting earlier ones under the same key; getExtras hands out this map
     * itself, not a copy.
     */
    public final HashMap<String, String> params = new HashMap<>();
    /**
     * Only removeChild and release touch this list in this class; nothing here adds to it.
     */
    public final List<AdInfo> children = new ArrayList<>();
    public NativeLoadListener nativeLoadListener;
    public int state = STATE_IDLE;
    public boolean adapterFound;
    public boolean blocked;
    /**
     * Set by sendResult and cleared only by markShowing, so without a new markShowing any second
     * result for the same request is dropped.
     */
    public boolean resultSent;
    public int bindState;
    /**
     * When non-empty it overrides the request's placementId in getPlacementId; setPlacementId
     * changes only the map value, so it has no effect while this is set.
     */
    public String resolvedPlacementId;

    public AdInfo() {
    }

    /**
     * Copies the map's entries; a null map gives an empty request.
     */
    public AdInfo(Map<String, String> m) {
        if (m != null) {
            params.putAll(m);
        }
    }

    // ---- parse and parameters ----

    /**
     * Reads a request JSON; false when it is not JSON or carries no id.
     */
    public boolean parse(String json) {
        HashMap<String, String> m = ReportManager.parseJsonMap(json);
        // Rejects a missing or empty id and one that does not parse as an int: "12" passes, while
        // "a1" or "12.0" return false. Parameters are merged only after both checks, so a rejected
        // request leaves this object unchanged.
        if (m.isEmpty() || TextUtils.isEmpty(m.get(KEY_ID))) {
            LogUtil.logInfo(TAG, "request without id: " + json);
            return false;
        }
        try {
            // Parsed only to validate; getId parses the id again on each call.
            Integer.parseInt(m.get(KEY_ID));
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "request id is not a number: " + m.get(KEY_ID));
            return false;
        }
        params.putAll(m);
        return true;
    }

    public void updateParams(Map<String, String> m) {
        if (m != null) {
            params.putAll(m);
        }
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putExtra(String key, String value) {
        putParam(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    public String getProperty(String key) {
        return getParam(key);
    }

    /**
     * Absent keys read as "", so the string getters built on this never return null.
     */
    public String getString(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /**
     * The value as a number, -1 when absent or not a number.
     */
    public int getInt(String key) {
        // parseInt(null) throws too, so an absent key and a non-number such as "abc" both give -1.
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case or exactly "1" count; "yes", "0" or an absent key give false.
        return "true".equalsIgnoreCase(params.get(key)) || "1".equals(params.get(key));
    }

    public HashMap<String, String> getExtras() {
        return params;
    }

    public HashMap<String, String> getReportParams() {
        // A copy, so callers may add keys, as trackEvent does with "value", without changing the
        // request.
        return new HashMap<>(params);
    }

    public HashMap<String, String> getTrackingParams() {
        return getReportParams();
    }

    /**
     * Takes over the other request's parameters (a newer show of the same id, or a native item's own copy).
     */
    public void mergeFrom(AdInfo other) {
        // Skips null and self; keys present in both take the other's values, and keys only present
        // here stay.
        if (other != null && other != this) {
            params.putAll(other.params);
        }
    }

    public void syncWith(AdInfo other) {
        mergeFrom(other);
    }

    public void removeChild(AdInfo child) {
        children.remove(child);
    }

    // ---- ids and keys ----

    public int getId() {
        // Gives -1 for an absent or non-numeric id; parse accepts only numeric ids, but the map
        // constructor and updateParams take whatever they are given.
        try {
            return Integer.parseInt(params.get(KEY_ID));
        } catch (Exception e) {
            return -1;
        }
    }

    public int getAdId() {
        return getId();
    }

    public int getRequestId() {
        return getId();
    }

    public int getCode() {
        return getId();
    }

    // the request's index for callbacks; -1 when nothing registered it (reports then go out statically)
    public int getStatus() {
        return getId();
    }

    public int getTrackingState() {
        return getId();
    }

    public int getCallbackIndex() {
        return getId();
    }

    public String getAdKey() {
        return String.valueOf(getId());
    }

    public String getRequestKey() {
        return getAdKey();
    }

    public String getPlacementKey() {
        return getAdKey();
    }

    public String getAdName() {
        // Falls back to the id as text, e.g. "7", or "-1" when there is no id.
        String name = params.get(KEY_AD_NAME);
        return name == null ? getAdKey() : name;
    }

    // ---- plugin, type and placement ----

    public String getPluginName() {
        return getString(KEY_PLUGIN);
    }

    public String getAdSource() {
        return getPluginName();
    }

    public String getAdFrom() {
        return getPluginName();
    }

    public String getAdType() {
        return getString(KEY_AD_TYPE);
    }

    public String getType() {
        return getAdType();
    }

    public String getAction() {
        // Only an absent action falls back to the adType; an empty action string is returned as it
        // is.
        String action = params.get(KEY_ACTION);
        return action == null ? getAdType() : action;
    }

    public String getGenre() {
        return getString(KEY_GENRE);
    }

    public String getOpenType() {
        return getString(KEY_OPEN_TYPE);
    }

    public String getGroupId() {
        return getString(KEY_GROUP_ID);
    }

    public String getPlatform() {
        return getString(KEY_PLATFORM);
    }

    public String getRegion() {
        return getString(KEY_REGION);
    }

    public String getAdTrack() {
        return getString(KEY_TRACK);
    }

    public String getPlacement() {
        return getString(KEY_PLACEMENT);
    }

    // show parameters of the native views
    public String getShowType() {
        return getString("showType");
    }

    public String getScreenStyle() {
        return getString("screenStyle");
    }

    public String getWebFormat() {
        return getString("webFormat");
    }

    public String getStyleTag() {
        return getString("styleTag");
    }

    public int getLayoutType() {
        return getInt("layoutType");
    }

    public int getIntParam(String key) {
        return getInt(key);
    }

    public int getOffset() {
        // getInt's -1 for an absent or bad value is clamped to 0, as is any negative number;
        // getKind and getTemplateType do the same.
        return Math.max(getInt(KEY_OFFSET), 0);
    }

    public int getKind() {
        return Math.max(getInt(KEY_KIND), 0);
    }

    public int getTemplateType() {
        return Math.max(getInt(KEY_TEMPLATE_TYPE), 0);
    }

    public boolean isVideo() {
        return getBoolean(KEY_VIDEO);
    }

    public boolean isPermissionExempt() {
        return getBoolean(KEY_PERMISSION_EXEMPT);
    }

    public boolean usesFixedContainer() {
        return getBoolean(KEY_FIXED_CONTAINER);
    }

    /**
     * The ad source's id for this ad: the resolved id a slot gave, else the request's own.
     */
    public String getPlacementId() {
        // TextUtils.isEmpty treats null and "" alike, so only a non-empty resolved id wins.
        return !TextUtils.isEmpty(resolvedPlacementId) ? resolvedPlacementId : getString(KEY_PLACEMENT_ID);
    }

    public String getTagId() {
        return getPlacementId();
    }

    public String getSlotId() {
        return getPlacementId();
    }

    public String getAdCode() {
        return getPlacementId();
    }

    public void setPlacementId(String placementId) {
        params.put(KEY_PLACEMENT_ID, placementId);
    }

    public void setResolvedPlacementId(String placementId) {
        resolvedPlacementId = placementId;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public String getSummary() {
        return "AdInfo{id=" + getId() + ", plugin=" + getPluginName() + ", adType=" + getAdType() + ", genre="
                + getGenre() + ", placement=" + getPlacement() + ", state=" + state + "}";
    }

    @Override
    public String toString() {
        return getSummary();
    }

    // ---- states and marks ----

    public int getState() {
        return state;
    }

    public void markLoading() {
        state = STATE_LOADING;
    }

    public void prepare() {
        markLoading();
    }

    /**
     * Re-arms sendResult for this show; the state moves to PENDING whatever it was, even from
     * FAILED or CLOSED.
     */
    public void markShowing() {
        state = STATE_PENDING;
        resultSent = false;
    }

    public void invalidate() {
        markShowing();
    }

    public void markAdapterFound() {
        adapterFound = true;
    }

    /**
     * Sets FAILED without sending any result, and a later notifyClosed keeps FAILED.
     */
    public void markBlocked() {
        blocked = true;
        state = STATE_FAILED;
    }

    public void setNativeLoadListener(NativeLoadListener listener) {
        nativeLoadListener = listener;
    }

    /**
     * A native ad item for this request has loaded: the listener registerAd set keeps it for the show.
     */
    public void notifyNativeLoaded(AdItem ad) {
        // The state moves first, then the listener gets the item, so it sees the request already
        // LOADED if it was idle or loading.
        notifyLoaded();
        if (nativeLoadListener != null) {
            nativeLoadListener.onLoaded(ad);
        }
    }

    // ---- result callbacks ----

    // loaded / ready
    public void notifyLoaded() {
        // Later states are never moved back: a request already PENDING, SHOWN, CLOSED or FAILED
        // keeps its state.
        if (state == STATE_IDLE || state == STATE_LOADING) {
            state = STATE_LOADED;
        }
    }

    public void notifyReady() {
        notifyLoaded();
    }

    public void onLoaded() {
        notifyLoaded();
    }

    public void onComplete() {
        notifyLoaded();
    }

    public void validate() {
        notifyLoaded();
    }

    // shown
    public void notifyShown() {
        state = STATE_SHOWN;
    }

    public void onShown() {
        notifyShown();
    }

    public void reportShow() {
        notifyShown();
    }

    public void markShown() {
        notifyShown();
    }

    // clicked
    public void notifyClicked() {
        // Posts right away with code 0 and leaves resultSent alone, so clicks may be posted any
        // number of times.
        post(new AdEvent(AdEvent.CLICK, getAdName(), getAdType(), 0));
    }

    public void handleClick() {
        notifyClicked();
    }

    public void reportClick() {
        notifyClicked();
    }

    public void triggerClick() {
        notifyClicked();
    }

    /**
     * An event of the given type that the game reports for this ad.
     */
    public void triggerEvent(int eventType) {
        post(new AdEvent(eventType, getAdName(), getAdType(), 0));
    }

    // finished with success: one result a show
    public void notifyCompleted() {
        // Success is code 0 with an empty message, and it is dropped if this show already sent a
        // result.
        sendResult(0, "");
    }

    public void notifyRewarded() {
        notifyCompleted();
    }

    public void notifyShowFinished() {
        notifyCompleted();
    }

    // closed: a shown ad that closes has succeeded
    public void notifyClosed() {
        // The result goes out before the state changes because this check needs the state as it
        // was; a request closed before it was shown sends no result here.
        if (state == STATE_SHOWN) {
            notifyCompleted();
        }
        if (state != STATE_FAILED) {
            state = STATE_CLOSED;
        }
    }

    public void notifyHidden() {
        notifyClosed();
    }

    public void onDismissed() {
        notifyClosed();
    }

    public void finish() {
        notifyClosed();
    }

    // the countdown screen closes its request
    public void close() {
        notifyClosed();
    }

    public void markClosed() {
        notifyClosed();
        // Forces CLOSED even where notifyClosed left FAILED in place.
        state = STATE_CLOSED;
    }

    public void reportClose() {
        // Close tracking URLs are queued before notifyClosed, and getTrackingParams gives them a
        // copy of the parameters taken now.
        sendTracking(getTrackingUrls("close"), AdType.CLOSE, getTrackingParams());
        notifyClosed();
    }

    // failed: (type, message, code, detail)
    public void notifyFailed(String type, String message, String code, String detail) {
        // Failure overrides any state, including SHOWN, and the native listener learns only the
        // type and message.
        state = STATE_FAILED;
        LogUtil.logInfo(TAG, "failed " + getSummary() + ": " + type + " " + message + " " + code + " " + detail);
        if (nativeLoadListener != null) {
            nativeLoadListener.onFailed(type, message);
        }
        int errorCode;
        // A non-numeric or empty code becomes -1: notifyError(TAG, "not loaded", "", "") sends
        // code -1 with message "not loaded".
        try {
            errorCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            errorCode = -1;
        }
        // A non-empty detail is appended after a space: message "" with detail "timeout" gives "
        // timeout".
        sendResult(errorCode, TextUtils.isEmpty(detail) ? message : message + " " + detail);
    }

    public void notifyError(String type, String message, String code, String detail) {
        notifyFailed(type, message, code, detail);
    }

    public void notifyLoadError(String type, String message, String code, String detail) {
        notifyFailed(type, message, code, detail);
    }

    public void reportFailure(String type, String message, String code, String detail) {
        notifyFailed(type, message, code, detail);
    }

    public void reportLoadError(String type, String message, String code, String detail) {
        notifyFailed(type, message, code, detail);
    }

    public void reportError(String type, String message, String code, String detail) {
        notifyFailed(type, message, code, detail);
    }

    public void reportEvent(String type, String message, String code, String detail) {
        notifyFailed(type, message, code, detail);
    }

    public void fail(String type, String message, String code, String detail) {
        notifyFailed(type, message, code, detail);
    }

    // failed: (type, message)
    public void reportError(String type, String message) {
        notifyFailed(type, message, "", "");
    }

    public void onShowFailed(String type, String message) {
        reportError(type, message);
    }

    public void onLoadFailed(String type, String message) {
        reportError(type, message);
    }

    public void notifyLoadFailed(String type, String message) {
        reportError(type, message);
    }

    public final void sendResult(int code, String message) {
        // Later calls within the same show return here without posting; markShowing re-arms the
        // flag.
        if (resultSent) {
            return;
        }
        resultSent = true;
        // The event carries openType, platform, plugin and placement id as its source, and the
        // code and message again as its error.
        post(new AdEvent(AdEvent.RESULT, getAdName(), getAdType(), code)
                .setSource(getOpenType(), getPlatform(), getPluginName(), getPlacementId())
                .setError(code, message));
    }

    public final void post(AdEvent event) {
        LogUtil.logVerbose(TAG, "post " + event);
        EventBus.getDefault().post(event);
    }

    // ---- release ----

    public void release() {
        // Drops the native listener so later failures no longer reach it; parameters and state are
        // kept.
        nativeLoadListener = null;
        children.clear();
    }

    public void destroy() {
        release();
    }

    // ---- tracking and reports ----

    public List<String> getTrackingUrls(String event) {
        List<String> urls = new ArrayList<>();
        // Looks up "track_" plus the event name: "track_close" holding "u1,u2" gives two URLs.
        // Pieces are not trimmed, and an absent or empty value gives an empty list.
        String value = params.get(KEY_TRACKING_PREFIX + event);
        if (!TextUtils.isEmpty(value)) {
            urls.addAll(Arrays.asList(value.split(",")));
        }
        return urls;
    }

    public void clearTracking() {
        // Iterates over a copy of the keys, because removing from the HashMap while iterating its
        // own key set would throw ConcurrentModificationException.
        for (String key : new ArrayList<>(params.keySet())) {
            if (key.startsWith(KEY_TRACKING_PREFIX)) {
                params.remove(key);
            }
        }
    }

    /**
     * The name of an event of this ad, as reports carry it.
     */
    public String buildEvent(String name) {
        // Prefixes the adType: adType "reward" with name "show" gives "reward_show"; with no
        // adType the name is used alone.
        return TextUtils.isEmpty(getAdType()) ? name : getAdType() + "_" + name;
    }

    public void trackEvent(String event, String value) {
        HashMap<String, String> m = getReportParams();
        m.put("value", value);
        EventReporter.reportEvent(context(), event, m);
    }

    /**
     * Fetches an event's tracking URLs in the background, each with the ad's parameters.
     */
    public static void sendTracking(List<String> urls, AdType type, final Map<String, String> trackingParams) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        LogUtil.logVerbose(TAG, "tracking " + type + ": " + urls.size() + " urls");
        for (final String url : urls) {
            // Each URL is its own task, and all of them share the same parameter map.
            trackingExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Any Throwable is only logged, so one bad URL neither reaches the caller nor
                    // stops the tasks queued after it.
                    try {
                        HttpClientManager.getInstance().getWithParams(url, trackingParams);
                    } catch (Throwable t) {
                        LogUtil.logThrowable(TAG, "tracking failed: " + url, t);
                    }
                }
            });
        }
    }

    /**
     * Reports an event of an ad that no registered request follows.
     */
    public static void report(String event, AdType type, Object id) {
        HashMap<String, String> m = new HashMap<>();
        // String.valueOf turns a null type or id into "null" rather than throwing.
        m.put("type", String.valueOf(type));
        m.put("id", String.valueOf(id));
        LogUtil.logVerbose(TAG, "report " + event + " " + m);
        EventReporter.reportEvent(context(), event, m);
    }

    public static void reportError(String event, AdType type, int requestId) {
        report(event, type, requestId);
    }

    public static void logAdEvent(String event, AdType type, String placementId) {
        report(event, type, placementId);
    }

    /**
     * Reports use the application held by SdkController's shared instance.
     */
    public static Context context() {
        return SdkController.getSharedInstance().getApplication();
    }
}
