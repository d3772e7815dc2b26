/*
 * Builds and drives the on-screen controls of an interstitial video ad: countdown/skip text, mute
 * and close buttons, brand, summary, ad mark, action button and icon. bindView inflates a template
 * layout once, looks up each control, wires its click handler and registers this object as the
 * player's ad listener. bindAdInfo fills in the texts and icon afterwards. Player callbacks update
 * position and duration, refresh the countdown and choose between hiding the video and ending the
 * ad. Every outcome reaches the host through the optional videoListener.
 */
package ads.video.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import media.player.core.base.view.video.BaseVideoView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import ad.tracking.MonitorUrlTracker;
import ad.interstitial.view.DisplayMetricsUtils;
import ad.interstitial.view.ResourceIds;
import ad.interstitial.view.InterstitialTemplateChecker;
import ad.interstitial.view.InterstitialViewUtils;
import app.net.query.BitmapDecodeOptions;

/**
 * 视频贴片
 */
public class InterstitialVideoOverlay implements BaseVideoView.OnVideoAdListener {
    /**
     * Used to inflate the layout, to build the event tracker and to scale the icon's corner
     * rounding.
     */
    public Context context;
    public ViewGroup containerView;
    /**
     * Reports the skip event when the countdown is tapped in skip mode.
     */
    public MonitorUrlTracker<BaseAdInfo> eventTracker;
    /**
     * Optional host callback; every call site checks it for null, so the overlay works without
     * one.
     */
    public InterstitialVideoView.InterstitialVideoListener videoListener;

    // internal
    public long position;
    /**
     * Together with position, holds the latest player progress in milliseconds; both stay 0 until
     * the first progress callback.
     */
    public long duration;

    // data
    public InterstitialVideoView videoView;
    public BaseAdInfo adInfo;

    // UI
    public View rootView;
    public TextView countdownText;
    public ImageView muteButton;
    public ImageView iconImage;
    public TextView brandText;
    public TextView summaryText;
    public TextView adMarkText;
    public TextView actionButton;
    public ImageView closeButton;

    /**
     * Controls stay null until bindView runs, so setMute and bindAdInfo must not be called before
     * it.
     */
    public InterstitialVideoOverlay(Context context, InterstitialVideoView videoView, BaseAdInfo adInfo) {
        this.context = context;
        this.videoView = videoView;
        this.adInfo = adInfo;
        // Created up front so the countdown click handler can report without a null check.
        this.eventTracker = new MonitorUrlTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 2));
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoError() {
        // A playback error is handled like a finished ad rather than a dismissal.
        finishAd();
    }

    @Override
    public void onVideoBuffering() {
    }

    @Override
    public void onVideoProgress(int position, int duration) {
        // Supported templates skip this update, so position and duration keep their old values (0
        // if never set) and shouldShowSkipButton keeps returning false for them.
        if (InterstitialTemplateChecker.isSupportedTemplate(adInfo)) {
            return;
        }

        this.position = position;
        this.duration = duration;

        // Remaining milliseconds are clamped at zero and rounded to whole seconds, e.g. duration
        // 15000 and position 3400 leave 11600 ms, 11.6 s, shown as "12".
        String text = String.valueOf(Math.round((double) Math.round(Math.max(duration - position, 0) / 1000d)));
        if (shouldShowSkipButton()) {
            text += HexDecryptUtils.decrypt(new byte[]{}, 152);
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
        // Resets progress so the skip check does not use the previous run's position after a
        // restart.
        position = 0;

        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoEnd() {
        tryDismiss();
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    /**
     * Does its work only on the first call while rootView is null, so repeated calls neither
     * re-inflate nor stack listeners.
     */
    public void bindView(ViewGroup parent) {

        if (rootView == null) {
            // The layout depends on the ad's template type, so different templates can show
            // different arrangements of the same controls.
            int layoutId = DisplayMetricsUtils.getTemplateLayoutId(adInfo.getTemplateType());

            rootView = InterstitialViewUtils.inflateViewInContext(context, layoutId, parent);

            // 容器
            containerView = (ViewGroup) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 137)), ClickAreaType.TYPE_OTHER);

            // 倒计时/跳过按钮
            countdownText = (TextView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 186)), ClickAreaType.TYPE_COUNTDOWN);

            // 静音
            muteButton = (ImageView) InterstitialViewUtils.findView(rootView, ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 209)));

            // 品牌
            brandText = (TextView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 121)), ClickAreaType.TYPE_BRAND);

            // 描述
            summaryText = (TextView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 185)), ClickAreaType.TYPE_SUMMARY);

            // 广告标记
            adMarkText = (TextView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 203)), ClickAreaType.TYPE_ADMARK);

            // 按钮
            actionButton = (TextView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 10)), ClickAreaType.TYPE_BUTTON);

            // 图标
            iconImage = (ImageView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 214)), ClickAreaType.TYPE_ICON);

            // 关闭
            closeButton = (ImageView) InterstitialViewUtils.findView(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 171)));

            {
                // These three controls get their handlers directly, so the chosen layout must
                // contain them; the other controls go through bindClick, which tolerates missing
                // views.
                muteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles from the player's current muted flag instead of a stored copy,
                        // so the result matches muting changed elsewhere.
                        setMute(!videoView.muted);
                    }
                });

                countdownText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same text acts as a skip button only when skipping is allowed;
                        // before that a tap counts as an ad click. The skip is reported after
                        // tryDismiss has run.
                        if (shouldShowSkipButton()) {
                            tryDismiss();
                            eventTracker.report(AdEvent.SKIP, adInfo);
                        } else if (videoListener != null) {
                            videoListener.onAdClick(v);
                        }
                    }
                });

                // Hides and pauses without releasing the player, and the host hears onVideoClosed
                // but not onVideoEnd.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView.pauseVideo();
                        videoView.setVisibility(View.GONE);

                        if (videoListener != null) {
                            videoListener.onVideoClosed();
                        }
                    }
                });
            }

            // Registered last, once all views exist, because progress and mute callbacks write to
            // them.
            videoView.setOnVideoAdListener(this);

            // Each view gets its own forwarder, and all of them pass the tapped view to onAdClick.
            bindClick(containerView, createClickForwarder());
            bindClick(brandText, createClickForwarder());
            bindClick(summaryText, createClickForwarder());
            bindClick(adMarkText, createClickForwarder());
            bindClick(actionButton, createClickForwarder());
            bindClick(iconImage, createClickForwarder());
        }
    }

    public final void tryDismiss() {
        // Only skip mode 0 on a non-supported template closes by hiding the video. Any other mode,
        // or a supported template, ends the ad through finishAd.
        if (BaseAdInfo.getSkipMode(adInfo, 5) == 0 && !InterstitialTemplateChecker.isSupportedTemplate(adInfo)) {
            if (videoView != null) {
                videoView.pauseVideo();
                videoView.setVisibility(View.GONE);
            }
            if (videoListener != null) {
                videoListener.onVideoClosed();
            }
        } else {
            finishAd();
        }
    }

    /**
     * Supported templates keep their player; for others playback is paused and then released.
     */
    public final void stopVideoPlayback() {
        if (videoView == null || InterstitialTemplateChecker.isSupportedTemplate(adInfo)) {
            return;
        }
        videoView.pauseVideo();
        videoView.releaseVideo();
    }

    /**
     * The end is announced before the player is released. The auto-skip case then follows with a
     * click whose view is null, so the listener must accept a null view.
     */
    public final void finishAd() {
        if (videoListener != null) {
            videoListener.onVideoEnd();
        }
        stopVideoPlayback();
        if (adInfo.rewardAutoSkip() && videoListener != null) {
            videoListener.onAdClick(null);
        }
    }

    public final void bindClick(View v, View.OnClickListener listener) {
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Always false for supported templates or missing ad info. Otherwise the ad info decides,
     * given the progress, the value 5 and whether more than 5000 ms have played (e.g. position
     * 6000 sets the flag to true).
     */
    public final boolean shouldShowSkipButton() {
        if (InterstitialTemplateChecker.isSupportedTemplate(adInfo)) {
            return false;
        }
        if (adInfo == null || !adInfo.isShowSkipButton(position, duration, 5L, position > 5000L)) {
            return false;
        }

        return true;
    }

    public final View.OnClickListener createClickForwarder() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onAdClick(v);
                }
            }
        };
    }


    /**
     * external
     */

    public void setVideoListener(InterstitialVideoView.InterstitialVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setMute(boolean mute) {
        videoView.setMute(mute);
        // The button is selected while sound is on, i.e. the opposite of the mute flag.
        muteButton.setSelected(!mute);
    }

    /**
     * Writes to controls found in bindView, which must run first. It reads only the parameter, not
     * the stored adInfo field.
     */
    public void bindAdInfo(BaseAdInfo adInfo) {
        brandText.setText(adInfo.getBrand());
        summaryText.setText(adInfo.getSummary());
        actionButton.setText(adInfo.getButtonName());
        adMarkText.setText(adInfo.getAdMark());

        // Runs after the button text is set so the truncation works on the final label.
        InterstitialViewUtils.truncateTextOnLayout(actionButton);

        String iconLocalPath = adInfo.getIconLocalPath();
        // A null or empty local path leaves the icon as it is in the layout; otherwise the file is
        // decoded and rounded on all corners before display.
        if (!TextUtils.isEmpty(iconLocalPath)) {
            Bitmap iconBitmap = BitmapFactory.decodeFile(iconLocalPath, BitmapDecodeOptions.getDecodeOptions());
            iconBitmap = BitmapUtil.roundCorners(iconBitmap, BitmapDecodeOptions.getScaledOptions(context, 30), BitmapUtil.HalfType.ALL);
            iconImage.setImageBitmap(iconBitmap);
        }
    }
}
