/*
 * Video player view that inflates its own layout and finds a texture video view and a background
 * image, binding each to the video or picture click area. Clicks on either view, and mute changes,
 * are forwarded to an optional TemplateVideoListener. The listener is read when each event
 * happens, so it can be set or replaced after initViews has run. setScreenOrientation flips the
 * background image between filling the height and filling the width.
 */
package app.ad.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import app.player.BaseVideoView;
import ad.common.click.ClickUtils;
import ad.interstitial.view.InterstitialViewUtils;
import ad.interstitial.view.ResourceIds;

@SuppressLint(value={"ClickableViewAccessibility"})
public class VideoAdView extends BaseVideoView {
    public ImageView backgroundImage;
    public View rootView;
    public TextureVideoView textureView;
    public TemplateVideoListener videoListener;

    public VideoAdView(Context context) {
        super(context);
    }

    // The anonymous click listeners read the listener through this accessor at click time rather
    // than holding their own copy.
    public static TemplateVideoListener getTemplateVideoListener(VideoAdView videoAdView) {
        return videoAdView.videoListener;
    }

    @Override
    public void onMuteChanged(boolean bl) {
        // The mute state is applied to the player before the listener hears of it.
        this.setMute(bl);
        if (this.videoListener != null) {
            this.videoListener.onMuteChanged(bl);
        }
    }

    @Override
    public void setScreenOrientation(int n) {
        super.setScreenOrientation(n);
        // backgroundImage must already be set by initViews, and its parent must be a FrameLayout
        // for this cast to hold.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.backgroundImage.getLayoutParams();
        // Orientation 2 makes the image wrap its width and match its parent's height (-2 by -1);
        // any other value does the reverse.
        if (n == 2) {
            layoutParams.width = -2;
            layoutParams.height = -1;
        } else {
            layoutParams.width = -1;
            layoutParams.height = -2;
        }
        this.backgroundImage.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews(Context context) {
        View view;
        // The layout is inflated with this view as the parent, and the root that comes back is
        // kept for the lookups below.
        this.rootView = view = InterstitialViewUtils.inflateViewInContext(context, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 223)), this);
        // The lookup returns a plain Object that is bound to the video click area, then cast to
        // TextureVideoView.
        Object found = InterstitialViewUtils.findViewAndBindClickArea(view, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 122)), ClickAreaType.TYPE_VIDEO);
        this.textureView = (TextureVideoView)found;
        this.backgroundImage = (ImageView)InterstitialViewUtils.findViewAndBindClickArea(this.rootView, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[]{}, 190)), ClickAreaType.TYPE_PICTURE);
        // Both click handlers do nothing while no listener is set, so clicks that arrive before
        // setTemplateVideoListener is called are dropped.
        ClickUtils.bindClickListener(this.backgroundImage, new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (VideoAdView.getTemplateVideoListener(VideoAdView.this) != null) {
                    VideoAdView.getTemplateVideoListener(VideoAdView.this).onViewClick(view);
                }
            }
        });
        ClickUtils.bindClickListener(this.textureView, new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (VideoAdView.getTemplateVideoListener(VideoAdView.this) != null) {
                    VideoAdView.getTemplateVideoListener(VideoAdView.this).onViewClick(view);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return this.backgroundImage;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return this.textureView;
    }

    // Passing null stops clicks and mute changes from being forwarded.
    public void setTemplateVideoListener(TemplateVideoListener templateVideoListener) {
        this.videoListener = templateVideoListener;
    }

    // Receives the forwarded mute changes and the clicks on either the background image or the
    // texture view, with the clicked view passed along.
    public interface TemplateVideoListener {
        void onMuteChanged(boolean mute);

        void onViewClick(View view);
    }

}
