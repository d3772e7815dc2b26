// Stand-in for the MiMo ad SDK's reward video screen: plays the ad's cached video and tells the listener the app's loader
// left for the ad of the show, a click, the reward when the video completes, and the close.
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import adsdk.core.base.impl.internal.record.AdClickRecorder;
import app.ad.reward.cache.RewardVideoCache;

public class RewardVideoAdActivity extends Activity {

    public RewardVideoAd.RewardVideoInteractionListener listener;
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the ad's id, under the app loader's extra name (hidden)
        long id = getIntent().getLongExtra(HexDecryptUtils.decrypt(new byte[]{}, 244), -1);
        listener = RewardVideoCache.getInstance().getListener(id);
        videoView = new VideoView(this);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onVideoComplete();
                listener.onReward();
            }
        });
        setContentView(videoView);
        videoView.setVideoPath(AdClickRecorder.get(String.valueOf(id)).getVideoLocalPath());
        videoView.start();
        listener.onAdPresent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener.onAdDismissed();
    }
}
