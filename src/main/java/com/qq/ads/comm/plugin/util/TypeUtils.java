/*
 * Resolves a config-stored type code for a key, mapping large codes through AdIdMapper. The other
 * methods derive validity, a display name and a type-four test from that code.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.core.config.AdConfig;
import com.qq.e.comm.plugin.mapping.AdIdMapper;

import java.util.HashMap;
import java.util.Map;

public class TypeUtils {

    public static Integer cachedCode;
    public static Map<Integer, String> typeNames;

    // Codes of 10000 and above are mapped to the real type code.
    public static int getTypeCode(String key) {
        AdConfig adConfig = AppContext.getInstance().getConfig();
        // The code is read again on every call. cachedCode is overwritten each time and is not
        // used to skip the lookup.
        cachedCode = adConfig.getInt(key, 0);
        if (cachedCode < 10000) {
            return cachedCode;
        }
        // For example, 10005 is looked up as the string "10005", with 0 passed as the default.
        Integer mappedCode = AdIdMapper.getInstance().getMappedId(String.valueOf(cachedCode), 0);
        cachedCode = mappedCode;
        return mappedCode;
    }

    public static boolean isBetweenZeroAndOne(double value) {
        return value > 0.0 && value < 1.0;
    }

    public static boolean isZero(double value) {
        return value == 0.0;
    }

    public static boolean isValidType(String key) {
        int code = TypeUtils.getTypeCode(key);
        // Only 0 and 2 are rejected, so negative or unnamed codes count as valid.
        if (code != 0 && code != 2) {
            return true;
        }
        return false;
    }

    public static String getTypeName(String key) {
        if (typeNames == null) {
            typeNames = new HashMap<>();
            typeNames.put(2, HexDecryptUtils.decrypt(new byte[]{}, 44));
            typeNames.put(3, HexDecryptUtils.decrypt(new byte[]{14, 76}, 79));
            typeNames.put(4, Base64DecryptUtils.decrypt(new byte[]{}, 52));
        }
        // Codes other than 2, 3 and 4 get null from the map.
        return typeNames.get(TypeUtils.getTypeCode(key));
    }

    public static boolean isTypeFour(String key) {
        return TypeUtils.getTypeCode(key) == 4;
    }
}
