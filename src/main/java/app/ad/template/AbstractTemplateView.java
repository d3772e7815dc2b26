/*
 * Defines a base layout for template ad screens. Subclasses supply their own children through the
 * abstract getters, and this class adds the shared behaviour. After XML inflation, onFinishInflate
 * calls initViews so subclasses can bind their views, then clips the app icon to rounded corners
 * on API 21 and above. getVideoView creates one TemplateVideoView on first use and places it in
 * the subclass's image/video container. The layout itself serves as the ad container, and it keeps
 * the orientation value the caller passes in.
 */
package app.ad.template;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import sdk.util.RoundedOutlineProvider;
import app.device.info2.DeviceInfo;
import ads.splash.view.EndPageViewProvider;
import ads.splash.view.SplashViewProvider;

public abstract class AbstractTemplateView extends EventRecordRelativeLayout implements SplashViewProvider {

    /**
     * Last value passed to setScreenOrientation; 0 until it is set.
     */
    public int screenOrientation;
    /**
     * Null until getVideoView first runs, then reused for the life of this view.
     */
    public TemplateVideoView videoView;

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract EndPageViewProvider getEndPageView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    /**
     * Creates the video view only on the first call. The container is emptied first so whatever it
     * showed is replaced, and the video then fills it, centered. If the subclass returns no
     * container, the view is still created and returned but stays unattached, and later calls do
     * not retry attaching it because videoView is no longer null.
     */
    @Override
    public TemplateVideoView getVideoView() {
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout videoContainer = getImageVideoContainer();
            if (videoContainer != null) {
                videoContainer.removeAllViews();
                videoContainer.addView(videoView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return videoView;
    }

    /**
     * The template layout itself is returned, so the whole template acts as the ad container.
     */
    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    public AbstractTemplateView(Context context) {
        super(context);
    }

    public AbstractTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractTemplateView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called once from onFinishInflate after the children exist; subclasses bind the views their
     * getters return here.
     */
    abstract public void initViews();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must come before roundAppIconCorners so getAppIconView can return the view the
        // subclass has just bound.
        initViews();
        // Outline providers and setClipToOutline exist only from API 21, so older devices keep
        // square icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roundAppIconCorners();
        }
    }

    /**
     * 设置手机方向
     */
    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    /**
     * Returns the stored orientation value, or 0 if setScreenOrientation was never called.
     */
    public int getOrientation() {
        return this.screenOrientation;
    }

    /**
     * Clips the app icon view to rounded corners.
     */
    public void roundAppIconCorners() {
        ViewFlipper appIconViewFlipper = getAppIconView();
        // Skipped when the subclass has no icon flipper. The outline is set on the flipper itself,
        // so every icon it cycles through is clipped the same way.
        if (appIconViewFlipper != null) {
            appIconViewFlipper.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
            appIconViewFlipper.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // 13.1 dp converted for this device's density; for example, about 39 px at density 3.0.
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }
}
