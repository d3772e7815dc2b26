// Stand-in for the MiMo ad SDK's interstitial video view: the app's video base with a plain video surface and background image.
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import media.player.core.base.view.video.BaseVideoView;

public class InterstitialVideoView extends BaseVideoView {

    public interface InterstitialVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void onVideoClosed();

        void onAdClick(View view);
    }

    public TextureVideoView textureVideoView;
    public ImageView backgroundImageView;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context) {
        backgroundImageView = new ImageView(context);
        textureVideoView = new TextureVideoView(context);
        addView(backgroundImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(textureVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }
}
