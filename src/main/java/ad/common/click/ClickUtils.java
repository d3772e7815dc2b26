/*
 * Sets a click listener on a view, doing nothing when the view is null.
 */
package ad.common.click;

import android.view.View;

/**
 * 给可能为空的视图设置点击监听
 */
public class ClickUtils {

    public static void bindClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
