// Stand-in for the MiMo ad SDK's feed video view: a frame with a plain video surface playing the ad's cached video.
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class FeedVideoView extends FrameLayout {

    // interaction listener
    public interface f {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        // ad clicked
        void a(View view);

        // ad closed
        void a();
    }

    public TextureVideoView textureVideoView;
    public BaseAdInfo adInfo;
    public boolean videoMute;
    public f interactionListener;

    public FeedVideoView(Context context) {
        super(context);
        init(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        textureVideoView = new TextureVideoView(context);
        addView(textureVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                textureVideoView.start();
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.a(v);
                }
            }
        });
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
        textureVideoView.setMute(mute);
    }

    public void setInteractionListener(f listener) {
        interactionListener = listener;
    }

    // bind the ad and play its cached video
    public void a(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getVideoLocalPath())) {
            textureVideoView.setMute(videoMute);
            textureVideoView.setVideoPath(adInfo.getVideoLocalPath());
        }
    }

    // resume
    public void l() {
        textureVideoView.start();
        if (interactionListener != null) {
            interactionListener.onVideoResume();
        }
    }

    // pause
    public void i() {
        textureVideoView.pause();
        if (interactionListener != null) {
            interactionListener.onVideoPause();
        }
    }
}
