// Stand-in for the MiMo ad SDK's public feed ad class: load/getAdView/registerInteraction hand the calls to this app's feed loader.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ads.sdk.internal.core.base.ad.feed.FeedAdLoader;

public class FeedAd {

    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    public FeedAdLoader loader = new FeedAdLoader();

    public void load(String upId, FeedLoadListener listener) {
        loader.load(upId, listener);
    }

    public View getAdView() {
        return loader.getView();
    }

    public void registerInteraction(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        loader.show(activity, container, listener);
    }

    public void setVideoMute(boolean mute) {
        loader.setVideoMute(mute);
    }

    public void destroy() {
        loader.release();
    }
}
