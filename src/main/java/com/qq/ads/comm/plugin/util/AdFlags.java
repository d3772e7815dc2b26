/*
 * Builds integer bitmasks describing what an ad request supports. buildFlagsForPosId gives the
 * base mask from fixed bits plus config, version and environment checks. buildFlags adds bits from
 * an AdObject to that base, and buildFlagsForUser adds its own user-level bits to the same base.
 * Both use isExtraUserDataSet to decide bit 2048.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdObject;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.core.config.AdConfig;
import com.qq.e.comm.plugin.env.EnvChecker;
import com.qq.e.comm.plugin.intersitial3.InterstitialUtils;
import com.qq.e.comm.plugin.splash.SplashUtils;
import com.qq.e.comm.plugin.version.VersionUtil;

import java.util.HashSet;

public class AdFlags {

    /**
     * Filled once by isAllowedAdType. It stays non-null after the first call even when parsing
     * fails, so a bad config is not read again.
     */
    public static HashSet<Integer> configIds;

    public static int buildFlagsForPosId(String posId) {
        // 188 is 60 plus bit 128, so the per-position feature switch changes only bit 128.
        int baseFlags = isFeatureEnabled(posId) ? 188 : 60;
        int flags2 = baseFlags | 512 | 1024;
        if (InterstitialUtils.isEnabled(posId)) {
            flags2 |= 4096;
        }
        int flags3 = flags2 | 8192;
        // With every conditional check false, the result is 60|512|1024|8192|16384 = 26172.
        int flags4 = flags3 | 16384;
        if (VersionUtil.isSupported(true)) {
            flags4 |= 32768;
        }
        if (EnvChecker.isSupported(AppContext.getInstance().getContext())) {
            flags4 |= 65536;
        }
        return flags4;
    }

    public static int buildFlags(AdObject adObject) {
        int flags2 = buildFlagsForPosId(adObject.getPosId());
        int forceFlag = AppContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 57), 0) == 1 ? 1 : 0;
        // Bit 1 needs this outer switch, which defaults to 1 (on). It then needs either the force
        // switch to equal 1 or the device manufacturer to match a fixed name.
        if (AppContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 133), 1) == 1) {
            if (forceFlag != 0) {
                flags2 |= 1;
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 243).equals(AppContext.getInstance().getDeviceInfo().getManufacturer())) {
                flags2 |= 1;
            }
        }
        if (adObject.isExtendedRequest()) {
            flags2 |= 2;
        }
        if (isAllowedAdType(adObject.getAdTypeId())) {
            flags2 |= 64;
        }
        // Splash ads may also get bit 2048. Both branches return the same mask.
        if (SplashUtils.isSplashAd(adObject)) {
            if (isExtraUserDataSet()) {
                flags2 |= 2048;
            }
            return flags2;
        }
        return flags2;
    }

    public static boolean isExtraUserDataSet() {
        String value = GlobalSetting.getExtraUserData().get(HexDecryptUtils.decrypt(new byte[]{}, 204));
        // A missing entry is null, which String.equals never matches, so absence also counts as
        // set.
        return !Base64DecryptUtils.decrypt(new byte[]{}, 253).equals(value);
    }

    public static boolean isAllowedAdType(int adTypeId) {
        if (configIds == null) {
            configIds = new HashSet<>();
            try {
                String[] ids = AppContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 198)
                        , Base64DecryptUtils.decrypt(new byte[]{}, 52))
                        .split(HexDecryptUtils.decrypt(new byte[]{}, 124));
                for (String id : ids) {
                    // A non-numeric id throws and stops the loop, but the ids added before it stay
                    // in the set.
                    configIds.add(Integer.parseInt(id));
                }
            }
            catch (Exception exception) {
                LogUtil.error(exception.getMessage(), exception);
            }
        }
        // Six ad types are always allowed, whatever ids the config lists.
        return !configIds.isEmpty() && configIds.contains(adTypeId)
                || adTypeId == AdType.EXPRESS2.getId()
                || adTypeId == AdType.NATIVEUNIFIEDAD.getId()
                || adTypeId == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getId()
                || adTypeId == AdType.INTERSTITIAL3_FULL.getId()
                || adTypeId == AdType.REWARDVIDEOAD.getId()
                || adTypeId == AdType.REWARDVIDEOAD2.getId();
    }

    public static int buildFlagsForUser(String posId) {
        int flags2 = buildFlagsForPosId(posId);
        String manufacturer = AppContext.getInstance().getDeviceInfo().getManufacturer();
        // Unlike buildFlags, bit 1 here depends only on the manufacturer match, and bit 64 is
        // always set.
        int userFlags = Base64DecryptUtils.decrypt(new byte[]{}, 240).equals(manufacturer) ? flags2 | 1 : flags2;
        if (isExtraUserDataSet()) {
            return userFlags | 0x40 | 2048;
        }
        return userFlags | 0x40;
    }

    public static boolean isFeatureEnabled(String posId) {
        AdConfig adConfig = AppContext.getInstance().getConfig();
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 142);
        // The per-position value defaults to 1, so the feature is on unless config sets another
        // value.
        return adConfig.getIntForPosId(key, posId, 1) == 1;
    }
}
