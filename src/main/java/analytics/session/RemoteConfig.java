/*
 * Holds one shared set of string lists (event, blacklist, whitelist, allow list) that gate which
 * events are recorded and how package names are classed. loadConfig fills the lists from values
 * saved in MmkvPrefs, or else from a gzipped asset, and then calls reportDeviceInfo. At most once
 * per six hours, or whenever a cached flag is unset, reportDeviceInfo posts encoded device values
 * on a pool thread. A successful reply is fed to parseConfig, which replaces the lists and saves
 * them, along with interval, app key and session values, for the next cached load. countEvent
 * keeps per-event counters and reports an event once its stored count reaches 30.
 */
package analytics.session;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import analytics.settings.SettingsStore;
import analytics.settings.ThreadPoolManager;
import app.config.store.AesCipher;
import app.config.store.LogUtil;
import app.config.store.MmkvPrefs;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method below works on the same four list fields, so a parse or a cached load immediately
 * changes what the query methods return.
 */
public class RemoteConfig {

    /**
     * Created lazily by getInstance. The field is public and not final, so it can also be assigned
     * from outside.
     */
    public static RemoteConfig instance;
    /**
     * If this list is empty, isEventEnabled returns false for every event name. Only a non-empty
     * array from the cache or from the config replaces its contents.
     */
    public LinkedList<String> eventList;
    /**
     * Read by checkListMembership, which tests it before whiteList, so a name that appears in both
     * lists counts as blacklisted.
     */
    public ArrayList<String> blackList;
    public ArrayList<String> whiteList;
    public ArrayList<String> allowList; // 许可列表

    /**
     * The fields have no initialisers, so each null check is true here and all four lists start
     * empty and non-null.
     */
    public RemoteConfig() {
        if (eventList == null) eventList = new LinkedList<>();
        if (blackList == null) blackList = new ArrayList<>();
        if (whiteList == null) whiteList = new ArrayList<>();
        if (allowList == null) allowList = new ArrayList<>();
    }

    /**
     * Returns the same object on every call once the first call has created it.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    /**
     * Takes exactly one of two paths. It uses the saved lists when the cached flag is set, and
     * otherwise parses the bundled asset. It then always gives the server refresh a chance to run.
     */
    public void loadConfig() {
        if (isConfigCached()) {
            loadCachedLists();
        } else {
            String json = SettingsStore.getInstance()
                    .readGzippedAsset(HexDecryptUtils.decrypt(new byte[]{}, 165));
            LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 164) + json);
            // A null or empty asset string skips parsing, so the lists stay empty until a server
            // reply arrives.
            if (!TextUtils.isEmpty(json)) {
                parseConfig(json);
            }
        }
        // Runs after both branches, so a later server reply can overwrite values from either the
        // cache or the asset.
        reportDeviceInfo();
    }

    /**
     * Each list is stored as the text of a JSON array. One try block covers all four loads, so an
     * unparsable entry aborts the remaining loads. For example, if the stored blacklist text is
     * not valid JSON, eventList keeps what it just loaded, but blackList, whiteList and allowList
     * keep their previous contents.
     */
    public void loadCachedLists() {
        try {
            String cachedEventList = MmkvPrefs.getString(HexDecryptUtils.decrypt(new byte[]{118, 27, 112, 6, 89, 46, 70, 47, 91, 62, 93, 50, 92, 58, 83, 52, 107, 5, 100, 9, 108}, 27), "");
            if (!TextUtils.isEmpty(cachedEventList)) {
                LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 131) + cachedEventList);
                JSONArray eventArray = new JSONArray(cachedEventList);
                // The list is cleared only when the stored array has entries, so a saved "[]"
                // never wipes a list that is already filled. The same rule applies to each of the
                // three loads below.
                if (eventArray.length() > 0) {
                    eventList.clear();
                    for (int i = 0; i < eventArray.length(); i++) {
                        eventList.add(eventArray.getString(i));
                    }
                }
            }
            String cachedBlackList = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 61), "");
            if (!TextUtils.isEmpty(cachedBlackList)) {
                LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 26) + cachedBlackList);
                JSONArray blackArray = new JSONArray(cachedBlackList);
                if (blackArray.length() > 0) {
                    blackList.clear();
                    for (int i = 0; i < blackArray.length(); i++) {
                        blackList.add(blackArray.getString(i));
                    }
                }
            }
            String cachedWhiteList = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 53), "");
            if (!TextUtils.isEmpty(cachedWhiteList)) {
                LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 9) + cachedWhiteList);
                JSONArray whiteArray = new JSONArray(cachedWhiteList);
                if (whiteArray.length() > 0) {
                    whiteList.clear();
                    for (int i = 0; i < whiteArray.length(); i++) {
                        whiteList.add(whiteArray.getString(i));
                    }
                }
            }
            String cachedAllowList = MmkvPrefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 102), "");
            if (!TextUtils.isEmpty(cachedAllowList)) {
                LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 122) + cachedAllowList);
                JSONArray allowArray = new JSONArray(cachedAllowList);
                if (allowArray.length() > 0) {
                    allowList.clear();
                    for (int i = 0; i < allowArray.length(); i++) {
                        allowList.add(allowArray.getString(i));
                    }
                }
            }
        } catch (Throwable t) {
            // The error is logged and swallowed, so loadConfig still goes on to reportDeviceInfo.
            t.printStackTrace();
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 58) + t.toString());
        }
    }

    /**
     * The stored flag defaults to false, so a fresh install takes the asset path in loadConfig.
     */
    public final boolean isConfigCached() {
        return MmkvPrefs.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 252), false);
    }

    /**
     * Returns without scheduling any work when shouldRequestConfig says no. Otherwise the JSON
     * building, the encoding and the blocking upload all run on a pool thread, not the caller's
     * thread.
     */
    public final void reportDeviceInfo() {
        if (!shouldRequestConfig()) {
            return;
        }
        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    // The values returned by the az helpers are put under fixed keys. The saved
                    // app key is added as well, and an empty string is sent if none has been
                    // saved.
                    JSONObject devJson = new JSONObject();
                    devJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), az.tgeIdxGuUiWTG());
                    devJson.put(HexDecryptUtils.decrypt(new byte[]{}, 171), az.sXZKEcjtczvBBUJIPWkW());
                    devJson.put(HexDecryptUtils.decrypt(new byte[]{}, 198), az.bSuvcG());
                    devJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), az.iIWyPzFAJdXQqKgNQVlt());
                    devJson.put(HexDecryptUtils.decrypt(new byte[]{}, 79), az.IzwF());
                    devJson.put(HexDecryptUtils.decrypt(new byte[]{}, 101), az.exwQUjTio());
                    String appKey = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 16), "");
                    devJson.put(HexDecryptUtils.decrypt(new byte[]{}, 95), appKey);
                    // This default is kept if the lookup below throws.
                    String imei = Base64DecryptUtils.decrypt(new byte[]{}, 113);
                    try {
                        String td = az.tZvNLiQEBRi(HexDecryptUtils.decrypt(new byte[]{}, 210), "");
                        // When the separator is missing, indexOf returns -1 and substring(0) keeps
                        // the whole string. Otherwise only the text after the first separator is
                        // kept.
                        int separatorIndex = td.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                        imei = td.substring(separatorIndex + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 70) + e.getMessage());
                    }
                    devJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), imei);
                    // The JSON text goes through AesCipher.encryptBase64 and is then gzipped, so
                    // the request body is compressed bytes. uploadWithRetry later undoes these two
                    // steps in reverse order on the reply.
                    String result = AesCipher.encryptBase64(devJson.toString(), Base64DecryptUtils.decrypt(new byte[]{}, 230));
                    byte[] gzipRes = SettingsStore.getInstance().gzip(result);
                    String url = az.tZvNLiQEBRi(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 108));
                    LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 76) + devJson);
                    // This call blocks the pool thread through its retries. It can wait up to
                    // 1+2+4+8+16 = 31 minutes in total.
                    uploadWithRetry(url, gzipRes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 63) + t.toString());
                }
            }
        });
    }

    /**
     * Returns true if no time has been stored yet, if the config flag is false, or if the stored
     * time is more than 21,600,000 ms away in either direction (Math.abs also catches a clock set
     * backwards). For example, with the flag set, a stored time five hours ago gives false, while
     * six hours and one minute ago gives true.
     */
    public boolean shouldRequestConfig() {
        long nowTime = System.currentTimeMillis();
        long lastTime = MmkvPrefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 218), 0L);
        boolean configCached = MmkvPrefs.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 63), false);
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 43) + nowTime + HexDecryptUtils.decrypt(new byte[]{}, 105) + lastTime + Base64DecryptUtils.decrypt(new byte[]{}, 96) + configCached);
        if (lastTime == 0 || Math.abs(nowTime - lastTime) > 6 * 60 * 60 * 1000 || !configCached) {
            // The time is stored before any upload happens. A failed upload therefore still
            // postpones the next attempt by six hours, unless the config flag is unset.
            MmkvPrefs.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 141), nowTime);
            return true;
        }

        return false;
    }

    /**
     * Makes at most 6 POST attempts. The first reply whose status code, as a string, equals the
     * expected value ends the loop. Every other reply counts as a failure and is followed by a
     * wait before the next attempt.
     */
    public void uploadWithRetry(String urlStr, byte[] jsonLog) {

        int retryTimes = 6;

        int retryCount = 0;
        while (retryCount < retryTimes) {
            HttpResponse response = HttpClientManager.getInstance().postBytes(urlStr, jsonLog);
            // The integer code is turned into text so it can be compared with a string value.
            String strCode = "" + response.getStatusCode();
            if (HexDecryptUtils.decrypt(new byte[]{}, 202).equals(strCode)) {
                try {
                    byte[] responseBytes = response.getBody();
                    // A null body leaves the config unchanged, but the loop still ends at the
                    // break below.
                    if (responseBytes != null) {
                        byte[] uncompressedData = SettingsStore.gunzip(responseBytes);
                        String converted = new String(uncompressedData);
                        // The reply is handled in reverse order of the request: it is gunzipped
                        // first, then decoded with AesCipher.decryptBase64, and then parsed as
                        // JSON.
                        converted = AesCipher.decryptBase64(converted, Base64DecryptUtils.decrypt(new byte[]{}, 176));
                        LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 164) + converted);
                        parseConfig(converted);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 129) + t.toString());
                }

                // The loop also stops when parsing threw, so a bad reply is never fetched again in
                // this run.
                break;
            } else {
                retryCount++;
                // No wait follows the sixth failure, because nothing is left to retry.
                if (retryCount < retryTimes) {
                    // 失败后依次等待 1、2、4、8、16 分钟再重试
                    double retryFactor = Math.pow(2, retryCount - 1);
                    // With retryCount 3, the factor is 2^2 = 4.0, so the wait is 4 × 60 × 1000 =
                    // 240,000 ms.
                    long sleepMillis = new Double(retryFactor).longValue() * 60L * 1000L;
                    try {
                        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 126) + (sleepMillis / 1000) + HexDecryptUtils.decrypt(new byte[]{}, 190));
                        // An interruption is caught and logged, and the loop goes straight on to
                        // the next attempt. Thread.sleep clears the thread's interrupted status
                        // when it throws InterruptedException.
                        Thread.sleep(sleepMillis);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 117) + t.toString());
                    }
                }
            }
        }
    }

    /**
     * Each sub-parser catches its own errors, so one bad section does not stop the others. The
     * outer catch is reached mainly when the text is not a JSON object at all.
     */
    public final void parseConfig(String json) {
        try {
            JSONObject config = new JSONObject(json);
            parseAppKey(config);
            parseEventList(config);
            parseBlackList(config);
            parseWhiteList(config);
            parseIntervalConfig(config);
            parseAllowList(config);
            parseSessionId(config);
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 132) + t.toString());
        }
    }

    /**
     * Only a non-empty array replaces the list and is saved. getJSONArray throws if the value is
     * not an array, and the catch below absorbs that, leaving the list and the storage as they
     * were.
     */
    public void parseEventList(JSONObject parent) {
        try {
            if (parent.has(HexDecryptUtils.decrypt(new byte[]{}, 73))) {
                JSONArray eventJar = parent.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 77));
                if (eventJar != null && eventJar.length() > 0) {
                    eventList.clear();
                    for (int i = 0; i < eventJar.length(); i++) {
                        eventList.add(eventJar.getString(i));
                    }
                    MmkvPrefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 9), eventJar.toString());
                    // After this write, a later loadConfig can take the cached branch.
                    MmkvPrefs.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 188), true);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 2) + t.toString());
        }
    }

    /**
     * optJSONArray returns null when the value is not an array. A present but empty array is still
     * saved as "[]", yet it leaves the list in memory as it was, and loadCachedLists also skips it
     * on the next start.
     */
    public void parseBlackList(JSONObject parent) {
        try {
            if (parent.has(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
                JSONArray blackJar = parent.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 130));
                if (blackJar != null && blackJar.length() > 0) {
                    blackList.clear();
                    for (int i = 0; i < blackJar.length(); i++) {
                        blackList.add(blackJar.getString(i));
                    }
                }
                MmkvPrefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 39), blackJar.toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 103) + t.toString());
        }
    }

    /**
     * Follows the same rules as parseBlackList, but for whiteList. Its errors are printed without
     * being logged.
     */
    public void parseWhiteList(JSONObject parent) {
        try {
            if (parent.has(Base64DecryptUtils.decrypt(new byte[]{}, 24))) {
                JSONArray whiteJar = parent.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 177));
                if (whiteJar != null && whiteJar.length() > 0) {
                    whiteList.clear();
                    for (int i = 0; i < whiteJar.length(); i++) {
                        whiteList.add(whiteJar.getString(i));
                    }
                }
                MmkvPrefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 240), whiteJar.toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Follows the same rules as parseBlackList, but fills allowList, which isInAllowList reads.
     */
    public final void parseAllowList(JSONObject parent) {
        try {
            if (parent.has(HexDecryptUtils.decrypt(new byte[]{}, 173))) {
                JSONArray whiteJar = parent.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 187));
                if (whiteJar != null && whiteJar.length() > 0) {
                    allowList.clear();
                    for (int i = 0; i < whiteJar.length(); i++) {
                        allowList.add(whiteJar.getString(i));
                    }
                }
                MmkvPrefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 80), whiteJar.toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 77) + t.toString());
        }
    }

    /**
     * optInt and optString return 0 and "" for missing fields. So when the object is present, any
     * field it lacks overwrites the saved value with 0 or an empty string.
     */
    public void parseIntervalConfig(JSONObject parent) {
        try {
            if (parent.has(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
                JSONObject intervalObj = parent.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 56));
                if (intervalObj != null) {
                    int pageInterval = intervalObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 174));
                    MmkvPrefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 108), pageInterval);

                    int sessionInterval = intervalObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 185));
                    MmkvPrefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 191), sessionInterval);

                    int enterInterval = intervalObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 92));
                    MmkvPrefs.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 201), enterInterval);

                    String pageReport = intervalObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                    MmkvPrefs.putString(HexDecryptUtils.decrypt(new byte[]{}, 101), pageReport);

                    String imei = intervalObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 80));
                    MmkvPrefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 51), imei);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 219) + t.toString());
        }
    }

    /**
     * Returns false for a null or empty name. Otherwise it does an exact, case-sensitive match
     * against allowList.
     */
    public boolean isInAllowList(String packageName) {
        if (!TextUtils.isEmpty(packageName) && allowList != null) {
            return allowList.contains(packageName);
        }
        return false;
    }

    /**
     * Returns 1 for a blacklisted name and 2 for a whitelisted one. It returns -1 for an empty
     * name or one found in neither list. The blacklist is checked first, so it wins when a name is
     * in both.
     */
    public int checkListMembership(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        if (blackList != null && blackList.contains(packageName)) {
            return 1;
        }
        if (whiteList != null && whiteList.contains(packageName)) {
            return 2;
        }
        return -1;
    }

    /**
     * An empty value never replaces an app key that is already saved. optString turns a non-string
     * value into its text form.
     */
    public final void parseAppKey(JSONObject parent) {
        try {
            if (parent.has(HexDecryptUtils.decrypt(new byte[]{}, 253))) {
                String appKey = parent.optString(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                if (!TextUtils.isEmpty(appKey)) {
                    MmkvPrefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 148), appKey);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 131) + t.toString());
        }
    }

    /**
     * getString throws if the value under its key is missing. The catch logs the error and leaves
     * the saved session value unchanged.
     */
    public final void parseSessionId(JSONObject parent) {
        try {
            if (parent.has(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                String sessionId = parent.getString(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                if (!TextUtils.isEmpty(sessionId)) {
                    MmkvPrefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 2), sessionId);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 239) + t.toString());
        }
    }

    /**
     * The list is created in the constructor, so true is returned only if the public field was
     * later set to null. An empty list disables every event.
     */
    public boolean isEventEnabled(String eventName) {
        if (eventList != null) {
            int size = eventList.size();
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 138) + size);
            return size > 0 && eventList.contains(eventName);
        } else {
            return true;
        }
    }

    /**
     * Synchronized on the shared object, so each counter update and threshold check runs as one
     * step per instance. When id_num is 1, the counter key uses the event name alone. Any other
     * value uses the event name plus the page tag from related.
     */
    public synchronized void countEvent(int id_num, String eventName, Map<String, Object> related) {
        if (id_num == 1) {
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 6) + eventName;
            SettingsStore.getInstance().incrementCounter(key, 1);

            String storeKey = Base64DecryptUtils.decrypt(new byte[]{}, 132) + eventName;
            int count = MmkvPrefs.getInt(storeKey, 0);
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 119) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 247) + count);

            // A stored count of 30 or more sends one report carrying the count and then writes 0.
            // For example, a count read as 30 is reported once, and counting then starts again
            // from zero.
            if (count >= 30) {
                HashMap<String, Object> extraAttr = new HashMap<String, Object>();
                extraAttr.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), count);
                SessionManager.getInstance().report(Base64DecryptUtils.decrypt(new byte[]{}, 194) + eventName, extraAttr);
                MmkvPrefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 156) + eventName, 0);
            }

        } else {
            // A null or empty map means nothing is counted for non-1 ids.
            if (related != null && related.size() > 0) {
                // A non-String value here throws ClassCastException. A null tag is appended as the
                // text "null", so event "x" would use the suffix "xnull".
                String pageTagValue = (String) related.get(Base64DecryptUtils.decrypt(new byte[]{}, 174));
                String key = HexDecryptUtils.decrypt(new byte[]{}, 112) + eventName + pageTagValue;

                SettingsStore.getInstance().incrementCounter(key, 1);

                String storeKey = Base64DecryptUtils.decrypt(new byte[]{}, 172) + eventName + pageTagValue;
                int count = MmkvPrefs.getInt(storeKey, 0);

                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 17) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 182) + count);

                // Works the same way as the branch above, but the report also carries the page
                // tag, and only the counter for that event and page pair is reset.
                if (count >= 30) {
                    HashMap<String, Object> extraAttr = new HashMap<String, Object>();
                    extraAttr.put(HexDecryptUtils.decrypt(new byte[]{}, 47), count);
                    extraAttr.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), pageTagValue);
                    SessionManager.getInstance().report(Base64DecryptUtils.decrypt(new byte[]{}, 125) + eventName, extraAttr);
                    MmkvPrefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 135) + eventName + pageTagValue, 0);
                }
            }
        }
    }

}
