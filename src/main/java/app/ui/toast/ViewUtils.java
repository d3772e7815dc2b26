/*
 * View helpers for taking views off the screen, plus a tablet check.
 */
package app.ui.toast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.config.store.DeviceUtils2;

public class ViewUtils {

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child, so a view with no parent or with some other
        // parent type is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // Empties a container and takes it off the screen.
    public static void releaseView(View view) {
        // The children are cleared first, then the container itself is detached; a null view does
        // nothing in either step.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
        removeFromParent(view);
    }

    public static boolean isTablet(Activity activity) {
        return DeviceUtils2.isLargeScreen(activity);
    }
}
