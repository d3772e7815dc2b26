/*
 * Computes four boolean flags about the device build once, at class load, from
 * Build.VERSION.INCREMENTAL, Build.TYPE and system properties read through SystemProperties. The
 * fields are final and are never recomputed. Extending Build lets TYPE and VERSION resolve without
 * qualification.
 */
package ad.interstitial.view;

import android.os.Build;
import android.text.TextUtils;

import app.device.info2.SystemProperties;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeviceBuildInfo extends Build {
    public static final boolean isDevBuild;
    public static final boolean isProductionBuildType;
    public static final boolean isCustomRom;
    public static final boolean hasBrandFlag;

    static {
        boolean devBuild = true;
        // Counts as a dev build only when INCREMENTAL is non-empty and matches the pattern. An
        // empty value gives false without evaluating the regex.
        if (TextUtils.isEmpty(VERSION.INCREMENTAL) || !VERSION.INCREMENTAL.matches(HexDecryptUtils.decrypt(new byte[]{}, 129))) {
            devBuild = false;
        }

        isDevBuild = devBuild;
        // Requires both a matching build type and a non-dev build, so isDevBuild and
        // isProductionBuildType are never both true.
        isProductionBuildType = HexDecryptUtils.decrypt(new byte[]{}, 136).equals(TYPE) && !devBuild;
        // True when either of the two properties ends with its suffix. A missing property reads as
        // "" through the default argument.
        isCustomRom = SystemProperties.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 108), "").endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 169)) || SystemProperties.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 207), "").endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 197));

        String brandFlag = SystemProperties.getProperty(HexDecryptUtils.decrypt(new byte[]{}, 160));
        // The comparison result is not used.
        HexDecryptUtils.decrypt(new byte[]{}, 236).equals(brandFlag);

        hasBrandFlag = SystemProperties.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 253), "").contains(HexDecryptUtils.decrypt(new byte[]{}, 85));
        hasCustomProperty();
    }

    public static boolean hasCustomProperty() {
        // Reads the property again on every call, unlike the static flags. The call in the static
        // block discards its result.
        return SystemProperties.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 177)).contains(HexDecryptUtils.decrypt(new byte[]{}, 250));
    }
}
