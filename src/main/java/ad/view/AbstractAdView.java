/*
 * Base frame layout for an ad that holds one video ad item and its tracking info, leaving layout,
 * resource loading and display to subclasses. The constructor stores the item and, when it carries
 * tracking info, keeps that as the tracker and calls setupViews. bindAd checks the tracker and the
 * parent before handing off to showAd. release cancels the animation, removes the children and the
 * parent link, and in mode 1 also fires the close listener, sends close tracking and drops every
 * ad reference.
 */
package ad.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder;
import app.sdk.core.messaging.ScreenMetrics;
import app.config.store.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdView extends FrameLayout implements AdViewCallback {
    public boolean visible;
    public Animator animator;
    public List<View> childViews = new ArrayList<>();
    public ViewBinder.ViewBinderBuilder slot;
    public VideoAdItem adContent;
    public List<VideoAdItem> adDataList;
    public AdInfo tracker;
    public List<AdInfo> trackers;
    public Bitmap image2;
    public CloseListener closeListener;
    public AbstractAdView(Context context, VideoAdItem adContent) {
        this(context, null, adContent);
    }

    public AbstractAdView(Context context, AttributeSet attrs, VideoAdItem adContent) {
        this(context, attrs, 0, adContent);
    }

    public AbstractAdView(Context context, AttributeSet attrs, int defStyleAttr, VideoAdItem adContent) {
        // Field initializers such as childViews run right after this super call, so the list is
        // ready in setupViews, but a subclass's own fields are not yet set when setupViews runs
        // from here.
        super(context, attrs, defStyleAttr);
        this.adContent = adContent;
        // If the item or its info is null, tracker stays null and setupViews is skipped, so a
        // later bindAd only logs and returns.
        if (adContent != null && adContent.getAdInfo() != null) {
            this.adContent = adContent;
            this.tracker = adContent.getAdInfo();
            setupViews();
        }
    }

    public abstract void setMediaViewParams(View view);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setupViews();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public abstract void attachCallback(ViewBinder callback);

    @Override
    public void bindAd(EmbeddedAdHost host) {
        if (this.tracker == null) {
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 100));
            return;
        }
        // A view that already has a parent cannot be added to another one, so this case is
        // reported through the tracker and showAd is not reached.
        if (getParent() != null) {
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 205) + this);
            this.tracker.reportError(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 103), "", "");
            return;
        }
        showAd(host);
    }

    public abstract void setAdResources(EmbeddedAdHost host);

    public abstract void showAd(EmbeddedAdHost host);

    @Override
    public void release() {
        // The no-argument form always does the full mode 1 teardown.
        release(1);
    }

    @Override
    public void onClick() {

    }

    // Mode 1 additionally notifies the close listener, reports tracking and drops the ad references.
    public void release(int params) {
        // Each teardown step has its own try, so a failure in one step still lets the later steps
        // run.
        try {
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
        } catch (Exception e) {
            LogUtil.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 173), e);
        }

        try {
            removeAllViews();
            ScreenMetrics.ViewUtils.detachFromParent(this);
            this.childViews.clear();
        } catch (Exception e) {
            LogUtil.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 200), e);
        }

        // Only the reference is dropped; the bitmap itself is not recycled here.
        if (this.image2 != null && !this.image2.isRecycled()) {
            this.image2 = null;
        }

        // Any other mode value leaves the listener, tracker and ad item in place, so the view can
        // be released again later with mode 1.
        if (params == 1) {
            try {
                if (this.closeListener != null) {
                    this.closeListener.onClose();
                }

                if (this.tracker != null) {
                    // A tracking state of -1 sends the close, skip and exit events directly from
                    // the tracker's URLs and params; any other state goes through reportClose.
                    // clearTracking follows in both cases.
                    if (this.tracker.getTrackingState() != -1) {
                        this.tracker.reportClose();
                    } else {
                        AdInfo.sendTracking(this.tracker.getTrackingUrls(Base64DecryptUtils.decrypt(new byte[]{}, 96)), AdInfo.AdType.CLOSE, this.tracker.getTrackingParams());
                        AdInfo.sendTracking(this.tracker.getTrackingUrls(Base64DecryptUtils.decrypt(new byte[]{}, 80)), AdInfo.AdType.SKIP, this.tracker.getTrackingParams());
                        AdInfo.sendTracking(this.tracker.getTrackingUrls(HexDecryptUtils.decrypt(new byte[]{}, 166)), AdInfo.AdType.EXIT, this.tracker.getTrackingParams());
                    }
                    this.tracker.clearTracking();
                }
            } catch (Exception e) {
                LogUtil.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 25), e);
            }

            // Kept apart from the tracking block, so the references are still dropped when sending
            // tracking throws.
            try {
                if (this.adContent != null) {
                    this.adContent.release();
                    this.adContent = null;
                }
                // With the listener and tracker cleared, a second mode 1 release neither fires
                // onClose nor sends tracking again, and a later bindAd returns early.
                this.closeListener = null;
                this.slot = null;
                this.tracker = null;
            } catch (Exception e) {
                LogUtil.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 235), e);
            }
        }
    }

    public abstract String getImage();

    public abstract void loadAd(EmbeddedAdHost host, String data);

    public abstract boolean getTags();

    @Override
    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }


}
