package app.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.ui.toast.DensityUtils;

/**
 * A dialog with the given layout and theme whose window is sized in dp (a negative size is a layout constant such as
 * wrap_content, -2).
 */
public class ScaledDialog extends Dialog {

    public ScaledDialog(Context context, float widthDp, float heightDp, int layoutId, int themeId) {
        super(context, themeId);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(toSize(context, widthDp), toSize(context, heightDp));
        }
    }

    public static int toSize(Context context, float dp) {
        return dp < 0 ? (int) dp : DensityUtils.dpToPx(context, dp);
    }
}
