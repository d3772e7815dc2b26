/*
 * Reads a sectioned key-value file from the app's external files directory, once, on the first
 * getInstance call, and copies selected entries into public fields. loadConfig finds the directory
 * through SdkController's UI context, falls back to an empty path when that context or directory
 * is unavailable, and logs each outcome. When the file exists it goes to PropertiesFile.parse, and
 * each value is then looked up by key and section in PropertiesFile's shared static map, so parse
 * has to run before any getValue. Each non-empty value is also forwarded to az, and a status of 1
 * turns on verbose logging.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import iiIiII11.ii1II1I.iI11IIii.iII11Iii.logging.Logger;
import app.config.store.LogUtil;
import app.reporting.ConfigOptions;
import app.reporting.SdkController;

import java.io.File;

/**
 * ConfigLoader 组件。
 * 加载并解析本地配置文件，提供各项配置参数。
 */
public class ConfigLoader {

    public String channelId;
    public String appVersion;
    public String userId;
    public String campaign;
    public String adGroup;
    public String deviceTag;
    public String keyword;
    public String deviceModel;
    public String source;
    public String region;
    /**
     * Created on the first getInstance call, which also runs loadConfig before handing the object
     * out.
     */
    public static ConfigLoader instance;

    public static ConfigLoader getInstance() {
        // Only the first call reads the file; later calls return the same object even if the file
        // has since changed.
        if (instance == null) {
            instance = new ConfigLoader();
            instance.loadConfig();
        }
        return instance;
    }

    /**
     * Stays -1 until a non-empty status entry is read, so it is still -1 when the file is missing
     * or the entry is absent.
     */
    public int status = -1;

    /**
     * Called by the startup task; {@link #getInstance()} has already read the override file.
     */
    public void init(Context context) {
    }

    public int getStatus() {
        return status;
    }

    public final void loadConfig() {
        // Remains empty unless the external files directory is found; with an empty parent,
        // java.io.File resolves the name against a system-dependent default directory.
        String path = "";
        // 先找external目录
        if (SdkController.getSharedInstance().getContextForUi() != null) {
            // getExternalFilesDir(null) can return null when shared storage is unavailable, so it
            // is checked before getAbsolutePath is called.
            if ((SdkController.getSharedInstance().getContextForUi().getExternalFilesDir(null)) != null) {
                String base = SdkController.getSharedInstance().getContextForUi().getExternalFilesDir(null).getAbsolutePath();
                path = base;
            } else {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 60);
                LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 8), msg);
            }
        } else {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 249);
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 3), msg);
        }
        if (TextUtils.isEmpty(path)) {
            String setting = "";
            path = setting;
        }
        String pathMsg = Base64DecryptUtils.decrypt(new byte[]{}, 58) + path;
        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 193), pathMsg);
        File file = new File(path, HexDecryptUtils.decrypt(new byte[]{}, 76));
        // When the file is missing, every string field stays null and status stays -1; only a log
        // line is written.
        if (file.exists()) {
            try {
                // parse creates a fresh section map before opening the file, so the lookups below
                // still run against that map after a failure, with whatever sections were stored
                // before it.
                PropertiesFile.parse(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String foundMsg = Base64DecryptUtils.decrypt(new byte[]{}, 222) + file.getPath();
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 132), foundMsg);

            Boolean.parseBoolean(PropertiesFile.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 66),
                    Base64DecryptUtils.decrypt(new byte[]{}, 100)));

            String statusStr = PropertiesFile.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 131),
                    HexDecryptUtils.decrypt(new byte[]{}, 212));
            // getValue returns null for a missing section or key, and TextUtils.isEmpty treats
            // null and empty text alike, so in that case status keeps its previous value and az is
            // not called.
            if (!TextUtils.isEmpty(statusStr)) {
                status = Integer.valueOf(statusStr);
                az.nLEbvGefoXEmSmQOmo(status);
            }
            // Only the value 1 turns verbose output on, for both Logger and SdkController; 0, -1
            // or any other value leaves logging as it was.
            if (status == 1) {
                ConfigOptions.Builder builder = new ConfigOptions.Builder();
                builder.disableRetryOnFail();
                builder.setVerbose(true);
                builder.disableFollowRedirects();
                ConfigOptions options = builder.build();
                if (options != null) Logger.getInstance().setDebug(options.getVerbose());
                SdkController.getSharedInstance().setVerboseLogging(options.getVerbose());
            }
            // Each remaining field follows one pattern: it is read by key and section and
            // forwarded only when non-empty, so a missing entry leaves the field null and nothing
            // is forwarded for it.
            campaign = PropertiesFile.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 138),
                    HexDecryptUtils.decrypt(new byte[]{}, 85));
            if (!TextUtils.isEmpty(campaign)) az.VdRegeo(campaign);
            adGroup = PropertiesFile.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 124),
                    HexDecryptUtils.decrypt(new byte[]{}, 194));
            if (!TextUtils.isEmpty(adGroup)) az.vnySjJemXtnYo(adGroup);
            deviceTag = PropertiesFile.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 195),
                    HexDecryptUtils.decrypt(new byte[]{}, 24));
            if (!TextUtils.isEmpty(deviceTag)) az.iiIIiiIi(deviceTag);
            keyword = PropertiesFile.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 32),
                    Base64DecryptUtils.decrypt(new byte[]{}, 245));
            if (!TextUtils.isEmpty(keyword)) az.iII11iI1(keyword);
            deviceModel = PropertiesFile.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 116),
                    Base64DecryptUtils.decrypt(new byte[]{}, 165));
            if (!TextUtils.isEmpty(deviceModel)) az.i11I11I(deviceModel);
            source = PropertiesFile.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 211),
                    HexDecryptUtils.decrypt(new byte[]{}, 202));
            if (!TextUtils.isEmpty(source)) az.iII1IIi(source);
            userId = PropertiesFile.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 7),
                    Base64DecryptUtils.decrypt(new byte[]{}, 91));
            if (!TextUtils.isEmpty(userId)) az.iiiiiii1(userId);
            region = PropertiesFile.getValue(
                    HexDecryptUtils.decrypt(new byte[]{}, 99),
                    Base64DecryptUtils.decrypt(new byte[]{}, 255));
            if (!TextUtils.isEmpty(region)) az.iIiIIIII(region);
            // channelId and appVersion are read last, after all other fields, which keeps the
            // order of az calls fixed for every load.
            channelId = PropertiesFile.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 250),
                    HexDecryptUtils.decrypt(new byte[]{}, 38));
            if (!TextUtils.isEmpty(channelId)) az.iiIIiiII(channelId);
            appVersion = PropertiesFile.getValue(
                    Base64DecryptUtils.decrypt(new byte[]{}, 33),
                    Base64DecryptUtils.decrypt(new byte[]{}, 35));
            if (!TextUtils.isEmpty(appVersion)) az.iiI1I1iI(appVersion);

        } else {
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 40));
        }
    }
}
