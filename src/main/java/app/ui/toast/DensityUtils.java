package app.ui.toast;

import android.content.Context;

/**
 * Converts between dp and pixels with the display density of a context.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    // Turns a width in pixels into dp, the unit the ad config takes.
    public static int scaleSize(Context context, float px) {
        return pxToDp(context, px);
    }
}
