/*
 * Helpers that decide whether an Activity can still be used, and that find the Activity behind a
 * view by walking up its parents until one of them has an Activity as its context.
 */
package ad.interstitial.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

public class ActivityUtils {

    public static boolean isActivityGone(Activity activity) {
        return activity == null ||
                activity.isFinishing() ||
                activity.isDestroyed();
    }

    public static Activity getHostActivity(View rootView) {
        View view = rootView;
        while (view != null) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                return ((Activity) context);
            }
            // A parent that is not a View ends the walk with null.
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return null;
            }
            view = ((View) parent);
        }
        return null;
    }
}
