/*
 * Keeps a process-wide set of keys in knownKeys and refreshes it from a server. restoreSavedKeys
 * first splits a string saved in MmkvPrefs into knownKeys, then calls sendReport. sendReport posts
 * to a URL built by CityIpLoader plus a query made of identifiers from az. A field of the JSON
 * response is combined with sessionId through KeyUtils.combine, saved to MmkvPrefs, and split into
 * knownKeys the same way. parseJsonMap is a separate helper that flattens a JSON object into a
 * string map.
 */
package app.report;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.config.store.MmkvPrefs;
import app.config.store.LogUtil;
import app.config.store.CityIpLoader;
import app.sdk.base.common.util.KeyUtils;
import app.net.http.HttpResponse;
import app.net.http.HttpClientManager;
import app.net.http.HttpRequestHelper;
import app.reporting.SdkController;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    /**
     * Not assigned in this class, so KeyUtils.combine gets whatever value other code has set here.
     */
    public static String sessionId = "";

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Used as a set: cacheSplitKeys stores each part with an empty value, and entries are only
     * added in this class.
     */
    public static HashMap<String, String> knownKeys = new HashMap<>();

    public static void addKeys(String key) {
        cacheSplitKeys(key);
    }

    public static void restoreSavedKeys() {
        // A missing or empty saved value skips restoring, and an exception while splitting is
        // swallowed so the request below is still sent.
        String stored = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 208), "");
        if (!TextUtils.isEmpty(stored)) {
            try {
                cacheSplitKeys(stored);
            } catch (Exception e) {
            }
        }
        // Sent whether or not anything was restored.
        sendReport(az.bSuvcG() + HexDecryptUtils.decrypt(new byte[]{}, 118));
    }

    public static void sendReport(String event) {
        // The endpoint and the query are later joined with a fixed separator to form the request
        // URL.
        String endpoint = CityIpLoader.buildUrlWithMode(SdkController.getSharedInstance().getContextForUi(), false,
                Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 235));

        String queryParams = HexDecryptUtils.decrypt(new byte[]{}, 28) + az.tgeIdxGuUiWTG()
                + HexDecryptUtils.decrypt(new byte[]{}, 32) + az.bSuvcG()
                + Base64DecryptUtils.decrypt(new byte[]{}, 122) + az.sXZKEcjtczvBBUJIPWkW()
                + HexDecryptUtils.decrypt(new byte[]{}, 180);

        String requestUrl = endpoint + HexDecryptUtils.decrypt(new byte[]{}, 32) + queryParams;
        String dynamicHeader = "";

        // Posted with a null body and an empty header string; the callback runs later, so callers
        // return before any new key is added.
        HttpClientManager.getInstance().postAsync(requestUrl, null, new HttpRequestHelper.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse result) {
                // A null body is ignored; invalid JSON throws and is only printed. optString gives
                // an empty string when the field is absent.
                if (result.getContent() != null) {
                    try {
                        String rawContent = result.getContent();
                        JSONObject json = new JSONObject(rawContent);
                        String uuidKey = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 34));

                        LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 5) + uuidKey);

                        // The merged key is first persisted and then split into knownKeys through
                        // addKeys.
                        String mergedKey = KeyUtils.combine(uuidKey, getSessionId());

                        MmkvPrefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 114), mergedKey);

                        LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 118) + mergedKey);

                        addKeys(mergedKey);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, dynamicHeader);
    }

    /**
     * getString coerces non-string values to text, for example {"a":1} gives a -> "1". Empty input
     * yields an empty map, and a JSONException midway keeps the entries already added.
     */
    public static HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> result = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                JSONArray keysArray = object.names();
                // names() is null for an empty object
                if (keysArray != null) {
                    for (int i = 0; i < keysArray.length(); i++) {
                        result.put(keysArray.getString(i), object.getString(keysArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void cacheSplitKeys(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return;
        }
        // String.split treats the separator as a regular expression.
        String[] parts = encoded.split(HexDecryptUtils.decrypt(new byte[]{
                105
        }, 69));
        if (parts != null && parts.length > 0) {
            for (String part : parts) {
                // Duplicate parts collapse into one entry.
                knownKeys.put(part, "");
            }
        }
    }
}
