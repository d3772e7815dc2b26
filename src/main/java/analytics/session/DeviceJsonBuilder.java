/*
 * Builds one flat JSONObject of device, app and session values for reporting. Each key comes from
 * a decrypt helper call on every build, and each value is read from the DeviceInfo singleton,
 * apart from two helper calls. Values DeviceInfo exposes as plain fields hold what the last
 * DeviceInfo.loadDeviceInfo call stored, or their initial "" or 0 if it has not run. Values from
 * getters are computed again on each build. Any exception stops the filling, is logged, and the
 * partly filled object is still returned, so callers get a non-null object.
 */
package analytics.session;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.sdk.analytics.device.DeviceInfo;
import app.config.store.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceJsonBuilder {
    public static DeviceJsonBuilder instance;

    /**
     * The instance is created lazily on first call with no locking, and the field is public, so it
     * can also be set directly.
     */
    public static DeviceJsonBuilder getInstance() {
        if (instance == null) {
            instance = new DeviceJsonBuilder();
        }
        return instance;
    }



    /**
     * 将当前设备信息转为 JSONObject
     */
    public JSONObject toJsonParams() {
        // A new object is built on every call, so callers can change the result without affecting
        // later builds.
        JSONObject data = new JSONObject();
        try {
            // In Android's org.json, put with a null value removes that key instead of storing
            // null, so a getter that returns null leaves its key absent. If two decrypted names
            // are equal, the later put overwrites the earlier value.
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), DeviceInfo.getInstance().getCountryCode());
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 92), DeviceInfo.getInstance().getCarrierName());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), DeviceInfo.getInstance().getSessionId());
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 130), DeviceInfo.getInstance().getDeviceIdentifier());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), DeviceInfo.getInstance().getAppName());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), DeviceInfo.getInstance().channelCode);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 198), DeviceInfo.getInstance().getUserAgent());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 187), DeviceInfo.getInstance().appKey);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 81), DeviceInfo.getInstance().getFingerprint());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 208), DeviceInfo.getInstance().channel);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 107), DeviceInfo.getInstance().getAppKey());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), DeviceInfo.getInstance().getTokenValue());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), DeviceInfo.getInstance().getModelName());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), DeviceInfo.getInstance().getSdkKey());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), DeviceInfo.getInstance().getLocaleCode());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 93), DeviceInfo.getInstance().appVersion);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 179), DeviceInfo.getInstance().deviceId);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 121), DeviceInfo.getInstance().networkType);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 45), DeviceInfo.getInstance().imei);
            // androidId is written here and again under a second key further down, so the same
            // value appears twice in the output.
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 230), DeviceInfo.getInstance().androidId);
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), DeviceInfo.getInstance().oaid);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 65), DeviceInfo.getInstance().tokenKey);
            // getVersionCode returns an int, so this uses the numeric put overload and the JSON
            // holds a number, not a string.
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 4), DeviceInfo.getInstance().getVersionCode());
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 17), az.LUmsIVyhg());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), az.YGGhTE());
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 33), DeviceInfo.getInstance().osVersion);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 157), DeviceInfo.getInstance().brand);
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), DeviceInfo.getInstance().model);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 3), DeviceInfo.getInstance().getRemoteToken());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 78), DeviceInfo.getInstance().country);
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 78), DeviceInfo.getInstance().getAdvertiseId());
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 140), DeviceInfo.getInstance().getBuildNumber());
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 61), DeviceInfo.getInstance().getRemoteSource());
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 52), DeviceInfo.getInstance().getPlatform());
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), DeviceInfo.getInstance().carrier);
            // The session count is a stored int that reads as 0 when nothing has been saved yet.
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), DeviceInfo.getInstance().getSessionCount());
            // sessionIndex is a plain int field that starts at 0, and loadDeviceInfo does not
            // change it.
            data.put(HexDecryptUtils.decrypt(new byte[]{}, 176), DeviceInfo.getInstance().sessionIndex);
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), DeviceInfo.getInstance().androidId);
            // A fresh empty JSONArray is added on every build, so this key is always present with
            // no elements.
            data.put(Base64DecryptUtils.decrypt(new byte[]{}, 240), new JSONArray());
        } catch (Exception e) {
            // A failure from put or from any getter lands here. Every key written before the
            // failing line stays in data, and the keys after it are missing.
            e.printStackTrace();
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 167) + e.getMessage());
        }

        // This returns the same object whether filling finished or stopped early, so callers
        // cannot tell a partial result from a full one.
        return data;
    }
}
