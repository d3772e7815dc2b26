/*
 * Drives the countdown and mute controls of a rewarded video. bindView inflates a fixed layout
 * once, looks up the countdown text and mute button, and registers itself as the player's ad
 * listener. Progress callbacks store position and duration in milliseconds and show the remaining
 * whole seconds with a suffix, plus an extra suffix when the ad info allows skipping. Start and
 * end callbacks track videoEnded, which canSkip combines with a 30-second threshold. Callers
 * attach their own countdown tap handler through setCountdownClickListener after bindView.
 */
package ads.video.reward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import media.player.core.base.view.video.BaseVideoView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.interstitial.view.ResourceIds;
import ad.interstitial.view.InterstitialViewUtils;

public class RewardVideoCountdown implements BaseVideoView.OnVideoAdListener, View.OnClickListener {
    public Context context;
    public BaseVideoView adView;
    /**
     * Latest progress in milliseconds, like duration below; both are 0 until the first progress
     * callback.
     */
    public long position;
    /**
     * Set by the end callback and cleared when a new start arrives, so a replay can no longer skip
     * early.
     */
    public boolean videoEnded;
    public long duration;

    // UI
    public View rootView;
    public TextView countdownText;
    public ImageView muteButton;

    public RewardVideoCountdown(Context context, BaseVideoView adView) {
        this.context = context;
        this.adView = adView;
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onVideoBuffering() {
    }

    @Override
    public void onVideoProgress(int position, int duration) {
        this.position = position;
        this.duration = duration;

        // Remaining time is clamped at zero and rounded to seconds, e.g. duration 30000 and
        // position 12600 leave 17400 ms, shown as 17.
        long countdownSeconds = Math.round((double) Math.round(Math.max(duration - position, 0) / 1000d));
        String text = countdownSeconds + Base64DecryptUtils.decrypt(new byte[]{}, 198);

        if (shouldShowSkipButton()) {
            text += HexDecryptUtils.decrypt(new byte[]{}, 244);
        }

        countdownText.setText(text);
    }

    @Override
    public void onMuteChanged(boolean mute) {
        setMute(mute);
    }

    @Override
    public void onHideMuteButton() {
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoStart() {
        videoEnded = false;
    }

    @Override
    public void onVideoEnd() {
        videoEnded = true;
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    /**
     * Runs only while rootView is null. The player listener is registered last because progress
     * callbacks write to countdownText.
     */
    public void bindView(ViewGroup container) {
        if (rootView == null) {
            int layoutId = ResourceIds.getResIdKindD(HexDecryptUtils.decrypt(new byte[]{}, 44));
            rootView = InterstitialViewUtils.inflateViewInContext(context, layoutId, container);

            // 倒计时/跳过按钮
            countdownText = (TextView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 69)), ClickAreaType.TYPE_COUNTDOWN);

            // 静音
            muteButton = (ImageView) InterstitialViewUtils.findView(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 238)));
            // This object is the mute button's click handler and uses onClick below to check the
            // view id.
            muteButton.setOnClickListener(this);

            adView.setOnVideoAdListener(this);
        }
    }

    public void setMute(boolean mute) {
        adView.setMute(mute);
        muteButton.setSelected(!mute);
    }

    /**
     * Has no effect before bindView, because countdownText is still null then.
     */
    public void setCountdownClickListener(View.OnClickListener listener) {
        if (countdownText != null) {
            countdownText.setOnClickListener(listener);
        }
    }

    /**
     * True once the video has ended or 30000 ms have played, whatever the ad info says about
     * showing the skip text.
     */
    public boolean canSkip() {
        // 播放中30s可跳过
        return videoEnded || position >= 30000L;
    }

    public boolean shouldShowSkipButton() {
        if (adView == null) {
            return false;
        }
        BaseAdInfo adInfo = adView.getAdInfo();
        if (adInfo == null) {
            return false;
        }

        // Unlike the interstitial overlay, this passes 30 and a fixed false flag, and reads the ad
        // info from the player on each call.
        return adInfo.isShowSkipButton(position, duration, 30L, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only a view with the mute id toggles sound, using the player's current muted flag.
        if (id == ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 3))) {
            setMute(!adView.muted);
        }
    }
}
