/*
 * Supplies one shared config whose two string fields back getTokens. loadConfig tries the
 * in-memory cachedConfig first, then the copy held in PrefsUtil and decrypted with KeyStoreRsa,
 * and only then fetchConfig. fetchConfig sends a fresh AES key wrapped by RsaUtils, decrypts the
 * server reply with that key, and stores the result in cachedConfig and, re-encrypted with
 * KeyStoreRsa, in preferences. cachedConfig is the state these methods share, so once a config is
 * loaded, later calls reuse it.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置管理器，负责从服务器拉取加密配置、解密并持久化到本地
 */
public class ConfigManager {

    /** 空配置对象，检查命中时直接返回以跳过配置拉取 */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();

    private static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 240);
    private static final String CONFIG_NAME = HexDecryptUtils.decrypt(new byte[]{}, 80);
    private static final String CONFIG_FILE = Base64DecryptUtils.decrypt(new byte[]{}, 123);
    private static final String ENCRYPT_KEY = HexDecryptUtils.decrypt(new byte[]{}, 103);

    private Context context;
    /**
     * Null until a local read or a fetch succeeds; once set, loadConfig returns it without
     * touching storage or the network.
     */
    private JSONObject cachedConfig = null;
    /**
     * One array is reused for every getTokens call, so all callers hold the same instance and each
     * call overwrites its contents.
     */
    private String[] tokens = new String[2];

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which is on the first
     * getInstance call, and class-init locking makes that happen once.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * The context is captured here, so AppContext must already hold it before the first
     * getInstance call; KeyStoreRsa later receives it.
     */
    private ConfigManager() {
        context = AppContext.getContext();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Logs only in debug mode, picking one message when either token is empty and another when
     * both are set; the token values are not passed.
     */
    private void logTokens() {
        if (Logger.debugEnabled) {
            if (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 195),
                        HexDecryptUtils.decrypt(new byte[]{}, 34));
            } else {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 76),
                        HexDecryptUtils.decrypt(new byte[]{}, 171));
            }
        }
    }

    /**
     * 加载配置：优先内存缓存，其次本地持久化，最后从服务器拉取
     */
    private JSONObject loadConfig() {
        // A failed or empty local read leaves cachedConfig null, so config stays null and the
        // fetch below runs; later calls retry both steps until one succeeds.
        JSONObject config = cachedConfig;
        if (config == null) {
            JSONObject localConfig = readLocalConfig();
            if (localConfig != null) {
                cachedConfig = localConfig;
            }
            config = localConfig;
        }
        if (config == null) {
            // cachedConfig is still null here, so a failed fetch returns null and getTokens falls
            // back to empty strings.
            config = fetchConfig();
        }
        return config;
    }

    /**
     * 从本地加密存储中读取配置并解密
     */
    private JSONObject readLocalConfig() {
        JSONObject configObj = null;
        try {
            String configStr = PrefsUtil.getEncryptedConfig();
            if (!TextUtils.isEmpty(configStr)) {
                String decryptConfig = KeyStoreRsa.decryptWithKeyStore(context, configStr);
                configObj = new JSONObject(decryptConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configObj;
    }

    /**
     * 读取配置中的两项值并返回
     */
    public synchronized String[] getTokens() {
        // Synchronized so concurrent callers do not interleave writes to the shared tokens array
        // or to cachedConfig through loadConfig.
        JSONObject config = loadConfig();
        // A null config and an absent key both give "", since optString returns "" for missing
        // keys.
        tokens[0] = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 186)) : "";
        tokens[1] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 127)) : "";
        logTokens();
        return tokens;
    }

    /**
     * 从服务器拉取加密配置，解密后存入内存和本地
     *
     * @return 解密后的配置 JSONObject
     */
    public JSONObject fetchConfig() {
        try {
            // With this switch on, the shared empty object is returned without a request; it is
            // not stored in cachedConfig, so the check reruns on each call.
            if (CommonUtil.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                return EMPTY_CONFIG;
            }
            // The key is made per request and leaves only in RSA-wrapped form; the same local key
            // must decrypt the response below.
            byte[] aesKey = AesUtil.generateKey();
            byte[] rsaEncrypted = RsaUtils.encryptWithPublicKey(aesKey);
            String encryptKey = KeyProvider.convert(rsaEncrypted);

            Map<String, String> params = new HashMap<>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 191), encryptKey);
            String url = DeviceInfo.getInstance().getConfigUrl();
            String response = HttpHelper.postForm(url, params, true);

            if (!TextUtils.isEmpty(response)) {
                JSONObject result = new JSONObject(response);
                int code = result.optInt(HexDecryptUtils.decrypt(new byte[]{}, 14));
                JSONObject data = result.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 240));
                // Only code 0 with a data object is accepted; any other reply leaves cachedConfig
                // and storage unchanged.
                if (code == 0 && data != null) {
                    String encryptedData = data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 129));
                    String guard = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 213));
                    if (!TextUtils.isEmpty(encryptedData) && !TextUtils.isEmpty(guard)) {
                        String configText = KeyProvider.convert(
                                AesUtil.decryptAes(KeyProvider.convert(encryptedData), aesKey));
                        // A fresh object is built instead of keeping the response, so only these
                        // two entries are cached and persisted.
                        JSONObject configObj = new JSONObject();
                        configObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), configText);
                        configObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), guard);

                        cachedConfig = configObj;
                        // Memory is updated first, so if encryption or the prefs write throws,
                        // this process keeps the new config while storage keeps the old one; the
                        // update time is written only after the config.
                        PrefsUtil.setEncryptedConfig(KeyStoreRsa.encryptWithKeyStore(context, configObj.toString()));
                        PrefsUtil.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                    Base64DecryptUtils.decrypt(new byte[]{}, 98) + e.toString());
        }
        return cachedConfig;
    }
}
