package app.config.remote;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.report.EventReporter;

import app.config.store.LogUtil;
import app.config.store.MmkvPrefs;
import app.config.store.StringCodec;
import app.eventreport.ConfigLoader;
import app.eventreport.DoneCallback;
import app.eventreport.EventManager;
import app.net.http.HttpClientManager;
import app.net.http.HttpResponse;
import app.reporting.SdkController;
import app.startup.StartupGuard;
import app.task.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class RemoteConfigLoader {

    public static RemoteConfigLoader instance;

    public static RemoteConfigLoader getInstance() {
        if (null == instance) {
            instance = new RemoteConfigLoader();
        }
        return instance;
    }

    public void registerFetchCallback() {
        try {
            SdkController.getSharedInstance().addStringCallback(new SdkController.ResultListener() {
                @Override
                public void onResult(String key, String content) {
                    boolean hasInitFlag = MmkvPrefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 252), 0) == 1;
                    if (!TextUtils.isEmpty(key) && hasInitFlag) {
                        String message = Base64DecryptUtils.decrypt(new byte[]{}, 182) + key + Base64DecryptUtils.decrypt(new byte[]{}, 23) + content;
                        LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 35), message);
                        MmkvPrefs.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 73), true);
                        // the flag StartupGuard's PollTask waits for
                        MmkvPrefs.putBoolean(StartupGuard.configKey, true);
                        if (RemoteConfigLoader.this.hasCachedConfig()) {
                            restoreCachedConfig();
                        } else {
                            fetchWithRetry();
                        }
                    }
                }
            });
            LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 98));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void registerReadyCallback() {
        try {
            EventManager.getInstance().setReportListener(new DoneCallback() {
                @Override
                public void onDone() {
                    LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 80));
                    MmkvPrefs.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 77), true);
                    if (RemoteConfigLoader.this.hasCachedConfig()) {
                        restoreCachedConfig();
                    } else {
                        fetchWithRetry();
                    }
                }
            });
            LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 224));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void fetchWithRetry() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Up to three attempts, then fall back to fetchConfig()
                    int retries = 3;
                    while (retries > 0) {
                        EventReporter.trackEventWithInfo(Base64DecryptUtils.decrypt(new byte[]{}, 226));
                        String requestBody = RemoteConfigLoader.this.buildRequestBody();
                        HttpResponse response = HttpClientManager.getInstance().get(requestBody);
                        int code = response.getStatusCode();
                        String msg = response.getContent();
                        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 26);
                        LogUtil.logMessage(logMessage, HexDecryptUtils.decrypt(new byte[]{}, 41) + requestBody + Base64DecryptUtils.decrypt(new byte[]{}, 94) + code + HexDecryptUtils.decrypt(new byte[]{}, 59) + msg);
                        if (code == HttpURLConnection.HTTP_OK) {
                            EventReporter.trackEventWithInfo(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                            RemoteConfigLoader.this.saveResponse(response);
                            return;
                        }
                        EventReporter.trackEventWithInfo(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                        retries--;
                        Thread.sleep(2000);
                    }
                    RemoteConfigLoader.this.fetchConfig();
                } catch (Throwable throwable) {
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 104) + throwable;
                    LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 74), msg);
                    throwable.printStackTrace();
                }
            }
        });
    }

    public final String buildRequestBody() {
        try {
            JSONObject body = new JSONObject();
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 231), az.tgeIdxGuUiWTG());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), az.sXZKEcjtczvBBUJIPWkW());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 208), az.eVxwnVpzoGOUEUu());
            body.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), az.LLtfSpnKEpg());
            body.put(HexDecryptUtils.decrypt(new byte[]{}, 45), az.XcMrqhxKEcgqB());
            return az.tZvNLiQEBRi(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 219)) + StringCodec.encodeToString(body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void saveResponse(HttpResponse response) {
        try {
            String content = response.getContent();
            JSONObject json = new JSONObject(content);
            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 49))) {
                EventReporter.trackEventWithInfo(HexDecryptUtils.decrypt(new byte[]{}, 252));
                MmkvPrefs.putString(HexDecryptUtils.decrypt(new byte[]{}, 38), content);
                ConfigLoader.getInstance().applyConfig(json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 241)), 2);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void restoreCachedConfig() {
        try {
            String cache = MmkvPrefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 39), "");
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 57);
            LogUtil.logMessage(msg, HexDecryptUtils.decrypt(new byte[]{}, 221) + cache);
            JSONObject json = new JSONObject(cache);
            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 227))) {
                ConfigLoader.getInstance().applyConfig(json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 69)), 2);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final boolean hasCachedConfig() {
        String cache = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 137), "");
        if (!TextUtils.isEmpty(cache)) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 226) + cache;
            LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 192), msg);
            return true;
        }
        return false;
    }

    public final void fetchConfig() {
        String suffix = HexDecryptUtils.decrypt(new byte[]{}, 97);
        try {
            String configUrl = Base64DecryptUtils.decrypt(new byte[]{}, 73) + suffix;
            String encodedSign = Base64DecryptUtils.decrypt(new byte[]{}, 41);
            String gdtConfig = az.qsdUCj(configUrl, encodedSign);
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 9);
            LogUtil.logMessage(msg, HexDecryptUtils.decrypt(new byte[]{}, 119) + gdtConfig);
            if (TextUtils.isEmpty(gdtConfig)) {
                LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 226));
                return;
            }
            JSONObject json = new JSONObject(gdtConfig);
            if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 9))) {
                ConfigLoader.getInstance().applyConfig(json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 202)), 2);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
