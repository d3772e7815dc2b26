/*
 * Shows an app-opening prompt as a Dialog over the current foreground activity, with a title built
 * around the download record's brand and open and cancel buttons that only forward clicks to the
 * caller's callback. Each instance registers itself with ComponentRegistry on construction, so the
 * registry can later close it through dismissIf. The dialog field is shared by show, dismiss and
 * the delayed timeout. show closes any dialog still showing before storing the new one. onShown
 * and onDismissed come from the dialog's own listeners, so they fire however the dialog is closed.
 */
package app.activate.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ad.download.DownloadRecord;
import app.device.info2.DeviceInfo;
import ad.interstitial.view.ActivityUtils;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.ResourceIds;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import app.sdk.ad.lib.core.lifecycle.ActivityStackManager;
import app.sdk.ad.lib.core.lifecycle.ComponentRegistry;
import app.sdk.ad.lib.core.lifecycle.PopupHost;
import app.ad.sdk.core.base.download.popup.ActivatePopupDialog;

/**
 * 激活弹窗样式A — 应用内 Dialog 实现
 */
public class ActivateStyleADialog implements ActivatePopupDialog, PopupHost {

    /**
     * Holds the dialog this instance owns, or null after a visible dialog has been dismissed.
     */
    public Dialog dialog;

    public ActivateStyleADialog() {
        ComponentRegistry.getInstance().register(this);
    }

    @Override
    public void dismissIf(boolean overlay) {
        if (overlay) dismiss();
    }

    @Override
    public void dismiss() {
        // The reference is cleared only when a showing dialog is dismissed. A dialog that is not
        // showing keeps its reference until the next show replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 拼接标题文案
     */
    public final String buildTitle(DownloadRecord record) {
        // A null or empty brand becomes "", so the builder never appends the literal text "null".
        String brand = TextUtils.isEmpty(record.getBrand()) ? "" : record.getBrand();
        // The title is two fixed pieces, then the brand, then two more fixed pieces.
        return new StringBuilder()
                .append(HexDecryptUtils.decrypt(new byte[]{}, 142))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 114))
                .append(brand)
                .append(HexDecryptUtils.decrypt(new byte[]{}, 172))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 156))
                .toString();
    }

    /**
     * 调整 Dialog 宽度：最小屏幕宽度 - 24dp
     */
    public final void sizeDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        // Without a window or its attributes the dialog keeps its default size.
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) return;
        // The margin applies on both sides. If getMinScreenSize returns 1080 and 12dp converts to
        // 36px, the width is 1080 - 72 = 1008.
        int margin = DeviceInfo.dpToPx(AppContext.getApplication(), 12.0F);
        params.width = DeviceInfo.getMinScreenSize(AppContext.getApplication()) - margin * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void show(DownloadRecord record, final Callback callback) {
        // With a null record nothing is shown and no callback method runs.
        if (record == null) return;
        final Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        // Without a live foreground activity the call returns silently.
        if (activity == null || ActivityUtils.isActivityGone(activity)) return;

        ActivatePopupStyleViewA popupView = ActivatePopupStyleViewA.a(activity);
        popupView.setTitle(buildTitle(record));
        popupView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons do not close the popup themselves. Closing is left to the callback, the
                // timeout or the registry.
                if (callback != null) callback.onCancelClick(v);
            }
        });
        popupView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onOpenClick(v);
            }
        });

        // 超时自动关闭
        popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This calls the instance's dismiss. It closes whatever the field holds when the
                // delay runs out, which may be a dialog from a later show.
                dismiss();
            }
        }, record.getPopExposedTime());

        Dialog dialogWindow = new Dialog(activity, ResourceIds.getResIdKindB(
                Base64DecryptUtils.decrypt(new byte[]{}, 135)));
        // This must run before the field is reassigned. Otherwise a still-showing earlier dialog
        // would stay on screen with no reference left to close it.
        dismiss();
        dialog = dialogWindow;
        dialogWindow.setContentView(popupView);
        dialogWindow.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (callback != null) callback.onShown();
            }
        });
        dialogWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This fires for the timeout, for dismiss and for dismissIf(true) alike.
                if (callback != null) callback.onDismissed();
            }
        });
        sizeDialog(dialogWindow);
        dialogWindow.setCanceledOnTouchOutside(false);
        // Back presses and outside touches cannot close the dialog.
        dialogWindow.setCancelable(false);
        dialogWindow.show();
    }
}
