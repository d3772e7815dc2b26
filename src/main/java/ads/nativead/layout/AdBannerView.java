/*
 * Builds a bottom-anchored banner ad: it inflates a layout, maps its parts into a ViewBinder, and
 * fills the label, body and button text from adContent, using fixed fallbacks when a field is
 * empty. setImageViewParams or setMediaViewParams then place the ad's own image or media view in
 * mediaContainer. That view sits above a background made by setupBackground, either from a bitmap
 * or from an image loaded by URL, and the logo row is filled after it. loadAd starts an endless
 * shaking animation on bodyView. backgroundBitmap is shared by setImageViewParams, the image-load
 * callback and release, which recycles it.
 */
package ads.nativead.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;
import com.fenronia.AspectRatioFrameLayout;

import app.ui.toast.DensityUtils;
import image.cache.ImageCache;
import app.config.store.LogUtil;
import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import ads.video.view.AdItem;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder;
import ads.video.view.base.NativeAdView;

public class AdBannerView extends NativeAdView {
    /**
     * Sets the banner height in dp in getTags and is the base for the media width in initView. It
     * is static and public, so a change affects every instance created afterwards.
     */
    public static int baseDp = 100;
    public ViewGroup rootView;
    /**
     * Holds a bitmap owned by this view. It is set from a copy in setImageViewParams or from a
     * loaded image, and release recycles it and clears it.
     */
    public Bitmap backgroundBitmap;
    public AspectRatioFrameLayout mediaContainer;
    public LinearLayout logoLayout;
    public RelativeLayout footerLayout;
    public TextView bodyView;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 19);
    }

    public AdBannerView(Context context, VideoAdItem adItem) {
        super(context, adItem);
    }

    /**
     * getAdInfo and findAdInfo return the same field. The image-load callbacks use them to stop
     * early, without touching any views, when adInfo is null.
     */
    public static AdInfo getAdInfo(AdBannerView view) {
        return view.adInfo;
    }

    public static Bitmap getBackgroundBitmap(AdBannerView view) {
        return view.backgroundBitmap;
    }

    public static AdInfo findAdInfo(AdBannerView view) {
        return view.adInfo;
    }

    /**
     * Returns the bitmap it just stored, so the callback can store it and read it back through
     * getBackgroundBitmap.
     */
    public static Bitmap setBackgroundBitmap(AdBannerView view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 95);
    }

    @Override
    public void release() {
        // The base release runs first. The bitmap is recycled only if it is not already recycled,
        // and the field is nulled so a second call skips it.
        super.release();

        // 回收背景图片
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void initView() {
        // Inflating with a null parent means the layout root's own params are not applied, so the
        // params passed to addView below decide its size and placement.
        rootView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.nwn, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // BOTTOM keeps the inflated content at the bottom of this frame, whose height getTags
        // fixes at baseDp.
        layoutParams.gravity = Gravity.BOTTOM;
        addView(rootView, layoutParams);

        footerLayout = findViewById(R.id.d3g);
        bodyView = findViewById(R.id.yqv);
        TextView title = findViewById(R.id.jxt);
        TextView adChoice = findViewById(R.id.ga8);
        mediaContainer = findViewById(R.id.hdh);
        ImageView closeBtn = findViewById(R.id.xwa);

        // 创建 logoLayout
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.ssi);
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerLayout.addView(logoLayout, logoLayoutParams);

        // 创建 ViewBinder
        ViewBinder.ViewBinderBuilder binder = new ViewBinder.ViewBinderBuilder(rootView);
        binder.setAdChoiceId(R.id.yqv);
        binder.setCtaId(R.id.hdh);
        binder.setIconId(R.id.ssi);
        binder.setTitleId(R.id.jxt);
        binder.setMediaId(R.id.ga8);
        // The builder itself is stored; nothing here calls a build step.
        viewBinder = binder;

        // Only the width is changed, and it keeps a 16:9 ratio to baseDp. For example, at density
        // 2, 100dp is 200px, and 200*16/9 gives 355px by integer division. The height comes from
        // the layout.
        ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
        params.width = DensityUtils.dpToPx(getContext(), baseDp) * 16 / 9;
        mediaContainer.setLayoutParams(params);
        childViews.add(footerLayout);
        childViews.add(mediaContainer);
        childViews.add(bodyView);
        childViews.add(title);

        // 设置AdChoices
        String adChoiceTxt = "";
        if (!TextUtils.isEmpty(adContent.getLabel())) {
            adChoiceTxt = adContent.getLabel();
        }
        if (!TextUtils.isEmpty(adChoiceTxt)) {
            adChoice.setText(adChoiceTxt);
        } else {
            adChoice.setVisibility(View.INVISIBLE);
        }

        // An empty or null body falls back to a fixed string from HexDecryptUtils.
        String body = adContent.getBody();
        if (!TextUtils.isEmpty(body)) {
            bodyView.setText(body);
        } else {
            bodyView.setText(HexDecryptUtils.decrypt(new byte[]{}, 169));
        }

        // The button text is shown in the title view, with a fixed fallback string.
        String adButtonTxt = adContent.getButtonText();
        if (!TextUtils.isEmpty(adButtonTxt)) {
            title.setText(adButtonTxt);
        } else {
            title.setText(Base64DecryptUtils.decrypt(new byte[]{}, 197));
        }

        // An empty listener makes the whole banner clickable, so taps on it are consumed and not
        // passed to views behind it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击无效
            }
        });
        // Closing calls release, which also recycles the background bitmap.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                release();
            }
        });
        // The TextView argument is ignored; the override below only gives adContent an empty
        // AdContainer.
        setDownloadListener(bodyView);
    }

    @Override
    public void loadAd(EmbeddedAdHost adHost, String placeId) {
        // The animation starts after the base loadAd. Its property name comes from
        // Base64DecryptUtils.
        super.loadAd(adHost, placeId);

        // 属性动画
        AnimatorSet animatorSet = new AnimatorSet();
        // The 13 keyframes swing the value between +15 and -15 three times within each 1000 ms
        // cycle. The set's duration applies to this animator, which repeats without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                bodyView, Base64DecryptUtils.decrypt(new byte[]{}, 66),
                0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(animator);
        this.animator = animatorSet;
        animatorSet.start();
    }

    /**
     * There are three cases. A non-null bitmap gets an image plus an overlay at once. A non-empty
     * image URL gets an empty image view plus overlay now, and the image is filled in when loading
     * finishes. Otherwise the container gets a solid color. Each view is added before the caller
     * adds the ad's own view, so the overlay covers the background and the ad view lies on top.
     */
    public final void setupBackground(FrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView bgImageView = createImageView(getContext(), bitmap);
            container.addView(bgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // 创建蒙层
            ImageView overlayView = new ImageView(getContext());
            overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayView.setImageResource(R.drawable.eek);
            container.addView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView bgImageView = createImageView(getContext(), null);
                container.addView(bgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // 创建蒙层
                ImageView overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(R.drawable.eek);
                container.addView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


                loadImage(imageUrl, new ImageCache.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // If adInfo is null by the time the image arrives, the callback only logs
                        // and leaves the views alone.
                        if (null == findAdInfo(AdBannerView.this)) {
                            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 70),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 20));
                            return;
                        }
                        // A null bitmap falls back to a solid color. A loaded bitmap is stored in
                        // backgroundBitmap first, so release will recycle it.
                        if (bitmap == null) {
                            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 213),
                                    HexDecryptUtils.decrypt(new byte[]{}, 166));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 163)));
                        } else {
                            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 120));
                            setBackgroundBitmap(AdBannerView.this, bitmap);

                            bgImageView.setImageBitmap(getBackgroundBitmap(AdBannerView.this));
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (null == getAdInfo(AdBannerView.this)) {
                            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 167),
                                    HexDecryptUtils.decrypt(new byte[]{}, 226));
                            return;
                        }
                        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 97),
                                Base64DecryptUtils.decrypt(new byte[]{}, 52) + error);
                        // A failed load also falls back to a solid color, and the error text is
                        // appended to the log message.
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 94)));
            }
        }
        // This log runs on every path, right away, without waiting for an image load to finish.
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                HexDecryptUtils.decrypt(new byte[]{}, 43));
    }

    @Override
    public boolean getTags() {
        // Sets this view to full width and baseDp tall in pixels, and always returns true.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), baseDp));
        setLayoutParams(lp);
        return true;
    }

    @Override
    public void setDownloadListener(TextView textView) {
        adContent.setContainer(new AdItem.AdContainer() {});
    }

    @Override
    public void setImageViewParams(Bitmap imageBitmap) {
        // The image fills the container with FIT_CENTER.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(imageBitmap);
        imageView.setId(R.id.nq8);
        int w = imageBitmap.getWidth();
        int h = imageBitmap.getHeight();


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Since w equals h, this reduces to w < 150. A 120x120 bitmap is shown at its natural
        // size, centered. A 120x200 or 300x300 bitmap fills the container.
        if (w == h) {
            int min = 150;
            if (w < min || h < min) {
                layoutParams.width = w;
                layoutParams.height = h;
            }
        }

        // 获取背景bitmap RGB_565
        backgroundBitmap = imageBitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaContainer, backgroundBitmap);

        mediaContainer.addView(imageView, layoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View icon) {
        // The icon bitmap from adContent goes straight to setupBackground and is not stored in
        // backgroundBitmap, so release does not recycle it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置背景
        setupBackground(mediaContainer, adContent.getIcon());
        mediaContainer.addView(icon, layoutParams);
        setGGLogo(logoLayout);
    }
}
