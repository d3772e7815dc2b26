/*
 * Rewrites ad URLs and checks whether a number belongs to a list taken from settings.
 * appendAdParams replaces two parameters, only for creative types 1 and 4, and picks one value by
 * video orientation. isInList reads a settings string using the given list argument and a default,
 * splits it and parses the parts as integers.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.model.AdItem;

import java.util.HashSet;
import java.util.Set;

public class AdUrlUtils {
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 225);

    public static String appendAdParams(String url, AdItem adItem) {
        if (!TextUtils.isEmpty(url) && adItem != null && (adItem.getCreativeType() == 1 || adItem.getCreativeType() == 4)) {
            String pluginType = HexDecryptUtils.decrypt(new byte[]{}, 202);
            // Non-video items keep the default value; a video wider than tall gets one value, and
            // a square or taller video gets the other.
            if (adItem.isVideo()) {
                if (adItem.getVideoWidth() > adItem.getVideoHeight()) {
                    pluginType = Base64DecryptUtils.decrypt(new byte[]{}, 220);
                } else {
                    pluginType = Base64DecryptUtils.decrypt(new byte[]{}, 87);
                }
            }

            url = StringUtil.replaceParam(url, HexDecryptUtils.decrypt(new byte[]{}, 88), pluginType);
            return StringUtil.replaceParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 244), String.valueOf(adItem.getAdInfo().id));
        } else {
            // An empty URL, a null item or any other creative type returns the URL unchanged.
            return url;
        }
    }

    public static String appendParam(String url, String value) {
        return StringUtil.appendParam(url, HexDecryptUtils.decrypt(new byte[]{}, 235), value);
    }

    public static boolean isInList(String list, int number) {
        String input = AppContext.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[]{}, 150), list,HexDecryptUtils.decrypt(new byte[]{}, 32));
        String[] arrays = input.split(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        Set<Integer> set = new HashSet<Integer>();

        // The try wraps the whole loop, so the first entry that fails to parse ends parsing.
        // Numbers already added stay and later ones are dropped: entries 3, x, 5 leave only 3 in
        // the set.
        try {
            for (String partial : arrays) {
                set.add(Integer.parseInt(partial));
            }
        } catch (Exception ex) {
            LogUtil.log(logTag, ex.getMessage());
        }

        // When nothing parsed, the set is empty and the result is false.
        return set.contains(number);
    }
}
