// Stand-in for the MiMo ad SDK's install-activation popup style enum (only the members the app calls).
package com.miui.zeus.mimo.sdk.activate;

import app.activate.popup.ActivateStyleADialog;
import app.activate.popup.ActivateStyleBPresenter;
import app.ad.sdk.core.base.download.popup.ActivatePopupDialog;

public enum ActivatePopupStyleType {
    POPUP_A,
    POPUP_B;

    // the ad's popStyle names the style; anything else gets style A
    public static ActivatePopupStyleType typeOf(String popStyle) {
        for (ActivatePopupStyleType type : values()) {
            if (type.name().equalsIgnoreCase(popStyle)) {
                return type;
            }
        }
        return POPUP_A;
    }

    public ActivatePopupDialog create() {
        return this == POPUP_B ? new ActivateStyleBPresenter() : new ActivateStyleADialog();
    }
}
