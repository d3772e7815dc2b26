/*
 * Shows the same app-opening prompt as a floating OverlayWindow instead of a Dialog, adding the
 * record's icon to the title and buttons. Each instance registers itself with ComponentRegistry so
 * it can be closed through dismissIf. The controller field holds the current overlay, and dismiss
 * removes and clears it. With no dialog listeners available, onShown and onDismissed are driven by
 * the view being attached to and detached from a window.
 */
package app.activate.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.ad.download.DownloadRecord;
import app.ui.OverlayWindow;
import ad.interstitial.view.ActivityUtils;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import app.sdk.ad.lib.core.lifecycle.ActivityStackManager;
import app.sdk.ad.lib.core.lifecycle.ComponentRegistry;
import app.sdk.ad.lib.core.lifecycle.PopupHost;
import app.ad.sdk.core.base.download.popup.ActivatePopupDialog;

/**
 * 激活弹窗样式B
 */
public class ActivateStyleBPresenter implements ActivatePopupDialog, PopupHost {

    /**
     * Holds the overlay from the latest show, or null after dismiss.
     */
    public OverlayWindow controller;

    public ActivateStyleBPresenter() {
        ComponentRegistry.getInstance().register(this);
    }

    @Override
    public void dismissIf(boolean overlay) {
        if (overlay) dismiss();
    }

    @Override
    public void dismiss() {
        // Clearing the field makes a second dismiss a no-op.
        if (controller != null) {
            controller.remove();
            controller = null;
        }
    }

    /**
     * 拼接标题文案
     */
    public final String buildTitle(DownloadRecord record) {
        // This has the same shape as style A: fixed pieces around the brand, with null or empty
        // brand replaced by "".
        return new StringBuilder()
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 235))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 175))
                .append(TextUtils.isEmpty(record.getBrand()) ? "" : record.getBrand())
                .append(HexDecryptUtils.decrypt(new byte[]{-3}, 223))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 231))
                .toString();
    }

    @Override
    public void show(DownloadRecord record, final Callback callback) {
        // The record is used without a null check, so callers must pass a non-null record.
        Activity activity = ActivityStackManager.getInstance().getCurrentActivity();
        if (activity == null || ActivityUtils.isActivityGone(activity)) return;

        final ActivatePopupStyleViewB popupView = ActivatePopupStyleViewB.a(activity);
        popupView.setImage(record.getIconUrl());
        popupView.setTitle(buildTitle(record));
        popupView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onOpenClick(v);
            }
        });
        popupView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onCancelClick(v);
            }
        });
        // style B 没有 Dialog，用 attachListener 来流转 onShown/onDismissed
        popupView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                // This runs on every attach, so re-attaching the same view reports onShown again.
                if (callback != null) callback.onShown();
            }
            @Override public void onViewDetachedFromWindow(View v) {
                if (callback != null) callback.onDismissed();
            }
        });

        // The exposure time goes to OverlayWindow together with the view. The field then points at
        // this overlay for later dismiss calls.
        controller = OverlayWindow.create(popupView, record.getPopExposedTime());
        controller.show();
    }
}
