/*
 * Adds sp conversion and a view-detaching helper on top of the dp and px conversions inherited
 * from DensityUtils.
 */
package app.sdk.core.messaging;

import android.content.Context;
import android.view.View;

import app.ui.toast.DensityUtils;

/**
 * Screen unit conversions; dp to px comes from {@link DensityUtils}.
 */
public class ScreenMetrics extends DensityUtils {

    public static float pxToSp(Context context, float px) {
        // scaledDensity includes the user's font scale, so 30 px at a scaledDensity of 3.0 gives
        // 10 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static class ViewUtils {
        public static void detachFromParent(View view) {
            app.ui.toast.ViewUtils.removeFromParent(view);
        }
    }
}
