package sdk.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import ad.interstitial.view.InterstitialViewUtils;

/**
 * {@link InterstitialViewUtils}' inflate and find-with-click-area under the names the splash template's video view calls.
 */
public class ViewUtils extends InterstitialViewUtils {

    public static View inflate(Context context, int resId, ViewGroup root) {
        return inflateViewInContext(context, resId, root);
    }

    public static <T extends View> T findView(View rootView, int id, ClickAreaType clickAreaType) {
        return findViewAndBindClickArea(rootView, id, clickAreaType);
    }
}
