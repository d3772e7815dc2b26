/*
 * Singleton that holds the device and app values used for reporting. Public fields are filled by
 * loadDeviceInfo from Build, the default Locale and helper calls. Getters compute a fresh value on
 * every call from SessionManager, SettingsStore, DeviceIdManager, MmkvPrefs, SdkConfig or helpers.
 * Fields read before loadDeviceInfo runs return their initial values.
 */
package app.sdk.analytics.device;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.SdkConfig;
import com.reyun.tracking.utils.az;

import analytics.session.SessionManager;
import analytics.settings.SettingsStore;
import app.device.identity.DeviceIdManager;
import app.config.store.MmkvPrefs;

import java.util.Locale;

public class DeviceInfo {
    public static DeviceInfo instance;
    public String appKey = "";
    public String channel = "";
    public String appVersion = "";
    public String deviceId = "";
    public String networkType = "";
    public String imei = "";
    public String androidId = "";
    public String oaid = "";
    /**
     * loadDeviceInfo leaves tokenKey unchanged, so it keeps this initial decrypted value unless
     * other code assigns it.
     */
    public String tokenKey = Base64DecryptUtils.decrypt(new byte[]{}, 52);
    public String osVersion = "";
    public String brand = "";
    public String model = "";
    public String country = "";
    public String carrier = "";
    /**
     * This is only a starting value; loadDeviceInfo replaces it with one of two decrypted strings.
     */
    public String channelCode = Base64DecryptUtils.decrypt(new byte[]{}, 17);
    public int sessionIndex = 0;

    /**
     * The instance is created lazily on first access with no locking.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getAppKey() {
        // This reads SessionManager's appContext, so it depends on that context having been set
        // first; getTokenValue has the same dependency.
        return az.LTNhQz(SessionManager.getInstance().appContext);
    }

    public String getPlatform() {
        return az.VuOjkS();
    }

    public String getUserAgent() {
        return az.iIWyPzFAJdXQqKgNQVlt();
    }

    public String getModelName() {
        return SettingsStore.getInstance().getCachedValue();
    }

    public String getSessionId() {
        return DeviceIdManager.getInstance().getEncryptedId();
    }

    public String getSdkKey() {
        return az.mtihH();
    }

    public String getAppName() {
        return az.kYIAnrSfPypEdrqzt();
    }


    /**
     * Overwrites each listed field on every call, so calling it again refreshes the snapshot. It
     * does not touch appKey, tokenKey or sessionIndex.
     */
    public void loadDeviceInfo() {
        this.channel = az.nynjPvlxUdMgZFXkek();
        this.appVersion = SessionManager.getInstance().getSessionState();
        this.deviceId = az.tgeIdxGuUiWTG();
        this.networkType = az.bSuvcG();
        this.imei = az.eVxwnVpzoGOUEUu();
        this.androidId = az.sXZKEcjtczvBBUJIPWkW();
        this.oaid = az.bjZdjAyeWQz();
        this.osVersion = Build.VERSION.RELEASE;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        // The country comes from the default Locale at load time, so a later locale change is not
        // seen until this method runs again.
        this.country = Locale.getDefault().getCountry();
        this.carrier = az.kTVhdieoNrLfOZIHcGMC();
        // When the helper returns 2, one decrypted string is used; any other return value selects
        // the second one.
        this.channelCode = az.mhBbn() == 2 ? Base64DecryptUtils.decrypt(new byte[]{}, 231) : HexDecryptUtils.decrypt(new byte[]{-17}, 223);

    }


    public String getTokenValue() {
        return SettingsStore.getInstance().getUmengZid(SessionManager.getInstance().appContext);
    }

    public int getSessionCount() {
        // The stored int defaults to 0 when its key is absent.
        return MmkvPrefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 138), 0);
    }

    public String getAdvertiseId() {
        return az.oIJBtwoRHOwfHXpJ();
    }

    public String getLocaleCode() {
        return SdkConfig.fetchRemoteConfig(Base64DecryptUtils.decrypt(new byte[]{}, 56));
    }

    public int getVersionCode() {
        return az.EGONzJD();
    }

    public String getCountryCode() {
        return az.exwQUjTio();
    }

    public String getCarrierName() {
        return az.GYZbyyzfrOQsvkI();
    }

    public String getBuildNumber() {
        // The numeric helper result is turned into a String here, unlike getVersionCode, which
        // stays an int.
        return String.valueOf(az.BouHMVNucYXPKKK());
    }

    public String getRemoteToken() {
        return SettingsStore.getInstance().remoteToken;
    }

    public String getFingerprint() {
        return az.IzwF();
    }

    public String getRemoteSource() {
        return SettingsStore.getInstance().remoteSource;
    }

    public String getDeviceIdentifier() {
        return az.kyZyjk();
    }

}
