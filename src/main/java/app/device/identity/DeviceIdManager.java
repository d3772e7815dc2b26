/*
 * Derives a device id and a name-based UUID from a chain of identifier sources and stores both in
 * MMKV. initDeviceId tries each source in turn, and each later source runs only while uuid is
 * still empty or matches a decoded pattern; a fixed decoded value is the last resort. refreshId
 * and getUuid reload the stored uuid and call initDeviceId again under retry conditions.
 * getEncryptedId hands out the device id as Base64. All state sits in one lazily created shared
 * instance.
 */
package app.device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.reporting.SdkController;
import app.config.store.MmkvPrefs;
import app.config.store.LogUtil;
import app.config.store.Base64Codec;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Builds the device id and its uuid from several sources, tried in order, and caches them in MMKV.
 */
public class DeviceIdManager {

    public String deviceId;

    public String uuid;

    public static DeviceIdManager instance;

    /**
     * Counts deferred refresh attempts; once above zero, refreshId goes ahead even when given an
     * empty id.
     */
    public int retryCount;

    /**
     * Time in epoch milliseconds of the first getUuid call that found no stored uuid; 0 means that
     * call has not happened yet.
     */
    public long firstAttemptTime;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    /**
     * Returns false for null or empty input, and true only when the id is non-empty and does not
     * fully match the decoded pattern.
     */
    public boolean isInvalidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String invalidName = Base64DecryptUtils.decrypt(new byte[]{}, 76);
        Pattern pattern = Pattern.compile(invalidName);
        return !pattern.matcher(id).matches();
    }

    public final void initDeviceId() {
        //系统版本低于 Android 8.0（API 26）时才尝试第一个来源；之后每个来源只在 uuid 仍不可用时尝试
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String IMEI = az.mtihH();

            String id = IMEI + az.sBmQwfJRMrPYgWH();
            if (!TextUtils.isEmpty(id)) {
                deviceId = az.sBmQwfJRMrPYgWH() + HexDecryptUtils.decrypt(new byte[]{}, 109);
                // The uuid is computed from the combined string id, while deviceId is built from a
                // different source plus a decoded suffix.
                UUID uuid1 = UUID.nameUUIDFromBytes(id.getBytes());
                uuid = uuid1.toString();
            }
            IMEI = Base64DecryptUtils.decrypt(new byte[]{}, 168);
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 110), (IMEI + id));
        }

        // Entered while uuid is null, empty or matches the pattern, so a usable value from an
        // earlier source stops the chain.
        if (!isInvalidId(uuid)) {
            String androidId =az.iIWyPzFAJdXQqKgNQVlt();
            if (!TextUtils.isEmpty(androidId)) {
                deviceId = androidId + HexDecryptUtils.decrypt(new byte[]{}, 13);
                UUID uuid1 = UUID.nameUUIDFromBytes(androidId.getBytes());
                uuid = uuid1.toString();
            }
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 101) + androidId);
        }

        if (!isInvalidId(uuid)) {
            String serial = az.VuOjkS();
            if (!TextUtils.isEmpty(serial)) {
                deviceId = serial + HexDecryptUtils.decrypt(new byte[]{}, 145);
                UUID uuid1 = UUID.nameUUIDFromBytes(serial.getBytes());
                uuid = uuid1.toString();
            }
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 212) + serial);
        }

        if (!isInvalidId(uuid)) {
            String adId =az.BHVQuDbmYMozGDpvZ();
            if (!TextUtils.isEmpty(adId)) {
                // The fallback runs only when the lower-cased value equals one of two decoded
                // strings; any other value leaves uuid unchanged.
                if (adId.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 221)) || adId.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                    adId = az.iAkTpmpfzwfeJQJbyhdC("") + az.sBmQwfJRMrPYgWH();
                    if (!TextUtils.isEmpty(adId)) {
                        deviceId = az.sBmQwfJRMrPYgWH() + Base64DecryptUtils.decrypt(new byte[]{}, 137);
                        UUID uuid1 = UUID.nameUUIDFromBytes(adId.getBytes());
                        uuid = uuid1.toString();
                    }
                    String id = HexDecryptUtils.decrypt(new byte[]{}, 209) + adId;
                    LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 31), id);
                }
            }
        }

        //仅在 API ≥ 26 时尝试该来源
        if (!isInvalidId(uuid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String androidId = az.DyZIRk();
            if (!TextUtils.isEmpty(androidId)) {
                // Proceeds only when the value differs from a decoded constant.
                if (!androidId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {
                    androidId = az.DyZIRk() + az.AjOhxmqdfxFVFvHjCp();
                    if (!TextUtils.isEmpty(androidId)) {
                        deviceId = az.AjOhxmqdfxFVFvHjCp() + HexDecryptUtils.decrypt(new byte[]{}, 103);
                        UUID uuid1 = UUID.nameUUIDFromBytes(androidId.getBytes());
                        uuid = uuid1.toString();
                    }
                    String id = Base64DecryptUtils.decrypt(new byte[]{}, 7) + androidId;
                    LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 230), id);
                }
            }
        }

        if (!isInvalidId(uuid)) {
            String cidLocal = az.VBvPLAuRwEmMHBVG() + az.sBmQwfJRMrPYgWH();
            if (!TextUtils.isEmpty(cidLocal)) {
                deviceId = az.sBmQwfJRMrPYgWH() + HexDecryptUtils.decrypt(new byte[]{}, 48);
                UUID uuid1 = UUID.nameUUIDFromBytes(cidLocal.getBytes());
                uuid = uuid1.toString();
            }
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 119) + cidLocal);
        }

        //以上来源都不可用时使用固定的默认值
        if (!isInvalidId(uuid)) {
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 218));
            // Ensures uuid is assigned before the equals call below, provided the decoded value is
            // not null.
            uuid = Base64DecryptUtils.decrypt(new byte[]{}, 175);
        }

        //保存设备id到mmkv;保存设备标识到mmkv
        if (!uuid.equals(Base64DecryptUtils.decrypt(new byte[]{}, 222))) {
            MmkvPrefs.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 195), uuid);
            MmkvPrefs.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 75), deviceId);
        }
    }

    public void refreshId(String idd, boolean initById) {
        // A stored uuid that is non-empty and does not match the pattern ends the call at once.
        uuid = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 113), "");
        if (isInvalidId(uuid)) {
            return;
        }
        // With retryCount at 0 and an empty idd, the call only bumps the counter, so the next call
        // carries on even with an empty id.
        if (retryCount > 0 || !TextUtils.isEmpty(idd)) {
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 124), (Base64DecryptUtils.decrypt(new byte[]{}, 59) + idd));
            if (isInvalidId(idd)) {
                deviceId = HexDecryptUtils.decrypt(new byte[]{}, 150);
                // An acceptable caller id wins over the source chain: the uuid is named from it
                // and both values are persisted right away.
                UUID uuid1 = UUID.nameUUIDFromBytes(idd.getBytes());
                uuid = uuid1.toString();
                MmkvPrefs.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 99), uuid);
                MmkvPrefs.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 173), deviceId);
            } else if (SdkController.getSharedInstance().getCurrentActivity() != null || initById) {
                initDeviceId();
            }
        } else {
            retryCount++;
        }
    }

    //返回编码后的 id
    public String getEncryptedId() {
        // Loads deviceId lazily from MMKV, then falls back to a decoded default, so the Base64
        // step always has a string.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MmkvPrefs.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[]{}, 194), "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = HexDecryptUtils.decrypt(new byte[]{}, 157);
            }
        }
        byte[] bytes = deviceId.getBytes();
        String res = Base64Codec.encode(bytes);
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 166) + res);
        return res;
    }

    public void updateId(String id) {
        refreshId(id, false);
    }

    public String getUuid() {
        // Each call reloads uuid from MMKV, overwriting the field with the stored value or an
        // empty string.
        uuid = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 196), "");
        if (TextUtils.isEmpty(uuid)) {
            if (SdkController.getSharedInstance().isInitialized()) {
                long now = System.currentTimeMillis();
                // Example: the first empty read at t=10000 only records the time, a read at 11000
                // (1000 ms) does nothing, and a read at 11600 (1600 ms) triggers a refresh.
                // firstAttemptTime is never reset, so every later empty read triggers one too.
                if (firstAttemptTime == 0) {
                    firstAttemptTime = now;
                } else if (now - firstAttemptTime > 1500) {
                    retryCount++;
                    // Because retryCount was just raised, refreshId skips its counting branch, and
                    // initById true lets it rebuild without a current activity.
                    refreshId(az.IzwF(), true);
                }
            }
        }
        return uuid;
    }
}
