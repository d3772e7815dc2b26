/*
 * Turns a requested ad size into a width and height that fit the screen. A non-positive width
 * falls back to the full screen width, a negative height becomes zero, and both are capped at the
 * screen size.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeCalculator {
    public static Pair<Integer, Integer> calculateAdSize(ADSize adSize, Context context) {
        // A width of -1 and a height of -2 are accepted without a warning; any other non-positive
        // value only logs a warning and the calculation carries on.
        if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 186), null);
        }
        if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
            GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 15), null);
        }
        int screenWidth = DisplayUtil.toPx(context, DisplayUtil.getScreenWidth(context));
        int screenHeight = DisplayUtil.toPx(context, DisplayUtil.getScreenHeight(context));
        // For example, width -1 on a screen whose converted width is 1080 gives 1080, and width
        // 300 stays 300 until the cap below.
        int w = 0 + (adSize.getWidth() <= 0 ? screenWidth : adSize.getWidth());
        // A height of -2 becomes 0 here, so the result is never negative.
        int h = 0 + Math.max(adSize.getHeight(), 0);
        if (w > screenWidth) {
            w = screenWidth;
        }
        if (h > screenHeight) {
            h = screenHeight;
        }
        return new Pair<Integer, Integer>(w, h);
    }
}
