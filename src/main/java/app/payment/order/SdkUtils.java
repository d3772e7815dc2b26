package app.payment.order;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.config.model.SplashConfig;
import app.config.store.HashUtils;
import app.config.store.LogUtil;
import app.data.model.StatusRecord;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SdkUtils {

    public static ConfigParams toConfig(StatusRecord record) {
        if (record == null) {
            return null;
        }
        ConfigParams config = new ConfigParams();
        String statusValue = record.getExtra();
        String rankValue = record.getPath();
        String timeoutValue = record.getVersion();
        config.setDescription(record.getPackageName());
        config.setCount(TextUtils.isEmpty(statusValue) ? 0 : Integer.valueOf(statusValue));
        config.setLimit(TextUtils.isEmpty(rankValue) ? 0 : Integer.valueOf(rankValue));
        config.setTitle(record.getIconUrl());
        config.setStatus(TextUtils.isEmpty(timeoutValue) ? -1 : Integer.valueOf(timeoutValue));
        config.setDomain(Base64DecryptUtils.decrypt(new byte[]{}, 49));
        config.setCode(0);
        return config;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    // Returns the first non-empty value from the tracking SDK, or "".
    public static String getChannel() {
        String channel8 = az.iIWyPzFAJdXQqKgNQVlt();
        if (!TextUtils.isEmpty(channel8)) {
            return channel8;
        }
        String channel7 = az.IzwF();
        if (!TextUtils.isEmpty(channel7)) {
            return channel7;
        }
        String channel6 = az.mtihH();
        if (!TextUtils.isEmpty(channel6)) {
            return channel6;
        }
        String channel5 = az.nynjPvlxUdMgZFXkek();
        if (!TextUtils.isEmpty(channel5)) {
            return channel5;
        }
        return "";
    }

    // Joins the non-empty parameters in key order, appends the SDK value and hashes the result.
    public static String sign(HashMap<String, String> params) {
        StringBuffer sb = new StringBuffer();
        TreeMap<String, String> sortedMap = new TreeMap<>(params);
        Iterator<Map.Entry<String, String>> it = sortedMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                String key = entry.getKey();
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 203).equals(key)) {
                    sb.append(entry.getKey());
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 141));
                    sb.append(entry.getValue());
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 190));
                }
            }
        }
        return HashUtils.digest2(sb.append(HexDecryptUtils.decrypt(new byte[]{}, 107)).append(az.guCGLhHmieobUyAAuf()).toString()).toUpperCase();
    }

    public static int loadVersionFromAssets(Context context) {
        String versionTxt = HexDecryptUtils.decrypt(new byte[]{}, 133) + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 193);
        InputStream inputStream = null;
        String result = null;
        try {
            inputStream = context.getAssets().open(versionTxt);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            result = new String(bytes, HexDecryptUtils.decrypt(new byte[]{}, 61));
        } catch (IOException ignored) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 114) + result);
        if (TextUtils.isEmpty(result)) {
            return 0;
        }
        int version = Integer.valueOf(result.replace(HexDecryptUtils.decrypt(new byte[]{}, 141), "").trim());
        LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 113) + version);
        return version;
    }

    public static boolean isLocaleAllowed() {
        String locale = SplashConfig.getInstance().getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 156));
        LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 150) + locale);
        if (TextUtils.isEmpty(locale)) {
            return true;
        }
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 216), locale.toLowerCase())) {
            return true;
        }
        return false;
    }
}
