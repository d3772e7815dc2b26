/*
 * Shows a banner-shaped native ad inflated from a layout resource. getLabel inflates it, binds the
 * media and icon ids into slot, loads a drawable into gifView with Glide and makes the expand
 * button call release(). getTags picks a height from adContent's size type, makes the view six
 * times as wide, and widens a container obtained from AdManager2 when it is narrower, recording
 * its previous width in cachedWidth. release() writes that width back before running the base
 * release, and getTags relies on views looked up in getLabel.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.jh.gsdts.mig.R;
import com.fenronia.AspectRatioFrameLayout;

import ad.core.manager.AdManager2;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder.ViewBinderBuilder;
import ad.view.NativeAdView;
import app.ui.toast.DensityUtils;

public class NativeGifAdView extends NativeAdView {

    public AspectRatioFrameLayout mediaView;
    public View rootView;
    public ImageView expandButton;
    /**
     * Zero means getTags has not widened the container, in which case release() leaves it alone.
     */
    public int cachedWidth;
    public ImageView gifView;

    public NativeGifAdView(Context context, VideoAdItem item) {
        super(context, item);
    }

    @Override
    public String getImage() {
        return HexDecryptUtils.decrypt(new byte[]{},130);
    }

    @Override
    public void release() {
        // restore the container width changed in getTags()
        ViewGroup container = AdManager2.getInstance3().getContainer(Base64DecryptUtils.decrypt(new byte[]{},32));
        // Restores the width only when getTags recorded one.
        if (container != null && cachedWidth != 0) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = cachedWidth;
            container.setLayoutParams(layoutParams);
        }
        super.release();
    }

    @Override
    public void getLabel() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.b3l, null);
        addView(rootView);
        mediaView = (AspectRatioFrameLayout) rootView.findViewById(R.id.hdh);
        expandButton = (ImageView) rootView.findViewById(R.id.xwa);
        LinearLayout iconView = (LinearLayout) rootView.findViewById(R.id.ssi);
        gifView = (ImageView) rootView.findViewById(R.id.t35);
        ViewBinderBuilder builder = new ViewBinderBuilder(rootView);
        builder.setCtaId(R.id.hdh);
        builder.setIconId(R.id.ssi);
        slot = builder;
        // The media frame keeps a 1.6 aspect ratio with orientation 0.
        mediaView.setRatio(1.6f);
        mediaView.setScreenOrientation(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifView);
        setGGLogo(iconView);
        childViews.add(rootView);
        childViews.add(mediaView);
        // Tapping the expand button restores the container width and runs the base release.
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    @Override
    public boolean getTags() {
        int translateState = adContent.getSizeType();
        // Size type 7 gives 80dp with the expand button at a quarter of that (20dp), type 8 gives
        // 100dp with a fifth (20dp); any other type keeps 50dp and the button's inflated height.
        int buttonHeight = DensityUtils.dp(getContext(), 50.0F);
        ViewGroup.LayoutParams expandParams = expandButton.getLayoutParams();
        switch (translateState) {
            case 7:
                buttonHeight = DensityUtils.dp(getContext(), 80.0F);
                expandParams.height = buttonHeight / 4;
                expandButton.setLayoutParams(expandParams);
                break;
            case 8:
                buttonHeight = DensityUtils.dp(getContext(), 100.0F);
                expandParams.height = buttonHeight / 5;
                expandButton.setLayoutParams(expandParams);
                break;
        }
        // The banner is six heights wide, for example 80dp tall and 480dp wide.
        int width = buttonHeight * 6;
        FrameLayout.LayoutParams nativeAdViewParams = new FrameLayout.LayoutParams(width, buttonHeight);
        nativeAdViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(nativeAdViewParams);

        // The gif view covers the whole banner.
        ViewGroup.LayoutParams layoutParams = gifView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = buttonHeight;
        gifView.setLayoutParams(layoutParams);

        // widen the container if needed, keeping its old width for release()
        ViewGroup container = AdManager2.getInstance3().getContainer(Base64DecryptUtils.decrypt(new byte[]{},74));
        if (container != null) {
            ViewGroup.LayoutParams layoutParams1 = container.getLayoutParams();
            int layoutWidth = layoutParams1.width;
            // The container is only ever widened; a MATCH_PARENT (-1) or WRAP_CONTENT (-2) width
            // is below any positive width, so it is replaced too, and that negative value is what
            // release() later restores.
            if (width > layoutWidth) {
                cachedWidth = layoutWidth;
                layoutParams1.width = width;
                container.setLayoutParams(layoutParams1);
            }
        }
        return true;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds the image above existing media children, filling the frame's height and
        // wrapping its width.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaView.addView(imageView, paramsImage);
    }

    @Override
    public void setMediaViewParams(View mediaViewView) {
        // The supplied view fills the media frame.
        FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaView.addView(mediaViewView, paramsImage);
    }
}
