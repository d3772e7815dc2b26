/*
 * Fetches the SDK's per-id strategy configuration from a remote config URL and caches each result
 * with an expiry through ConfigManager. Callers either pass ids straight to requestConfigs or go
 * through fetchConfigIfStale, which first checks the network and the age of the cache. doFetch
 * posts a form of device fields plus a JSON body of ids and their cached values, and parseResponse
 * hands a successful reply to processConfigItems. Each returned item goes by its policy and enable
 * fields to one of three save paths, and requested ids the reply leaves out get placeholder
 * records. A static AtomicBoolean lets only one fetch run at a time, and a per-id map of
 * suppression times backs canUpdate.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取sdk策略配置，缓存不存在或过期时调用接口拉取
 */
public class CloudConfigFetcher {
    /**
     * These constants are assigned in the static block further down, which runs after the field
     * initializers above it, so they hold their values only once class initialization has
     * finished.
     */
    public static final String KEY_APP_ID;
    public static final String KEY_CHANNEL;
    public static final String KEY_MODEL;
    public static final String KEY_REGION;
    public static final String KEY_VERSION;
    public static final String KEY_SDK;
    public static final String KEY_PACKAGE;
    public static final String KEY_SIGN;
    private static final String KEY_ITEMS;
    private static final String KEY_CODE;
    private static final String KEY_DATA;
    private static final String KEY_TIMESTAMP;
    private static final String KEY_ID;
    private static final String KEY_ENABLE;
    private static final String KEY_POLICY;
    /**
     * 30 minutes, which is 1,800,000 ms. markRequested uses it as the suppression span after a
     * successful reply, and isInCooldown uses it as the upper bound on a plausible remaining span.
     */
    private static final long DEDUP_WINDOW_MS = 30L * 60L * 1000L;
    /**
     * 2 days, which is 172,800,000 ms. The expiry written by processConfigItems is at most now + 2
     * days - 1 ms, so a stored expiry further ahead than this can only come from the clock moving
     * back.
     */
    private static final long CACHE_TTL_MS = 2L * 24L * 60L * 60L * 1000L;

    private static final int MODE_DEFAULT = 0;

    /**
     * Runs on the main looper and moves work for message 0 onto TaskExecutor, so parsing never
     * runs on the UI thread.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 69) + msg.what);
            // Only what == 0 is acted on; every other message is logged and dropped.
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        // The cast throws ClassCastException if obj is not a String, and the catch
                        // below logs it instead of crashing the main thread.
                        String bodyString = (String) msg.obj;
                        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 174) + bodyString);

                        TaskExecutor.execute(new ConfigHandleTask(this, bodyString));
                    } catch (Exception e) {
                        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 254) + e.getMessage());
                    }
                } else {
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 109));
                }
            }
        }
    }
    /**
     * Set by compareAndSet in doFetch and cleared in its finally block. A call that finds it
     * already set returns at once without fetching or queueing its ids.
     */
    private static AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * Maps an id to the wall-clock time until which a new request for it is suppressed. It is
     * written only after a reply with code 0.
     */
    private static ConcurrentHashMap<String, Long> suppressUntil = new ConcurrentHashMap<>();
    /**
     * Created during class initialization, so loading this class builds a Handler bound to the
     * main thread.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());

    static {
        KEY_APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 145);
        KEY_CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 252);
        KEY_MODEL = HexDecryptUtils.decrypt(new byte[]{}, 73);
        KEY_REGION = HexDecryptUtils.decrypt(new byte[]{}, 233);
        KEY_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 42);
        KEY_SDK = Base64DecryptUtils.decrypt(new byte[]{}, 36);
        KEY_PACKAGE = Base64DecryptUtils.decrypt(new byte[]{}, 78);
        KEY_ITEMS = Base64DecryptUtils.decrypt(new byte[]{}, 19);
        KEY_CODE = Base64DecryptUtils.decrypt(new byte[]{}, 161);
        KEY_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 174);
        KEY_SIGN = HexDecryptUtils.decrypt(new byte[]{}, 141);
        KEY_TIMESTAMP = Base64DecryptUtils.decrypt(new byte[]{}, 45);
        KEY_ID = HexDecryptUtils.decrypt(new byte[]{}, 28);
        KEY_ENABLE = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        KEY_POLICY = HexDecryptUtils.decrypt(new byte[]{}, 100);
    }

    public static ConcurrentHashMap getFlags() {
        return flags;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Returns true when the id has no live suppression entry, meaning a request may go out. The
     * name of the called helper reads the opposite way, so go by its body.
     */
    public static boolean canUpdate(String id) {
        return isInCooldown(id);
    }

    /**
     * Returns false with no network, so no fetch is attempted offline even when the cache is
     * missing. Otherwise it returns true when there is no record, or when the record's expiry has
     * passed or lies more than CACHE_TTL_MS ahead.
     */
    private static boolean isStale(String id) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 172));
            return false;
        }
        DbRecord info = ConfigManager.getInstance().getConfigItem(id);
        if (info == null) {
            return true;
        }
        long expireAt = info.timestamp;
        // Example with now = 1,000: an expiry of 900 is stale because it has passed, and an expiry
        // of 1,000 + 172,800,001 is also stale because it is too far ahead.
        return expireAt < System.currentTimeMillis() || expireAt - System.currentTimeMillis() > CACHE_TTL_MS;
    }

    private static boolean isInCooldown(String id) {
        Long until = suppressUntil.get(id);
        // True when there is no entry, when the entry has passed, or when it lies more than 30
        // minutes ahead. Only an entry between now and now + 30 min returns false.
        return until == null || until - System.currentTimeMillis() < 0L || until - System.currentTimeMillis() > DEDUP_WINDOW_MS;
    }

    /**
     * Skips the staleness check and the network test. The list reaches pruneStale, which may call
     * removeAll on it, so the caller's list can be changed.
     */
    public static void requestConfigs(List appId) {
        doFetch(appId);
    }

    /**
     * Runs doFetch on the calling thread, so the HTTP post blocks this caller.
     * fetchConfigInBackground is the variant that hands work to TaskExecutor.
     */
    public static void fetchConfigIfStale(String id) {
        if (isStale(id)) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(id);
            doFetch(list);
        } else {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 214));
        }
    }

    /**
     * Builds a JSON array with one object per id, holding the id and the value ConfigManager has
     * cached for it. An exception stops the loop, and the array built so far is still returned.
     */
    private static String buildRequestBody(List<String> ids) {
        JSONArray root = new JSONArray();
        try {

            for (int i = 0; i < ids.size(); i++) {
                JSONObject item = new JSONObject();
                String id = ids.get(i);
                item.put(HexDecryptUtils.decrypt(new byte[]{}, 144), id);
                item.put(HexDecryptUtils.decrypt(new byte[]{}, 213), (ConfigManager.getInstance().getConfigValue(id)));
                root.put(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Sets the suppression time for every id to now + 30 min. A null or empty list does nothing.
     */
    private static void markRequested(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }

        for (int i = 0; i < ids.size(); i++) {
            suppressUntil.put(ids.get(i), System.currentTimeMillis() + DEDUP_WINDOW_MS);
        }
    }
    /**
     * Declared after the static block, so it is initialized only once that block has run. getFlags
     * hands out this same map, not a copy.
     */
    private static ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<>();

    public static void fetchConfigInBackground(String id) {
        TaskExecutor.execute(new ConfigRequestTask(id));
    }

    /**
     * A missing code field reads as 0 through optInt, so such a reply counts as success. The ids
     * are marked as requested before their items are processed, so a later failure while
     * processing still leaves them suppressed.
     */
    public static void parseResponse(String body, List<String> ids) {
        if (TextUtils.isEmpty(body)) {
            return;
        }

        try {
            JSONArray dataArray;
            JSONObject root = new JSONObject(body);
            int code = root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 94));
            if (code == 0) {
                markRequested(ids);
                // optJSONObject returns null when the object field is absent. The chained call
                // then throws NullPointerException, which the catch below logs, and nothing is
                // saved.
                dataArray = root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 58)).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 109));
                processConfigItems(dataArray, ids);
            }
        } catch (Exception e) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 54) + e.toString());
        }
    }



    /**
     * The whole exchange runs synchronously: the form is built, postForm returns the body, and the
     * reply is parsed before this returns.
     */
    private static void doFetch(List<String> ids) {
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 73) + ids.toString());
        // When CommonUtil.isBlocked reports true, the call returns before the fetching flag is
        // touched, so no other caller is held back.
        if (CommonUtil.isBlocked(Base64DecryptUtils.decrypt(new byte[]{}, 39))) {
            return;
        }
        // Only the caller that flips the flag from false to true does the work. The finally block
        // resets it even when the request or the parsing throws.
        if (fetching.compareAndSet(false, true)) {
            Map<String, String> mainParams = new HashMap<>();
            try {
                Context appCtx = AppContext.getContext();
                mainParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), OaidManager.getInstance().getOaid(appCtx));
                mainParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), CommonUtil.getOsVersion());
                mainParams.put(HexDecryptUtils.decrypt(new byte[]{}, 124), CommonUtil.getModel());
                // One of two fixed values is chosen depending on CommonUtil.isInternational.
                mainParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), CommonUtil.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 195) : Base64DecryptUtils.decrypt(new byte[]{}, 28));
                mainParams.put(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 37));
                mainParams.put(HexDecryptUtils.decrypt(new byte[]{}, 222), AppContext.getAppVersion());
                mainParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), CommonUtil.getRegion());
                mainParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), DeviceUtil.getDeviceId());
                mainParams.put(HexDecryptUtils.decrypt(new byte[]{}, 228), CommonUtil.getLanguage());
                // The JSON body from buildRequestBody travels as one form field next to the device
                // fields.
                mainParams.put(HexDecryptUtils.decrypt(new byte[]{}, 250), buildRequestBody(ids));
                mainParams.put(HexDecryptUtils.decrypt(new byte[]{}, 194), AppContext.getAppId());

                mainParams.put(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 33));
                mainParams.put(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 233));


                String url = DeviceInfo.getInstance().getConfigUrl();
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 33) + (url));
                String body = HttpHelper.postForm(url, mainParams, true);
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 165) + (body));
                parseResponse(body, ids);
            } catch (Exception e) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 14) + e.getMessage());
            } finally {
                fetching.set(false);
            }
        }


    }

    /**
     * Computes a single expiry for the whole reply. It then either caches each returned item and
     * adds placeholders for the ids missing from the reply, or, when the data array is null or
     * empty, saves placeholders for every requested id.
     */
    private static void processConfigItems(JSONArray dataArray, List<String> ids) throws JSONException {
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 157));
        // valid for one day plus a random delay of up to one more day
        long validTime = (System.currentTimeMillis() + 24 * 3600L * 1000) + new Random().nextInt(24 * 3600 * 1000);
        if (dataArray != null && dataArray.length() > 0) {
            List<String> flagList = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject itemJson = dataArray.optJSONObject(i);
                String id = "";
                // A null entry or one with an empty id is skipped. So cacheItem never receives a
                // null item from here, and such entries do not count toward flagList.
                if (itemJson == null) {
                    id = "";
                } else {
                    id = itemJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                }
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 54) + id);
                if (!TextUtils.isEmpty(id)) {
                    flagList.add(id);
                    cacheItem(id, itemJson, validTime);
                }
            }

            // flagList holds only the ids that were actually cached, and pruneStale compares its
            // size with the requested list.
            pruneStale(ids, validTime, flagList);
        } else {
            saveIds(ids, validTime);
        }
    }

    /**
     * Example: with a cached policy of 3 and a new one of 3, only the expiry is refreshed through
     * saveSimple. A cached policy of 0, or a new policy of 4, goes on to the enable switch.
     */
    private static void cacheItem(String id, JSONObject itemJson, long validTime) throws JSONException {

        int newPolicy = itemJson == null ? 0 : itemJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        int oldPolicy = ConfigManager.getInstance().getConfigInt(id);
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 181) + oldPolicy + Base64DecryptUtils.decrypt(new byte[]{}, 14) + newPolicy);

        if (oldPolicy > 0 && newPolicy <= oldPolicy) {
            saveSimple(itemJson, validTime);
            return;
        }

        // optInt returns 0 when the field is missing, so an item without it takes the case 0 path.
        int enable = itemJson != null ? itemJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 169))
                : -1;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 37) + enable);
        switch (enable) {
            case 0:
            case 1:
                saveWithPolicy(itemJson, validTime, newPolicy);
                break;
            case 2:
                saveWithExtras(itemJson, validTime);
                break;
            // Any other enable value writes nothing, so the cached record keeps its earlier
            // expiry.
            default:

                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 225));
                break;
        }
    }

    /**
     * Saves an item of mode 2, merging its entries with the cached ones.
     *
     * @param itemJson   item json object
     * @param timeMillis expiry time
     */
    private static void saveWithExtras(JSONObject itemJson, long timeMillis) {

        ArrayList<DbRecord> list = new ArrayList<DbRecord>();
        // The item is saved only if it has this field. Otherwise nothing is written and both
        // branches only log.
        if (itemJson != null && itemJson.has(HexDecryptUtils.decrypt(new byte[]{}, 225))) {
            DbRecord info = new DbRecord();
            info.name = itemJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 243));
            info.key = itemJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 44));
            info.rate = parsePercent(itemJson);
            info.timestamp = timeMillis;
            // mergeChannels returns null if merging throws, and in that case the record is saved
            // with a null config.
            info.config = mergeChannels(info.key, itemJson);
            list.add(info);
        } else {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 116));
        }
        if (!list.isEmpty()) {
            ConfigManager.getInstance().saveItemsAsync(list);
        } else {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 139));

        }
    }


    /**
     * Saves only the id and expiry time of an item.
     *
     * @param itemJson   item json object
     * @param timeMillis expiry time
     */
    private static void saveSimple(JSONObject itemJson, long timeMillis) {

        ArrayList<DbRecord> list = new ArrayList<DbRecord>();
        if (itemJson != null) {

            DbRecord info = new DbRecord();
            // Only the key and the expiry are filled in. name, rate and config stay at their
            // DbRecord defaults.
            info.key = itemJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 226));
            info.timestamp = timeMillis;
            list.add(info);
        }
        if (!list.isEmpty()) {
            ConfigManager.getInstance().saveItemsAsync(list);
        } else {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 184));
        }
    }


    /**
     * Saves an item of mode 0 or 1, keeping the cached entries when the item carries none.
     *
     * @param itemJson   item json object
     * @param timeMillis expiry time
     */
    private static void saveWithPolicy(JSONObject itemJson, long timeMillis, int newPolicy) throws JSONException {

        ArrayList<DbRecord> list = new ArrayList<DbRecord>();
        if (itemJson != null) {
            DbRecord info = new DbRecord();
            info.name = itemJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 0));
            info.key = itemJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 198));
            info.rate = parsePercent(itemJson);
            info.timestamp = timeMillis;
            // When the item lacks this field, the array from the cached record for the same key is
            // written into the item itself. The incoming JSON object is therefore changed before
            // it is stored as config.
            if (!itemJson.has(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
                // The lookup uses info.key, which is read from the item, not the id that cacheItem
                // was called with.
                DbRecord oldRecord = ConfigManager.getInstance().getConfigItem(info.key);
                if (oldRecord != null && oldRecord.config != null && oldRecord.config.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 112)) != null) {
                    JSONArray arr = oldRecord.config.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 149));
                    itemJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), arr);
                }
            }

            info.config = itemJson;
            list.add(info);
        }
        if (!list.isEmpty()) {
            ConfigManager.getInstance().saveItemsAsync(list);
        } else {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 92));
        }
    }


    /**
     * Returns the item's value only when it lies between 0 and 100, and 100 otherwise. For example
     * 40 gives 40, while 150, -5, a missing field or a non-numeric string all give 100.
     */
    private static int parsePercent(JSONObject itemJson) {
        int percent = 100;
        try {
            int rawPercent = itemJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 162), 100);
            if (rawPercent >= 0 && rawPercent <= 100) {
                percent = rawPercent;
            }
        } catch (Exception e) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 212) + e.getMessage());
        }
        return percent;
    }


    /**
     * Merges the cached array into the incoming item under one key, then returns that same item
     * object. On any exception it returns null instead.
     */
    private static JSONObject mergeChannels(String id, JSONObject eventChannelJson) {
        try {
            DbRecord oldCache = ConfigManager.getInstance().getConfigItem(id);
            JSONArray oldChannels = oldCache != null && oldCache.config != null ? oldCache.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 108)) : null;
            JSONArray newChannels = eventChannelJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 81));
            JSONArray channelArray = mergeArrays(oldChannels, newChannels);
            eventChannelJson.put(HexDecryptUtils.decrypt(new byte[]{}, 193), channelArray);
            return eventChannelJson;
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 173) + e.toString());
            return null;
        }
    }

    /**
     * Starts from the cached array itself, so the entries are removed from and added to that
     * object in place. If both arrays are null the result is null.
     */
    private static JSONArray mergeArrays(JSONArray oldChannels, JSONArray newChannels) {
        JSONArray remoteArray = oldChannels;
        try {
            int k = 0;
            while (newChannels != null && k < newChannels.length()) {
                JSONObject channelJson = newChannels.optJSONObject(k);
                String channel = channelJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 173));
                // a new entry replaces the cached entry with the same key
                for (int i = 0; remoteArray != null && i < remoteArray.length(); i++) {
                    JSONObject oldChannelJson = remoteArray.optJSONObject(i);
                    String ch = oldChannelJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 208));
                    if (TextUtils.equals(channel, ch)) {
                        // JSONArray.remove needs Android API level 19 or higher.
                        remoteArray.remove(i);
                        break;
                    }
                }
                // A new entry is appended if it lacks the first field, or if it has the second
                // field with a value different from the constant. An entry that fails both tests
                // only removes its cached match and is not added back.
                if (!channelJson.has(HexDecryptUtils.decrypt(new byte[]{}, 212)) || channelJson.has(Base64DecryptUtils.decrypt(new byte[]{}, 200)) && !TextUtils.equals(channelJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 38)), HexDecryptUtils.decrypt(new byte[]{}, 167))) {
                    if (remoteArray == null) {
                        remoteArray = new JSONArray();
                    }
                    remoteArray.put(channelJson);
                }
                // A null entry in the new array makes optString throw. The catch then ends the
                // merge and returns the array as it stands at that point.
                k++;
            }
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 69) + e.toString());
        }
        return remoteArray;
    }

    /**
     * Runs only when the counts differ. For example, requested [a, b, c] with cached [a] leaves
     * [b, c] to get placeholders. Cached [a, d, e] has an equal count, so b and c get nothing.
     */
    private static void pruneStale(List<String> ids, long validTime, List<String> flagList) {
        try {
            if (ids.size() != flagList.size()) {
                // removeAll changes the list passed in by the caller. An unmodifiable list makes
                // it throw, and the catch only logs that.
                ids.removeAll(flagList);


                saveIds(ids, validTime);
            }
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 24) + e.toString());
        }
    }

    /**
     * Each placeholder has rate 100 and the shared expiry, so isStale treats those ids as fresh
     * until then. An empty list is still passed to saveItemsAsync.
     */
    private static void saveIds(List<String> ids, long validTime) {
        try {
            ArrayList<DbRecord> dataList = new ArrayList<DbRecord>();
            for (int i = 0; i < ids.size(); i++) {
                DbRecord info = new DbRecord();
                info.key = ids.get(i);
                info.rate = 100;
                info.timestamp = validTime;
                dataList.add(info);
            }
            ConfigManager.getInstance().saveItemsAsync(dataList);
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 162) + e.toString());
        }
    }
    /**
     * Hands the JSON object to a DelayedSendTask on TaskExecutor and returns without waiting for
     * it.
     */
    public static void submitResponse(JSONObject data) {
        TaskExecutor.execute(new DelayedSendTask(data));
    }
    /**
     * Assigned in the static block below, which runs last of this class's static initializers.
     */
    private static final String TAG_CONFIG;

    static {
        TAG_CONFIG = Base64DecryptUtils.decrypt(new byte[]{}, 231);
    }
}
