// Stand-in for the MiMo ad SDK's interstitial screen controller: show keeps the ad and listener and reports the show.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialUIController {

    public Activity activity;
    public BaseAdInfo adInfo;
    public InterstitialAd.InterstitialAdInteractionListener listener;

    public void a(Activity activity, BaseAdInfo adInfo, InterstitialAd.InterstitialAdInteractionListener listener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    // release
    public void e() {
        activity = null;
        adInfo = null;
        listener = null;
    }
}
