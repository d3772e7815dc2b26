/*
 * Abstract RelativeLayout base for interstitial-style ad templates, where subclasses supply the
 * child views and the portrait and landscape container widths. After inflation, initViews binds
 * the children, and on Lollipop and later the ad container and app icon are clipped to rounded
 * corners. The image and video views are created on first request inside the image/video
 * container, and each creation empties that container first. Every measure pass resizes the
 * container to a 16:9 or 9:16 box based on its measured width. setScreenOrientation stores the
 * orientation, picks the container width and flips the background image's fill direction.
 */
package app.ad.video;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.interstitial.view2.AdTemplateViews;
import ad.interstitial.view.ResourceIds;
import ad.common.util.RoundOutlineProvider;
import app.device.info2.DeviceInfo;

public abstract class AdTemplateLayout extends RelativeLayout implements AdTemplateViews {
    /**
     * Created by getImageView on first request and then returned again on later calls.
     */
    public ImageView imageView;
    /**
     * Created by getVideoView on first request, using the orientation stored at that moment.
     */
    public VideoAdView videoView;
    /**
     * A value of 1 selects the portrait container width; other values select the landscape one,
     * and 2 also makes the background fill the height.
     */
    public int screenOrientation;

    public AdTemplateLayout(Context context) {
        super(context);
    }

    public AdTemplateLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdTemplateLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    /**
     * The template's root view group is this layout itself.
     */
    @Override
    public ViewGroup get() {
        return this;
    }

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public int getAppIconRoundingRadius() {
        return DeviceInfo.dpToPx(getContext(), 13.1f);
    }

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ProgressBar getVideoProgressView();


    /**
     * Used as the ad container's layout width when the orientation is 1.
     */
    public abstract int getPortraitAdContainerWidth();

    public abstract int getLandscapeAdContainerWidth();

    /**
     * False by default, giving the container a 16:9 height; subclasses return true to get 9:16.
     */
    public boolean isPortraitVideo() {
        return false;
    }

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    public abstract void initViews();

    /**
     * This is called from onMeasure and relies on a measured width, so before the first measure
     * the width is 0 and the height comes out 0 too.
     */
    public void updateVideoContainerSize() {
        ViewGroup viewGroup = getImageVideoContainer();
        if (viewGroup == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams == null) {
            // Inside a RelativeLayout subclass, LayoutParams refers to
            // RelativeLayout.LayoutParams.
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int containerWidth = viewGroup.getMeasuredWidth();
        boolean portraitVideo = this.isPortraitVideo();
        // 9:16 for portrait video, 16:9 otherwise
        layoutParams.width = containerWidth;
        // The multiplication comes before the integer division to keep precision: a width of 1080
        // gives 9 * 1080 / 16 = 607 (607.5 truncated), or 16 * 1080 / 9 = 1920 for a portrait
        // video.
        layoutParams.height = portraitVideo ? 16 * containerWidth / 9 : 9 * containerWidth / 16;
        viewGroup.setLayoutParams(layoutParams);
    }

    /**
     * Returns null when the subclass has no image/video container; otherwise a center-cropped
     * ImageView is built once and placed in that container.
     */
    @Override
    public ImageView getImageView() {
        ViewGroup viewGroup = this.getImageVideoContainer();
        if (viewGroup == null) {
            return null;
        }
        if (this.imageView == null) {
            this.imageView = new ImageView(this.getContext());
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view is tagged under a resource-id key with the picture click-area tag, which is
            // how clicks on it are classed as picture clicks.
            this.imageView.setTag(ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[]{}, 46)), ClickAreaType.TYPE_PICTURE.getTag());

            viewGroup.removeAllViews();
            // The container is cleared first, so the image fills it alone; gravity 17 is
            // Gravity.CENTER.
            viewGroup.addView(this.imageView, new FrameLayout.LayoutParams(-1, -1, 17));
        }
        return this.imageView;
    }

    @Override
    public VideoAdView getVideoView() {
        ViewGroup viewGroup = this.getImageVideoContainer();
        if (viewGroup == null) {
            return null;
        }
        // As with the image view, the video view is built once and then replaces everything else
        // in the container.
        if (this.videoView == null) {
            this.videoView = new VideoAdView(this.getContext());
            // The video view is given the orientation at creation time; this class's
            // setScreenOrientation does not pass later changes on to it.
            this.videoView.setScreenOrientation(this.getScreenOrientation());

            viewGroup.removeAllViews();
            viewGroup.addView(this.videoView, new FrameLayout.LayoutParams(-1, -1, 17));
        }
        return this.videoView;
    }

    public void clipAppIconOutline() {
        ViewFlipper viewFlipper = this.getAppIconView();
        if (viewFlipper != null) {
            viewFlipper.setOutlineProvider(new RoundOutlineProvider(this.getAppIconRoundingRadius()));
            viewFlipper.setClipToOutline(true);
        }
    }

    public void clipAdContainerOutline() {
        ViewGroup viewGroup = this.getAdContainer();
        if (viewGroup != null) {
            // The ad container gets a 6.54 dp corner radius, smaller than the 13.1 dp used for the
            // app icon.
            viewGroup.setOutlineProvider(new RoundOutlineProvider(DeviceInfo.dpToPx(this.getContext(), 6.54f)));
            viewGroup.setClipToOutline(true);
        }
    }

    public int getScreenOrientation() {
        return this.screenOrientation;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
        // Both outline clips need API 21, so older devices keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.clipAdContainerOutline();
            this.clipAppIconOutline();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent class's measure runs first so that the container's measured width is known
        // before the 16:9 or 9:16 height is derived from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updateVideoContainerSize();
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // The orientation is stored even when there is no ad container, so getVideoView can still
        // read it later.
        this.screenOrientation = orientation;
        ViewGroup viewGroup = this.getAdContainer();
        if (viewGroup == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = this.screenOrientation == 1 ? this.getPortraitAdContainerWidth() : this.getLandscapeAdContainerWidth();
        viewGroup.setLayoutParams(layoutParams);
        ImageView backgroundView = this.getVideoBackgroundView();
        if (backgroundView != null) {
            // The background image must already have layout params, since they are modified
            // without a null check; orientation 2 swaps it to wrap its width and match its
            // parent's height.
            layoutParams = backgroundView.getLayoutParams();
            if (orientation == 2) {
                layoutParams.width = -2;
                layoutParams.height = -1;
            } else {
                layoutParams.width = -1;
                layoutParams.height = -2;
            }
            backgroundView.setLayoutParams(layoutParams);
        }
    }
}
