package app.sdk.base.common.display;

import android.content.Context;

import app.ui.toast.DensityUtils;

public class DisplayUtils {

    // A view width in pixels, as dp.
    public static int computeWidth(Context context, int widthPx) {
        return DensityUtils.pxToDp(context, widthPx);
    }
}
