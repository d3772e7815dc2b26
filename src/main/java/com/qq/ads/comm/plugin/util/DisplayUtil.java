/*
 * Converts dp to pixels and gives the screen size in dp, both from the display metrics.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（dp）与 dp、px 换算
 */
public class DisplayUtil {

    public static int toPx(Context context, int dp) {
        // Math.round rounds halves up: 10 dp at density 2.75 is 27.5, which gives 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 1080 px at density 2.75 is 392.7, which gives 393 dp.
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }
}
