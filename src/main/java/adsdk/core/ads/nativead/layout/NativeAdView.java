/*
 * Builds and binds a native ad view whose layout depends on the layout type read from adInfo.
 * initLayout picks one of two layouts: for types 9 to 11, a bare frame holding the ad content's
 * own view and a close button; for other types, an inflated layout with an image area, title,
 * description, logo container and action button. It then wires the click listeners. bindAd later
 * calls configureLines, which sizes the view by type and returns a flag that picks between setting
 * resources and showing the ad, or attaching the view binder and calling loadAd. The image and
 * media hooks fill the aspect-ratio image area with a background image, a border overlay and the
 * content on top, and keep the held bitmap in adBitmap until release recycles it.
 */
package adsdk.core.ads.nativead.layout;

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

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder.ViewBinderBuilder;
import app.ui.toast.DensityUtils;
import image.cache.ImageCache;
import app.config.store.LogUtil;

/**
 * Same simple name as its base class. adInfo, adContent, childViews, viewBinder, animator and
 * visible are not declared here, so they come from the base class.
 */
public class NativeAdView extends adsdk.core.ads.nativead.base.NativeAdView {

    public NativeAdView(Context context, VideoAdItem adLayout) {
        super(context, adLayout);
        Base64DecryptUtils.decrypt(new byte[]{}, 100);
    }

    /**
     * Root group of whichever layout was built: a new FrameLayout in initCloseLayout or the
     * inflated layout in initViews. The view binder builder wraps it.
     */
    public ViewGroup container2; // 根布局

    public LinearLayout logoContainer; // logo view
    public AspectRatioFrameLayout imageLayout; // 大图
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * async image load. release recycles it and sets it to null.
     */
    public Bitmap adBitmap;
    public ImageView closeButton; // 关闭按钮
    public TextView titleView;
    public TextView descView;
    public TextView actionButton; // 安装，打开，点击下载按钮
    /**
     * Copied from adInfo at the start of initLayout. initViews and configureLines both branch on
     * it, so it must be set before either runs.
     */
    public int layoutType;
    /**
     * Pixel height set by configureLines. For example, type 3 gives dpToPx of 120.
     */
    public int viewHeight;

    /**
     * The anonymous load listener below reaches this view's state through these static helpers.
     * This one and getAdData both return adInfo.
     */
    public static AdInfo getAdDataOnFailure(NativeAdView view) {
        return view.adInfo;
    }

    public static Bitmap getBitmap(NativeAdView view) {
        return view.adBitmap;
    }

    public static AdInfo getAdData(NativeAdView view) {
        return view.adInfo;
    }

    /**
     * Returns the bitmap it stored, so a caller can use the result directly.
     */
    public static Bitmap setBitmap(NativeAdView view, Bitmap bitmap) {
        view.adBitmap = bitmap;
        return bitmap;
    }

    // 传给 loadAd 的加载参数
    @Override
    public String getLoadKey() {
        // Decoded each time it is called. bindAd passes the result to loadAd when configureLines
        // returns false.
        return HexDecryptUtils.decrypt(new byte[]{}, 56);
    }

    /**
     * 第一次初始化或者是更新添加子控件的时候调用创建控件
     */
    @Override
    public void initLayout() {
        // 得到组件的类型
        layoutType = adInfo.getLayoutType();

        // These three types are also the only cases where configureLines returns false and leaves
        // titleView and descView untouched. That matters because initCloseLayout never sets those
        // two views.
        if (layoutType == 9 || layoutType == 10 || layoutType == 11) {
            initCloseLayout();
        } else {
            initViews();
        }
        childViews.add(this);
        // Runs after the views are built so closeButton and actionButton already exist. In the
        // close-only layout actionButton stays null, so no download listener is attached.
        setupClickListeners();
    }

    /**
     * 只有关闭按钮和广告视图的布局
     */
    public final void initCloseLayout() {
        container2 = new FrameLayout(getContext());
        addView(container2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ViewBinderBuilder builder = new ViewBinderBuilder(container2);
        // The CTA id is the id given to the wrapper container below, so the wrapper around the
        // content view is what the binder treats as the CTA. In initViews the same id belongs to
        // the image area.
        builder.setCtaId(R.id.hdh);
        viewBinder = builder;

        int closeIconSize = DensityUtils.dpToPx(getContext(), 18);
        // When the content has no view of its own, only the close button is added to the root.
        if (adContent.getView() != null) {
            View view = adContent.getView();
            try {
                // Android throws when adding a view that already has a parent, so the view is
                // detached first. Any failure while detaching is printed and the method continues.
                if (view.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    viewGroup.removeView(view);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            FrameLayout container = new FrameLayout(getContext());
            container.setId(R.id.hdh);
            // The wrapper is 2dp square and offset by half the close icon size, so with an 18dp
            // icon the top and left margins are both 9dp in pixels.
            int iconSize = DensityUtils.dpToPx(getContext(), 2);
            // 图标 左上角
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.TOP | Gravity.LEFT;
            iconParams.topMargin = iconParams.leftMargin = closeIconSize / 2;
            container.addView(view);
            container2.addView(container, iconParams);
        }
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Added after the content wrapper, so in FrameLayout stacking order it draws above it at
        // the top-left corner.
        container2.addView(closeButton, closeParams);
    }


    @Override
    public void release() {
        // The base class is released first; then the held bitmap is recycled once. Setting the
        // field to null keeps a second release from recycling it again.
        super.release();
        // 进行 bitmap 回收
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }


    /**
     * 设置点击事件
     */
    public final void setupClickListeners() {
        // 关闭按钮点击关闭广告
        if (closeButton != null) {
 
            // Clicking close runs this view's own release, which includes recycling the bitmap.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    release();
                }
            });
        }
 
        // Setting any listener makes the root clickable, so taps that no child handles are
        // consumed here and do nothing.
        setOnClickListener(new OnClickListener() {
 
            @Override
            public void onClick(View v) {
                // DO NOTHING
            }
        });
 
        if(actionButton != null) {
            setDownloadListener(actionButton);
        }
    }
 

    /**
     * bitmap null  下载图片
     */
    public final void addBlurredBackground(AspectRatioFrameLayout layout, Bitmap bitmap) {
        // With a bitmap, the background is added at once. Without one, it is fetched from
        // getImageUrl, and if there is no URL, the method falls back to a solid color.
        if (bitmap != null) {
            LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 168));
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // Children are stacked in the order they are added: the cropped background first, then
            // the border overlay. Callers add the main image or media afterwards, so it ends up on
            // top.
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layout.addView(imageView, blurParams);


            // 边框区分图 加到大图上面 模糊背景
            ImageView borderImageView = new ImageView(getContext());
            borderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            borderImageView.setImageResource(R.drawable.eek);

            FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layout.addView(borderImageView, borderParams);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 172));
                // 模糊背景图

                final ImageView blurredImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                blurParams.gravity = Gravity.CENTER;
                layout.addView(blurredImageView, blurParams);

                // 边框区分图 加到大图上面 模糊背景
                ImageView borderImageView = new ImageView(getContext());
                borderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                borderImageView.setImageResource(R.drawable.eek);
                FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layout.addView(borderImageView, borderParams);

                // 注意 配置 模糊背景 大图 和  边域区分图  顺序
                loadImage(imageUrl, new ImageCache.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // If adInfo has become null by the time the load completes, the callback
                        // returns without touching any view.
                        if (getAdData(NativeAdView.this) == null) {
                            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 237));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 185));
                            // A null bitmap, like a failed load or a missing URL, leaves a solid
                            // background color. Color.parseColor throws IllegalArgumentException
                            // on text it cannot parse.
                            layout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 202)));
                        } else {
                            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 98));
                            // Stored in adBitmap first so that release will recycle the downloaded
                            // bitmap too.
                            setBitmap(NativeAdView.this, bitmap);
                            blurredImageView.setImageBitmap(getBitmap(NativeAdView.this));
                        }

                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (getAdDataOnFailure(NativeAdView.this) == null) {
                            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 131));
                        } else {
                            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 131) + error);
                            layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 123)));
                        }
                    }
                });
            } else {
                LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 81));
                layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 194)));
            }
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 8));
    }





    /**
     * 配置 展示条数
     */
    @Override
    public boolean configureLines() {
        // Starts at true and 100dp; each case overrides them. The return value steers bindAd: true
        // for types 1 to 4 and the default, false for 9 to 11. Types 2 and 11 keep the 100dp
        // height.
        boolean isId = false;
        int height = 100;
        switch (layoutType) {
            case 1:
                isId = true;
                // Types 1 to 4 and the default case call setLines on views that only initViews
                // assigns.
                descView.setLines(2);
                height = 80;
                break;
            case 2:
                isId = true;
                descView.setLines(2);
                break;
            case 3:
                isId = true;
                descView.setLines(3);
                height = 120;
                break;
            case 4:
                descView.setLines(3);
                height = 150;
                isId = true;
                break;
            case 9:
                isId = false;
                height = 50;
                break;
            case 10:
                isId = false;
                height = 80;
                break;
            case 11:
                isId = false;
                break;
            default:
                isId = true;
                titleView.setLines(1);
                descView.setLines(1);
                // Any type not listed, such as 0 or 5, gets one-line title and description at
                // 50dp.
                height = 50;
                break;
        }
        viewHeight = DensityUtils.dpToPx(getContext(), height);
        // 设置 view 大小
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, viewHeight));
        return isId;
    }
 

    @Override
    public void setImageViewParams(Bitmap icon) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setImageBitmap(icon);
        img.setId(R.id.nq8);

        // calc ratio
        float ra = (float) icon.getWidth() / icon.getHeight();
        imageLayout.setRatio(ra);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imgParams.gravity = Gravity.CENTER;

        // The mutable RGB_565 copy becomes adBitmap and the blurred background, while the original
        // icon is shown in img. Bitmap.copy returns null on failure, which sends
        // addBlurredBackground down its URL path.
        Bitmap copy = this.adBitmap = icon.copy(Bitmap.Config.RGB_565, true);
        // bit map 设置
        this.addBlurredBackground(imageLayout, copy);
        // Added after the background and border, so the main image sits on top of both.
        imageLayout.addView(img, imgParams);

        int childCount = imageLayout.getChildCount();
        LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 49) + childCount);
        // 原生广告的展示 logo
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Media always gets a fixed ratio of 1.6 in the same width-over-height form used for
        // images, whatever the media's own size.
        imageLayout.setRatio((float) 1.6);
        FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mediaViewParams.rightMargin = DensityUtils.dpToPx(getContext(), 4);
        mediaViewParams.gravity = Gravity.CENTER;
        // The content icon serves as the background. When it is null, addBlurredBackground fetches
        // the image URL instead.
        addBlurredBackground(imageLayout, adContent.getIcon());
        imageLayout.addView(mediaView, mediaViewParams);

        // 原生广告展示 logo
        setGGLogo(logoContainer);
    }




    @Override
    public void loadAd(EmbeddedAdHost host, final String imageUrl) {
        // The base load runs first. The pulse animation is added only when an action button
        // exists, which is not the case in the close-only layout.
        super.loadAd(host, imageUrl);
        // 动画效果
        if (actionButton == null) {
            return;
        }

        AnimatorSet set = new AnimatorSet();
        // Two animators drive properties named by decoded strings from 1.0 down to 0.8 and back,
        // repeating forever. The 1000ms duration set on the set applies to each child.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(actionButton, Base64DecryptUtils.decrypt(new byte[]{}, 148), 1.0f, 0.8f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(actionButton, HexDecryptUtils.decrypt(new byte[]{}, 32), 1.0f, 0.8f, 1.0f);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000);
        set.play(animator1).with(animator2);
        // Kept in the inherited animator field, because the set repeats forever and only ends when
        // something stops it.
        animator = set;
        set.start();
    }

    //*****************************************************************************************************************
    //                              ---------------- 逻辑处理 ----------------
    //*****************************************************************************************************************


    @Override
    public void bindAd(EmbeddedAdHost host) {
        // 已经 添加到parent
        if (getParent() != null) {
            // A view that already has a parent is not bound again; an event is reported and the
            // method returns.
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 142) + this);
            adInfo.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 28), "", "");
            return;
        }

        // configureLines runs first because it both sizes the view and decides which binding path
        // follows.
        if (configureLines()) {
            // 设置资源
            setAdResources(host);
            // 展示ad
            showAd(host);
        } else {
            this.visible = true;
            if (viewBinder != null) {
                // Builds the binder configured in initLayout and attaches it before loadAd runs.
                this.attachCallback(viewBinder.build());
            }
            loadAd(host, getLoadKey());
        }
    }

    public final void initViews() {
        // Inflated with a null root, so the XML root's layout params are dropped and replaced by
        // full-size params on the next line.
        View layout =
                LayoutInflater.from(getContext()).inflate(R.layout.cog, null);
        addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup adView = container2 =(ViewGroup)layout;
        imageLayout = (AspectRatioFrameLayout)findViewById(R.id.hdh);
        titleView = (TextView)findViewById(R.id.am2);
        descView = (TextView)findViewById(R.id.mvp);
        closeButton = (ImageView)findViewById(R.id.lpp);
        logoContainer = (LinearLayout)findViewById(R.id.ssi);
        // Container of the action button; its width is set below according to the layout type.
        View actionLayout = findViewById(R.id.vq5);
        ViewBinderBuilder builder = new ViewBinderBuilder(adView);
        builder.setCtaId(R.id.hdh);
        builder.setIconId(R.id.ssi);
        viewBinder = builder;

        // Decoded default text for the action button, replaced by the content's body when that
        // body is not empty.
        String action = HexDecryptUtils.decrypt(new byte[]{}, 73);


        if (!TextUtils.isEmpty(adContent.getBody())) {
            action = adContent.getBody();
        }

        if (!TextUtils.isEmpty(adContent.getButtonText())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adContent.getButtonText());
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(adContent.getLabel())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(adContent.getLabel());
        } else {
            descView.setVisibility(View.GONE);
        }

        // When the button text is empty, the title is shown again with decoded fallback text, so
        // the GONE set just above never lasts.
        if (TextUtils.isEmpty(adContent.getButtonText())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 115));
        }

        ViewGroup.LayoutParams lp = actionLayout.getLayoutParams();
        // Type 4 uses one button id at full width; every other type uses another at wrap-content
        // width. The chosen id is also given to the binder as the ad-choice id.
        if (layoutType == 4) {
            actionButton = (TextView) findViewById(R.id.oaw);
            viewBinder.setAdChoiceId(R.id.oaw);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = (TextView) findViewById(R.id.yqv);
            viewBinder.setAdChoiceId(R.id.yqv);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(action);
        actionLayout.setLayoutParams(lp);

        String tag = adInfo.getStyleTag();
        if (!TextUtils.isEmpty(tag)) {
            if (HexDecryptUtils.decrypt(new byte[]{}, 109).equals(tag)) {
                // The cast assumes the close button's parent is a RelativeLayout. For
                // ALIGN_PARENT_RIGHT any nonzero subject means true, and the button's id is
                // nonzero because it was found by id.
                RelativeLayout.LayoutParams closeLp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
            }
        }
    }
}
