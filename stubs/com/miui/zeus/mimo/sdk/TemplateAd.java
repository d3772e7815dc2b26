// Stand-in for the MiMo ad SDK's public template ad class: load and show hand the call to this app's template loader.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import ad.template.view.TemplateAdLoader;

public class TemplateAd {

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMsg);
    }

    public TemplateAdLoader loader = new TemplateAdLoader();

    public void load(String upId, TemplateAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        loader.showAd(container, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
