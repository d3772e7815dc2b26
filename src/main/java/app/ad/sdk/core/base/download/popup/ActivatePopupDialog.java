package app.ad.sdk.core.base.download.popup;

import app.activate.popup.PopupListener;

/**
 * The install-activation popup ({@link PopupListener}) under the name the popup queue calls;
 * {@code ActivatePopupDialog.Callback} is {@link PopupListener.Callback}.
 */
public interface ActivatePopupDialog extends PopupListener {
}
