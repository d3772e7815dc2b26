/*
 * Sends analytics events through EventReporter, logs them with LogUtil, and offers one
 * asynchronous HTTP request. reportSimple, sendKeyValue and reportLevel all end in sendEvent,
 * which copies the parameters into a fresh HashMap before handing them to the reporter.
 * currentLevel and startTime are static state shared by every call to reportLevel, which only
 * raises the level and fixes the start time on its first accepted call. requestAsync posts its
 * work to TaskExecutor and answers through ResultCallback.
 */
package app.reporting;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.report.EventReporter;

import app.config.store.LogUtil;
import app.config.store.MmkvPrefs;
import app.config.store.UsageTimer;
import app.net.http.HttpRequestHelper;
import app.net.http.HttpResponse;
import app.sdk.base.common.task.TaskExecutor;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public final class ReportManager {
    /**
     * -1 means no level yet, so the first call with level 0 or higher is accepted.
     */
    public static int currentLevel = -1;
    /**
     * 0 means unset; the elapsed time sent with level events is measured from this value.
     */
    public static long startTime = 0;

    public static long getStartTime() {
        return startTime;
    }

    /**
     * The name serves as the event name and as both key and value of its single parameter.
     */
    public static void reportSimple(String name) {
        sendKeyValue(name, name);
    }

    /**
     * Returns at once; the POST with an empty body runs inside the posted Runnable, and the
     * callback is invoked from there.
     */
    public static void requestAsync(final String url, final ResultCallback callback) {
        String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 127);
        LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 240), logPrefix + url);
        TaskExecutor.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                HttpResponse response = new HttpRequestHelper().postJson(url, "");
                                                // Only HTTP 200 counts as success; any other status,
                                                // other 2xx codes included, hands the callback an
                                                // empty string, the same value an empty 200 body
                                                // would give.
                                                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                                                    String result = Base64DecryptUtils.decrypt(
                                                            new byte[]{}, 182) +response.getContent();
                                                    LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 20), result);

                                                    ResultCallback resultCallback = callback;
                                                    // The callback may be null, in which case the
                                                    // response is only logged.
                                                    if (resultCallback != null) {
                                                        resultCallback.onResult(response.getContent());
                                                    }
                                                } else {
                                                    ResultCallback resultCallback = callback;
                                                    if (resultCallback != null) {
                                                        resultCallback.onResult("");
                                                    }
                                                    LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 199),
                                                            Base64DecryptUtils.decrypt(new byte[]{}, 138));
                                                }
                                            }
                                        }
        );
    }

    public static void reportLevel(int level) {
        // A level equal to or below the current one is ignored, so each level is reported at most
        // once and a lower level arriving late is dropped.
        if (level > currentLevel) {
            currentLevel = level;
            if (startTime == 0)
                startTime = System.currentTimeMillis();

            // Only levels 1, 2 and 3 map to an event; any other accepted level still updates
            // currentLevel and startTime but sends nothing.
            String event = "";
            if (currentLevel == 1)
                event = HexDecryptUtils.decrypt(new byte[]{}, 139);
            else if (currentLevel == 2)
                event = HexDecryptUtils.decrypt(new byte[]{}, 40);
            else if (currentLevel == 3)
                event = HexDecryptUtils.decrypt(new byte[]{}, 87);

            if (event.length() > 0) {
                ArrayMap<String, String> params = new ArrayMap<>(1);
                params.put(
                        HexDecryptUtils.decrypt(new byte[]{}, 236), Build.CPU_ABI);
                // Elapsed time rounded down to 100 ms, capped at 10 minutes, -1 if the clock went back
                long elapsed = System.currentTimeMillis() - startTime;
                // For example 12,345 ms gives 12300, 700,000 ms gives 600000, and a negative
                // difference gives -1.
                long sec = elapsed > 600000 ? 600000 : elapsed < 0 ? -1 : elapsed / 100 * 100;
                params.put(
                        Base64DecryptUtils.decrypt(new byte[]{}, 95), sec + "");
                // When the event equals this further name, an additional event is sent first with
                // the same parameters.
                if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
                    sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 51), params);
                }

                sendEvent(event, params);
                // The extra event with the time since install needs the stored flag read here to
                // be 0; a flag is then stored as 1 before that event is sent.
                if (TextUtils.equals(event, HexDecryptUtils.decrypt(new byte[]{}, 22))
                        && MmkvPrefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 254), 0) == 0)
                {
                    HashMap<String, String> extra = new HashMap<>();
                    long installMillis = UsageTimer.getSharedInstance().getMillisSinceInstall();
                    extra.put(HexDecryptUtils.decrypt(new byte[]{}, 199), installMillis + "");
                    MmkvPrefs.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 104), 1);
                    sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 211), extra);
                }
            }
        }
    }

    public static void sendEvent(String event, Map<String, String> data) {
        sendEventInternal(event, data, false);
    }

    public static void sendEventInternal(String event, Map<String, String> data, boolean isTag) {
        // The caller's map is copied, so a null map sends an empty parameter set and later changes
        // to the caller's map do not alter what is reported.
        final HashMap<String, String> kvs = new HashMap<>();
        if (data != null) {
            for (String key : data.keySet()) {
                kvs.put(key, data.get(key));
            }
        }
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 129) + event;
        LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 36), message);
        EventReporter.trackEventHashMap(event, kvs);
    }

    /**
     * The key is also used as the event name.
     */
    public static void sendKeyValue(String key, String value) {
        ArrayMap<String, String> kvs = new ArrayMap<>(1);
        kvs.put(key, value);
        sendEvent(key, kvs);
    }

    public interface ResultCallback {
        void onResult(String response);
    }
}
