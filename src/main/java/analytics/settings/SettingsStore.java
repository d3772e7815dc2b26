package analytics.settings;

import android.content.Context;
import android.os.Build;

import app.config.store.LogUtil;
import app.config.store.MmkvPrefs;
import app.reporting.SdkController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The analytics back end's settings: gzip of its payloads, its bundled (gzipped) default config,
 * event counters kept in MMKV, and the values the device report reads.
 */
public class SettingsStore {
    public static final String TAG = "SettingsStore";
    public static SettingsStore instance;

    public String cachedValue;
    public String remoteToken = "";
    public String remoteSource = "";

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /**
     * Text of a gzipped asset, or "" when it is missing or unreadable.
     */
    public String readGzippedAsset(String name) {
        Context context = SdkController.getSharedInstance().getAppContext();
        if (context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(gunzip(out.toByteArray()), StandardCharsets.UTF_8);
        } catch (Throwable t) {
            LogUtil.logMessage(TAG, "asset " + name + ": " + t);
            return "";
        }
    }

    public byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    public static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Adds {@code delta} to the counter kept in MMKV under {@code key}.
     */
    public synchronized void incrementCounter(String key, int delta) {
        MmkvPrefs.putInt(key, MmkvPrefs.getInt(key, 0) + delta);
    }

    /**
     * The device model, read once.
     */
    public String getCachedValue() {
        if (cachedValue == null) {
            cachedValue = Build.MODEL == null ? "" : Build.MODEL;
        }
        return cachedValue;
    }

    /**
     * The Umeng device id: the Umeng SDK is not in this build, so none.
     */
    public String getUmengZid(Context context) {
        return "";
    }
}
