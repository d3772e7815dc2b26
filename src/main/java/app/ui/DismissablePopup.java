/*
 * A PopupWindow whose dismiss checks which method called it. When that caller's name equals a
 * fixed string and a listener is set, the listener's onDismiss runs and the popup stays open; in
 * every other case the popup closes through dismissInternal.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class DismissablePopup extends PopupWindow {

    public interface DismissListener {
        public void onDismiss();
    }

    public DismissListener dismissListener;

    public DismissablePopup(Context context) {
        super(context);
    }

    public DismissablePopup(View contentView) {
        super(contentView);
    }

    @Override
    public void dismiss() {
        // elements[0] is this dismiss method itself, so elements[1] is the direct caller whose
        // name is compared.
        StackTraceElement[] elements = new Exception().getStackTrace();
        if (elements.length >= 2) {
            String methodName = elements[1].getMethodName();
            if (Base64DecryptUtils.decrypt(new byte[]{}, 66).equals(methodName)) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                    return;
                }
            }
        }
        dismissInternal();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Closes the popup without the caller check, so it closes whoever calls it.
     */
    public final void dismissInternal() {
        super.dismiss();
    }
}
