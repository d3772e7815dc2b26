/*
 * Builds a popup native ad view from the ad type in adInfo. getLabel drives the setup:
 * inflateLayout picks and inflates a layout, then getLabel finds the child views, fills the texts
 * from videoAd, wires listeners, sizes the icon, fixes orientation and layout params, adds
 * rootView, reveals contentFrame after getTimeout and starts an animation. Media arrives later
 * through setImageViewParams (a bitmap) or setMediaViewParams (a view); each calls setupBackground
 * and then adds the image and logoLayout to mediaLayout. adStyle, orientation, screenWidth,
 * screenHeight, rootView and the view fields are filled during getLabel and read by the later
 * methods, so getLabel has to run first.
 */
package ads.nativead.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fenronia.AspectRatioFrameLayout;
import com.jh.gsdts.mig.R;
import com.dranevia.button.RippleButton;

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import ads.video.view.VideoAdItem;
import ads.video.view.ViewBinder;
import ads.sdk.ad.view.base.NativeAdView;
import app.ui.toast.DensityUtils;
import image.cache.ImageCache;
import app.config.store.DimenResolver;
import app.config.store.LogUtil;

import java.util.List;

/**
 * The public view fields stay null until getLabel looks them up in the inflated rootView, apart
 * from logoLayout, which getLabel creates in code.
 */
public class AdPopupView extends NativeAdView {
    /**
     * Found under R.id.hdh. It receives the background layers, the ad image or media view and
     * logoLayout, and its ratio is adjusted by several methods.
     */
    public AspectRatioFrameLayout mediaLayout;
    public TextView titleView;
    public FrameLayout contentFrame;
    /**
     * Found under R.id.xwa. Clicking it closes the popup (see bindListeners), and its size depends
     * on adStyle.
     */
    public View iconView;
    /**
     * Created with id R.id.ssi in getLabel and filled by setGGLogo. Because a view can have only
     * one parent, it can be added to mediaLayout only once per getLabel.
     */
    public LinearLayout logoLayout;
    public TextView descriptionView;
    public TextView actionButton;
    /**
     * Found under R.id.d3g. In landscape the pre-draw listener sets its width; style 15 animates
     * it in from screenHeight.
     */
    public View slideView;
    /**
     * Ad type read in inflateLayout. Unmapped values, including 16 and 17, are replaced by 3, so
     * every later check on the 9–17 range sees 3 for them.
     */
    public int adStyle;
    public int layoutResId;
    public View rootView;
    /**
     * Display size in pixels, filled by applyOrientation. screenHeight is also the start value of
     * the style 15 animation.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * LinearLayout.HORIZONTAL when the display is wider than it is tall, otherwise VERTICAL. Set
     * by applyOrientation and read by getLabel and setupBackground.
     */
    public int orientation;
    /**
     * Counts landscape pre-draw passes. It is reset to 0 before the listener is registered, and
     * the listener removes itself once the count exceeds 1.
     */
    public int drawCount;
    /**
     * Optional listener that decides how an icon click releases the ad; it is set through
     * setChildViewCloseListener.
     */
    public CloseListener closeListener2;
    /**
     * Top margin in pixels, parsed from an adInfo property in getTags. It is applied only when
     * this view has exactly one child.
     */
    public int topOffset;

    /**
     * Hands the context and video ad item to NativeAdView. Views are built later in getLabel, not
     * here.
     */
    public AdPopupView(Context context, VideoAdItem videoAdItem) {
        super(context, videoAdItem);
    }

    /**
     * Called only from setMediaViewParams for style 15. The 44dp are added to the existing top
     * margin, so each call pushes the media down again. The casts assume the media sits in a
     * RelativeLayout and that k1p and mj3 sit in a LinearLayout; otherwise a ClassCastException is
     * thrown.
     */
    private void setDialog15TopLayoutParams(AspectRatioFrameLayout mediaView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
        layoutParams.topMargin += DensityUtils.dpToPx(getContext(), 44);
        mediaView.setLayoutParams(layoutParams);

        RelativeLayout k1pLayout = rootView.findViewById(R.id.k1p);
        LinearLayout.LayoutParams k1pParams = (LinearLayout.LayoutParams) k1pLayout.getLayoutParams();
        // k1p gets wrap_content with weight 0, so it no longer takes a weighted share and only
        // mj3, set to match_parent, fills the remaining height.
        k1pParams.height = LayoutParams.WRAP_CONTENT;
        k1pParams.weight = 0;
        k1pLayout.setLayoutParams(k1pParams);

        RelativeLayout mj3Layout = rootView.findViewById(R.id.mj3);
        LinearLayout.LayoutParams mj3Params = (LinearLayout.LayoutParams) mj3Layout.getLayoutParams();
        mj3Params.height = LayoutParams.MATCH_PARENT;
        mj3Layout.setLayoutParams(mj3Params);
    }

    /**
     * Returns the cached binderBuilder when there is one. Otherwise it creates one with the same
     * five ids that getLabel uses and caches it. getLabel replaces this cache on every call,
     * without checking it first.
     */
    public ViewBinder.ViewBinderBuilder getBuilder() {
        if (binderBuilder != null) {
            return binderBuilder;
        }
        ViewBinder.ViewBinderBuilder builder = new ViewBinder.ViewBinderBuilder(rootView);
        builder.setCtaId(R.id.hdh);
        builder.setIconId(R.id.ssi);
        builder.setAdChoiceId(R.id.yqv);
        builder.setTitleId(R.id.jxt);
        builder.setMediaId(R.id.ga8);
        binderBuilder = builder;
        return binderBuilder;
    }

    public TextView getButtonView() {
        return actionButton;
    }

    /**
     * Returns the superclass childViews list itself. getLabel adds slideView, mediaLayout,
     * actionButton and, for most styles, the close button to it.
     */
    public List<View> getClickViewList() {
        return childViews;
    }

    public AspectRatioFrameLayout getMediaLayout() {
        return mediaLayout;
    }

    /**
     * Entry point that builds the whole popup. The order matters: inflateLayout must run first
     * because every lookup uses rootView and every branch uses adStyle. applyOrientation must run
     * before the portrait margin check and before the style 15 animation, which reads
     * screenHeight.
     */
    @Override
    public void getLabel() {
        inflateLayout();

        // The builder is cached in binderBuilder before the later setBodyId, setTitleId and
        // setMediaId calls, so those calls still change the cached builder.
        ViewBinder.ViewBinderBuilder builder = new ViewBinder
                .ViewBinderBuilder(rootView);
        builder.setCtaId(R.id.hdh);
        builder.setIconId(R.id.ssi);
        builder.setAdChoiceId(R.id.yqv);
        builder.setTitleId(R.id.jxt);
        builder.setMediaId(R.id.ga8);
        binderBuilder = builder;

        titleView = rootView.findViewById(R.id.jxt);
        iconView = rootView.findViewById(R.id.xwa);
        contentFrame = rootView.findViewById(R.id.r96);
        mediaLayout = rootView.findViewById(R.id.hdh);
        descriptionView = rootView.findViewById(R.id.ga8);
        actionButton = rootView.findViewById(R.id.yqv);
        // When the layout has no view with id yqv, the button is taken from the RippleButton rd6
        // and given id yqv, so later lookups and the builder find it. Both colors go through
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse. If
        // rd6 is also missing, getButtonView throws a NullPointerException.
        if (actionButton == null) {
            RippleButton ripple = rootView.findViewById(R.id.rd6);
            actionButton = ripple.getButtonView();
            actionButton.setId(R.id.yqv);
            ripple.setButtonColor(Color.parseColor(
                    HexDecryptUtils.decrypt(new byte[]{},
                            87)));
            ripple.setRipplesColor(Color.parseColor(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            28)));
        }
        // A new logo container is made on each getLabel call; setImageViewParams or
        // setMediaViewParams places it at the bottom right of mediaLayout.
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.ssi);
        View closeButton = rootView.findViewById(R.id.slo);
        slideView = rootView.findViewById(R.id.d3g);
        childViews.add(slideView);
        childViews.add(mediaLayout);

        // For styles 10, 12 and 14 the close button is hidden and the slide view's top margin
        // drops to 0, which assumes slideView has RelativeLayout params. Every other style adds
        // the close button to the click views. If the layout has no slo view, neither happens.
        if (closeButton != null) {
            if (adStyle != 10 && adStyle != 12 && adStyle != 14) {
                childViews.add(closeButton);
            } else {
                closeButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slideView.getLayoutParams();
                lp.topMargin = 0;
                slideView.setLayoutParams(lp);
            }
        }
        // Style 15 treats videoAd.getTitle() as an image URL. The s4a view is shown and registered
        // as the body before loading starts, so it stays visible but empty if loading fails,
        // because onLoadFailed does nothing. On success the bitmap is also kept in adBitmap.
        if (adStyle == 15) {
            String url = videoAd.getTitle();
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = rootView.findViewById(R.id.s4a);
                imageView.setVisibility(VISIBLE);
                builder.setBodyId(R.id.s4a);
                ImageCache.obtainInstance().load2(getContext(), url, new ImageCache.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String tag, Bitmap bitmap) {
                        if (imageView != null) {
                            adBitmap = bitmap;
                            imageView.setImageBitmap(adBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String tag, String errorMsg) {
                    }
                });
            }
        }
        // The label defaults to empty. btnText and desc start from decrypted defaults and are
        // replaced by the ad's button text and body when those are non-empty.
        String label = "";
        if (!TextUtils.isEmpty(videoAd.getLabel())) {
            label = videoAd.getLabel();
        }
        String btnText = HexDecryptUtils.decrypt(new byte[]{},
                234);
        if (!TextUtils.isEmpty(videoAd.getButtonText())) {
            btnText = videoAd.getButtonText();
        }
        String desc = HexDecryptUtils.decrypt(new byte[]{},
                134);
        if (!TextUtils.isEmpty(videoAd.getBody())) {
            desc = videoAd.getBody();
        }

        // The title view shows btnText, the ad's button text or its default, and is left unchanged
        // when that is empty.
        if (titleView != null) {
            if(!TextUtils.isEmpty(btnText)){
                titleView.setText(btnText);
            }
            builder.setTitleId(R.id.jxt);
        }

        // Styles 3 and 6 always show btnText, then a decrypted separator, then the label, even
        // when the label is empty. Other styles show the label, or btnText when the label is
        // empty; for example style 1 with label "" and button text "Install" shows "Install". When
        // both are empty the description view keeps its layout state.
        if (!TextUtils.isEmpty(label) || !TextUtils.isEmpty(btnText)) {
            String showText = label;
            if (adStyle == 3 || adStyle == 6) {
                showText = btnText +
                        HexDecryptUtils.decrypt(new byte[]{},
                                93) + showText;
            } else {
                if (TextUtils.isEmpty(label)) {
                    showText = btnText;
                }
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(showText);
                builder.setMediaId(R.id.ga8);
            }
        }
        // The action button shows desc (the ad body or its default). The builder's media id is
        // then pointed at the button's id, replacing the ga8 id set earlier.
        if (actionButton != null) {
            childViews.add(actionButton);
            actionButton.setText(desc);
            builder.setMediaId(actionButton.getId());
        }
        // bindListeners needs iconView and actionButton, so it runs after the lookups.
        // adjustIconSize hides contentFrame, and the reveal step below makes it visible again.
        bindListeners();
        adjustIconSize();
        // Layout params for rootView inside this view. applyOrientation may switch them to
        // wrap_content width and match_parent height for landscape.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        applyOrientation(mediaLayout, layoutParams);
        // Style 15 fills the parent below a top margin taken from DimenResolver. Other styles are
        // centered; in portrait, a region equal to one of four decrypted values adds 10dp margins
        // on the left and right. Any exception, such as a null region, is swallowed, and the
        // margins stay at 0.
        if (adStyle == 15) {
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = DimenResolver.getResourceDimenPx(getContext());
        } else {
            layoutParams.gravity = Gravity.CENTER;
            if (orientation == LinearLayout.VERTICAL) {
                try {
                    String subCountry = adInfo.getRegion().toLowerCase();
                    if (TextUtils.equals(subCountry,
                            Base64DecryptUtils
                                    .decrypt(new byte[]{},
                                            224)) ||
                            TextUtils.equals(subCountry,
                                    Base64DecryptUtils
                                            .decrypt(new byte[]{},
                                                    97)) ||
                            TextUtils.equals(subCountry,
                                    Base64DecryptUtils
                                            .decrypt(new byte[]{},
                                                    247))
                            ||
                            TextUtils.equals(subCountry,
                                    Base64DecryptUtils
                                            .decrypt(new byte[]{},
                                                    130))) {
                        int sideMargin = DensityUtils.dpToPx(getContext(), 10);
                        layoutParams.rightMargin = layoutParams.leftMargin = sideMargin;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // rootView is attached only now, after all sizing, so the first layout pass already uses
        // these params.
        addView(rootView, layoutParams);
        // A positive timeout posts the reveal on a Handler bound to the calling thread's Looper,
        // so getLabel has to run on a thread that has one. Zero or a negative timeout shows
        // contentFrame at once.
        int delay = getTimeout(adInfo);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentFrame != null) {
                        contentFrame.setVisibility(View.VISIBLE);
                    }
                }
            }, delay);
        } else {
            if (contentFrame != null) {
                contentFrame.setVisibility(View.VISIBLE);
            }
        }

        // Style 15 animates a float property of d3g from screenHeight to 0 over 500 ms. The other
        // styles pulse the action button: two properties go 1 → 0.8 → 1, both repeat forever, both
        // get a 1000 ms duration from the set, and they play together. The running animator is
        // kept in the inherited animator field.
        if (adStyle == 15) {
            View d3g = rootView.findViewById(R.id.d3g);
            animator = ObjectAnimator.ofFloat(d3g,
                    HexDecryptUtils.decrypt(new byte[]{},
                            88),
                    screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(actionButton,
                    Base64DecryptUtils.decrypt(new byte[]{},
                            66), 1f, 0.8f, 1f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(actionButton,
                    HexDecryptUtils.decrypt(new byte[]{},
                            138), 1f, 0.8f, 1f);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animator3.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(animator2).with(animator3);
            animator = animatorSet;
            animator.start();
        }
    }

    /**
     * Styles 19 → 11dp, 20 and 23 → 15dp, 21 → 20dp, 22 → 10dp; every other style keeps the
     * layout's icon size. Each branch only logs apart from setting iconSize.
     */
    public final void adjustIconSize() {
        int iconSize = 0;
        if (adStyle == 19) {
            iconSize = DensityUtils.dpToPx(getContext(), 11);
            LogUtil.logVerbose(Base64DecryptUtils
                    .decrypt(new byte[]{},
                            202)
                    , Base64DecryptUtils
                            .decrypt(new byte[]{},
                                    216));
        } else if (adStyle == 20 || adStyle == 23) {
            iconSize = DensityUtils.dpToPx(getContext(), 15);
            LogUtil.logVerbose(Base64DecryptUtils
                    .decrypt(new byte[]{},
                            9)
                    , HexDecryptUtils.decrypt(new byte[]{},
                            122));
        } else if (adStyle == 21) {
            iconSize = DensityUtils.dpToPx(getContext(), 20);
            LogUtil.logVerbose(Base64DecryptUtils
                    .decrypt(new byte[]{},
                            4)
                    , Base64DecryptUtils
                            .decrypt(new byte[]{},
                                    29));
        } else if (adStyle == 22) {
            iconSize = DensityUtils.dpToPx(getContext(), 10);
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                    29)
                    , Base64DecryptUtils
                            .decrypt(new byte[]{},
                                    129));
        } else {
            LogUtil.logVerbose(Base64DecryptUtils
                    .decrypt(new byte[]{},
                            129)
                    , Base64DecryptUtils
                            .decrypt(new byte[]{},
                                    147));
        }
        // The icon is resized before the region is read, so a null region or a failing cast is
        // caught and printed after the new size is already in place. For one decrypted region the
        // params of contentFrame are cast to LinearLayout params and their gravity is set to RIGHT
        // in place.
        if (iconSize > 0) {
            try {
                ViewGroup.LayoutParams lpIcon = iconView.getLayoutParams();
                lpIcon.width = iconSize;
                lpIcon.height = iconSize;
                iconView.setLayoutParams(lpIcon);
                String region = adInfo.getRegion().toLowerCase();
                if (!TextUtils.isEmpty(region)) {
                    if (Base64DecryptUtils
                            .decrypt(new byte[]{},
                                    198).equals(region)) {
                        if (contentFrame != null) {
                            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) contentFrame.getLayoutParams();
                            frameParams.gravity = Gravity.RIGHT;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // INVISIBLE rather than GONE keeps contentFrame's space in the layout, so revealing it
        // later does not shift the other views.
        if (contentFrame != null) {
            contentFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the default display's metrics through the WindowManager service named by a decrypted
     * string. Width strictly greater than height counts as landscape, so a square display is
     * treated as portrait. Only landscape changes sizes: media height becomes match_parent, the
     * rootView params become wrap_content by match_parent, ek2 (styles 2 and 5) gets wrap_content
     * width, and a pre-draw listener sizes the slide view.
     */
    public final void applyOrientation(final AspectRatioFrameLayout mediaView,
                                  FrameLayout.LayoutParams layoutParams) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Base64DecryptUtils
                .decrypt(new byte[]{},
                        26));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (screenWidth > screenHeight) {
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                    78)
                    , Base64DecryptUtils.decrypt(new byte[]{},
                            119));
            orientation = LinearLayout.HORIZONTAL;
            ViewGroup.LayoutParams rlLp = mediaView.getLayoutParams();
            rlLp.height = LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(rlLp);
        } else {
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                    119)
                    , Base64DecryptUtils.decrypt(new byte[]{},
                            148));
            orientation = LinearLayout.VERTICAL;
        }
        // The media view gets the orientation in both cases; in portrait this is the only change
        // besides the fields.
        mediaView.setScreenOrientation(orientation);
        if (orientation == LinearLayout.HORIZONTAL) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            LogUtil.logVerbose(Base64DecryptUtils
                            .decrypt(new byte[]{},
                                    98)
                    , Base64DecryptUtils
                            .decrypt(new byte[]{},
                                    118));

            // The counter is reset before the listener is added, so each registration runs its
            // full set of passes.
            drawCount = 0;
            if (adStyle == 2 || adStyle == 5) {
                View ek2 = rootView.findViewById(R.id.ek2);
                if (ek2 != null) {
                    ViewGroup.LayoutParams ek2Layout = ek2.getLayoutParams();
                    ek2Layout.width = LayoutParams.WRAP_CONTENT;
                    ek2.setLayoutParams(ek2Layout);
                }
            }
            // Sizes the slide container around the media on the first draws in landscape
            mediaView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Trace: passes one and two see counts 0 and 1 and keep the listener. Pass
                    // three sees 2, removes the listener and still runs the body once more. So the
                    // sizing runs on three passes.
                    if (drawCount > 1) {
                        mediaView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // pr is the slide width needed to wrap the media: the left and right padding
                    // plus the media width, plus 2 × 10dp for styles 9–17. hw is 90% of the root
                    // height.
                    ViewGroup.LayoutParams lp = slideView.getLayoutParams();
                    if (lp != null) {
                        int prl = 0;
                        int prr = 0;
                        int pr = 0;
                        prl = slideView.getPaddingLeft();
                        prr = slideView.getPaddingRight();
                        if (adStyle >= 9 && adStyle <= 17) {
                            pr = prl + prr + DensityUtils.dpToPx(getContext(), 10) * 2;
                            pr += mediaView.getWidth();
                        } else {
                            pr = prl + prr;
                            pr += mediaView.getWidth();
                        }

                        // Example: root height 1000 → hw 900. With paddings of 20 + 20 and a media
                        // width of 600 in style 3, pr is 640.
                        int hw = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
                        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                                134),
                                        HexDecryptUtils.decrypt(new byte[]{},
                                                156) + pr + HexDecryptUtils.decrypt(new byte[]{},
                                56) + mediaView.getHeight() + Base64DecryptUtils.decrypt(new byte[]{},
                                16) + mediaView.getRatio());
                        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                                102),
                                HexDecryptUtils.decrypt(new byte[]{},
                                        134) + pr + HexDecryptUtils.decrypt(new byte[]{},
                                109) + hw);
                        // When the wrapped width is below hw, the media is widened so the slide
                        // reaches hw exactly. In the example above the media width becomes 900 −
                        // 40 = 860 and pr becomes 900. In styles 9–17 the 2 × 10dp are also taken
                        // off the media width. If the media height is still 0, the float ratio
                        // becomes Infinity or NaN rather than throwing.
                        if (pr < hw) {
                            if (adStyle >= 9 && adStyle <= 17) {
                                mediaParams.width = hw - prl - prr - DensityUtils.dpToPx(getContext(), 10) * 2;
                            } else {
                                mediaParams.width = hw - prl - prr;
                            }
                            LogUtil.logVerbose(Base64DecryptUtils
                                    .decrypt(new byte[]{},
                                            206),
                                            HexDecryptUtils.decrypt(new byte[]{},
                                                    181) + mediaParams.width);
                            mediaView.setRatio((float) mediaParams.width / mediaView.getHeight());
                            mediaView.setLayoutParams(mediaParams);
                            pr = hw;
                        } else {
                            // When the media is already wide enough, its current width/height
                            // ratio is compared with the stored ratio. A difference of more than 1
                            // either way resets the width to height × stored ratio and clears the
                            // stored ratio. Example: stored 1.6, height 500, width 1400 → 2.8 >
                            // 2.6, so the width becomes 800, the ratio becomes 0 and pr is
                            // recomputed from 800.
                            float ratio = (float) mediaView.getWidth() / mediaView.getHeight();
                            if (mediaView.getRatio() != 0 && (ratio > mediaView.getRatio() + 1 || ratio < mediaView.getRatio() - 1)) {
                                Log.d(HexDecryptUtils.decrypt(new byte[]{},
                                        42), Base64DecryptUtils
                                        .decrypt(new byte[]{},
                                                244) + mediaView.getRatio());
                                mediaParams.width = (int) (mediaView.getHeight() * mediaView.getRatio());
                                mediaView.setRatio(0);
                                mediaView.setLayoutParams(mediaParams);

                                if (adStyle >= 9 && adStyle <= 17) {
                                    pr = mediaParams.width + prl + prr + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    pr = mediaParams.width + prl + prr;
                                }
                            } else if (mediaView.getRatio() == 0) {
                                Log.d(Base64DecryptUtils
                                        .decrypt(new byte[]{},
                                                244), HexDecryptUtils.decrypt(new byte[]{},
                                        159) + mediaView.getRatio());
                                // A stored ratio of 0 falls back to 1.6. Example: height 500 →
                                // width 800, ratio 1.6, and pr is rebuilt from that width plus the
                                // paddings.
                                mediaParams.width = (int) (mediaView.getHeight() * 1.6);
                                mediaView.setRatio(1.6f);
                                mediaView.setLayoutParams(mediaParams);

                                Log.d(HexDecryptUtils.decrypt(new byte[]{},
                                        28), Base64DecryptUtils
                                        .decrypt(new byte[]{},
                                                181) + mediaParams.width
                                        + Base64DecryptUtils.decrypt(new byte[]{},
                                        167) + mediaParams.height);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    pr = mediaParams.width + prl + prr + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    pr = mediaParams.width + prl + prr;
                                }
                            } else if (mediaView.getRatio() == 0) {
                                LogUtil.logMessage(Base64DecryptUtils
                                        .decrypt(new byte[]{},
                                                74), HexDecryptUtils.decrypt(new byte[]{},
                                        16) + mediaView.getRatio());
                                mediaParams.width = (int) (mediaView.getHeight() * 1.6);
                                mediaView.setRatio(1.6f);
                                mediaView.setLayoutParams(mediaParams);

                                LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{},
                                        6), Base64DecryptUtils
                                        .decrypt(new byte[]{},
                                                25) + mediaParams.width
                                        + Base64DecryptUtils.decrypt(new byte[]{},
                                        0) + mediaParams.height);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    pr = mediaParams.width + prl + prr + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    pr = mediaParams.width + prl + prr;
                                }
                            } else if (mediaView.getRatio() == 0) {
                                LogUtil.logMessage(Base64DecryptUtils
                                        .decrypt(new byte[]{},
                                                123), Base64DecryptUtils.decrypt(new byte[]{},
                                        43) + mediaView.getRatio());
                                mediaParams.width = (int) (mediaView.getHeight() * 1.6);
                                mediaView.setRatio(1.6f);
                                mediaView.setLayoutParams(mediaParams);

                                LogUtil.logMessage(Base64DecryptUtils
                                        .decrypt(new byte[]{},
                                                36), HexDecryptUtils
                                        .decrypt(new byte[]{},
                                                42) + mediaParams.width
                                        + Base64DecryptUtils.decrypt(new byte[]{},
                                        246) + mediaParams.height);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    pr = mediaParams.width + prl + prr + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    pr = mediaParams.width + prl + prr;
                                }
                            }
                        }
                        // Returning false cancels the current draw pass, so the new slide and
                        // media sizes are laid out before anything is drawn. This happens on each
                        // of the three passes.
                        lp.width = pr;
                        lp.height = LayoutParams.MATCH_PARENT;
                        slideView.setLayoutParams(lp);
                    }
                    drawCount++;
                    return false;
                }
            });
        }
    }

    /**
     * Returns a fixed string produced by Base64DecryptUtils; it does not depend on the ad.
     */
    @Override
    public String getImage() {
        return Base64DecryptUtils
                .decrypt(new byte[]{},
                        23);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Maps the ad type to a layout. Some types share layouts: 9/10, 11/12 and 13/14 share in
     * pairs, 19–23 reuse style 3's xzr, and 24–26 reuse w20. Types 16, 17, 18 and any other value
     * report an error to adInfo and become style 3 with xzr.
     */
    public final void inflateLayout() {
        adStyle = adInfo.getInt(AdInfo.KEY_AD_TYPE);
        switch (adStyle) {
            case 1:
                layoutResId = R.layout.fyt;
                break;
            case 2:
                layoutResId = R.layout.i5f;
                break;
            case 3:
                layoutResId = R.layout.xzr;
                break;
            case 4:
                layoutResId = R.layout.jh_;
                break;
            case 5:
                layoutResId = R.layout.i8l;
                break;
            case 6:
                layoutResId = R.layout.sk6;
                break;
            case 7:
                layoutResId = R.layout.siy;
                break;
            case 8:
                layoutResId = R.layout.gr4;
                break;
            case 9:
            case 10:
                layoutResId = R.layout.o8;
                break;
            case 11:
            case 12:
                layoutResId = R.layout.w20;
                break;
            case 13:
            case 14:
                layoutResId = R.layout.pml;
                break;
            case 15:
                layoutResId = R.layout.w2;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutResId = R.layout.xzr;
                break;
            case 24:
            case 25:
            case 26:
                layoutResId = R.layout.w20;
                break;
            default:
                adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{},
                        223), Base64DecryptUtils.decrypt(new byte[]{},
                        90));
                adStyle = 3;
                layoutResId = R.layout.xzr;
                break;
        }

        // Inflating with a null parent drops the root element's XML layout params, which is why
        // getLabel adds rootView with params built in code.
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // The background color is set unless the platform matches one of two decrypted names. A
        // null platform throws a NullPointerException here.
        if (
                !adInfo.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},
                        120)) &&
                        !adInfo.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},
                                93))) {
            setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},
                    57)));
        }
    }

    /**
     * Needs iconView and actionButton from getLabel; a null iconView throws here.
     */
    public final void bindListeners() {
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeListener2 != null) {
                    // The listener picks the close path: a result of 1 calls releaseResources(0);
                    // any other result, or no listener, calls release().
                    if (closeListener2.decide(adInfo) == 1) {
                        releaseResources(0);
                    } else {
                        release();
                    }
                } else {
                    release();
                }
            }
        });
        setDownloadListener(actionButton);
        // The empty listener makes this view clickable, so touches on its own area are consumed
        // instead of reaching views underneath.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    /**
     * After the superclass load, it repeats getLabel's reveal and animation steps. If both run,
     * two reveals may be queued, and the animator field ends up holding the animation started
     * here.
     */
    @Override
    public void loadAd(EmbeddedAdHost adHost, String alignment) {
        super.loadAd(adHost, alignment);
        int delayMills = getTimeout(adInfo);
        if (delayMills > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentFrame != null) {
                        contentFrame.setVisibility(View.VISIBLE);
                    }
                }
            }, delayMills);
        } else {
            if (contentFrame != null) {
                contentFrame.setVisibility(View.VISIBLE);
            }
        }
        if (adStyle == 15) {
            View d3g = rootView.findViewById(R.id.d3g);
            animator = ObjectAnimator.ofFloat(d3g,
                    HexDecryptUtils.decrypt(new byte[]{},
                            50),
                    screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(actionButton,
                    HexDecryptUtils.decrypt(new byte[]{},
                            23), 1f, 0.8f, 1f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(actionButton,
                    HexDecryptUtils.decrypt(new byte[]{},
                            124), 1f, 0.8f, 1f);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animator3.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(animator2).with(animator3);
            animator = animatorSet;
            animator.start();
        }
    }


    @Override
    public void releaseResources(int internalErrorCode) {
        super.releaseResources(internalErrorCode);
    }

    /**
     * Adds full-size background layers to mediaView before the ad image is added, so the image
     * draws on top. Each image background gets the eek drawable stretched over it as a mask.
     * Without a bitmap, the image at getImageUrl is loaded into a placeholder instead; an empty
     * URL gives only a solid color.
     */
    public final void setupBackground(AspectRatioFrameLayout mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // In portrait, styles 9–17 always get the background. Other styles get it only when
            // the image is narrower than 5:3 or either side is under 150 px; then the media ratio
            // is forced to 5/3 and the image is center-cropped. Example: 800×600 (1.33) qualifies;
            // 1000×500 (2.0, both sides ≥ 150) adds nothing.
            if (orientation == LinearLayout.VERTICAL) {
                if (adStyle >= 9 && adStyle <= 17) {
                    mediaView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
                    ImageView maskView = new ImageView(getContext());
                    maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskView.setImageResource(R.drawable.eek);
                    mediaView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
                } else {
                    if (width / height < 5.0f / 3 || width< 150|| height< 150) {
                        LogUtil.logVerbose(Base64DecryptUtils
                                .decrypt(new byte[]{},
                                        224), Base64DecryptUtils
                                .decrypt(new byte[]{},
                                        14) + (float) 5 / 3);
                        mediaView.setRatio((float) 5 / 3);
                        ImageView imageView = createImageView(getContext(), bitmap);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mediaView.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                        ImageView maskView = new ImageView(getContext());
                        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                        maskView.setImageResource(R.drawable.eek);
                        mediaView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                    }
                }
            } else {
                mediaView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.eek);
                mediaView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            }
        } else {
            String bgUrl = getImageUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                final ImageView bgImageView = createImageView(getContext(), null);
                mediaView.addView(bgImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.eek);
                mediaView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                loadImage(bgUrl, new ImageCache
                        .LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // A null adInfo makes the callback stop after logging, leaving the
                        // placeholder and mask empty.
                        if (adInfo == null) {
                            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{},
                                    242),
                                    HexDecryptUtils.decrypt(new byte[]{},
                                            194));
                            return;
                        }
                        // A null bitmap is treated like a failed load and falls back to a solid
                        // background color.
                        if (bitmap == null) {
                            LogUtil.logVerbose(Base64DecryptUtils
                                    .decrypt(new byte[]{},
                                            119), Base64DecryptUtils
                                    .decrypt(new byte[]{},
                                            112));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},
                                    54)));
                            return;
                        }
                        LogUtil.logVerbose(Base64DecryptUtils
                                        .decrypt(new byte[]{},
                                                14),
                                Base64DecryptUtils.decrypt(new byte[]{},
                                        147));
                        // The loaded bitmap is stored as the videoAd icon and shown in the
                        // placeholder that was added before loading started.
                        videoAd.setIcon(bitmap);
                        bgImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (adInfo == null) {
                            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{},
                                    253),
                                    Base64DecryptUtils.decrypt(new byte[]{},
                                            244));
                            return;
                        }
                        LogUtil.logVerbose(Base64DecryptUtils
                                        .decrypt(new byte[]{},
                                                153),
                                Base64DecryptUtils.decrypt(new byte[]{},
                                        219)
                                        + error);
                        mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{},
                                2)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},
                        214)));
            }
        }
        LogUtil.logVerbose(Base64DecryptUtils
                        .decrypt(new byte[]{},
                                92),
                Base64DecryptUtils.decrypt(new byte[]{},
                        37));
    }

    /**
     * A non-numeric property makes Integer.parseInt throw NumberFormatException, and the exception
     * leaves this method. Two decrypted platform names get wrap_content size; all others fill the
     * parent; both are centered. Always returns true.
     */
    @Override
    public boolean getTags() {
        if (!TextUtils.isEmpty(adInfo.getProperty(
                HexDecryptUtils.decrypt(new byte[]{},
                        16)))) {
            topOffset = Integer.parseInt(adInfo.getProperty(HexDecryptUtils.decrypt(new byte[]{},
                    46)));
        }
        FrameLayout.LayoutParams lp;
        if (adInfo.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},
                115)) ||
                adInfo.getPlatform().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},
                        190))) {
            lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        lp.gravity = Gravity.CENTER;
        // With exactly one child and a positive topOffset, that child is centered horizontally and
        // pushed down by topOffset pixels instead of keeping its own gravity.
        if (getChildCount() == 1 && topOffset > 0) {
            FrameLayout.LayoutParams paramsChild = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            paramsChild.gravity = Gravity.CENTER_HORIZONTAL;
            paramsChild.topMargin = topOffset;
        }
        setLayoutParams(lp);
        return true;
    }

    /**
     * After the superclass handling, styles 19, 20 and 21 grow the icon to 25dp (from 11, 15 or
     * 20dp); 22 and 23 keep their sizes. Any exception, such as a null iconView, is ignored.
     */
    @Override
    public void onClick() {
        super.onClick();
        try {
            if (adStyle == 19 || adStyle == 20 || adStyle == 21) {
                int iconSize = DensityUtils.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams lpIcon = iconView.getLayoutParams();
                lpIcon.width = iconSize;
                lpIcon.height = iconSize;
                iconView.setLayoutParams(lpIcon);
                LogUtil.logVerbose(Base64DecryptUtils
                        .decrypt(new byte[]{},
                                85), Base64DecryptUtils
                        .decrypt(new byte[]{},
                                145));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the listener that bindListeners' icon click asks; passing null brings back the plain
     * release() path.
     */
    public void setChildViewCloseListener(CloseListener listener) {
        closeListener2 = listener;
    }

    /**
     * Builds the main ad image with FIT_CENTER and id nq8, centered and filling mediaLayout. A
     * square image under 150 px keeps its pixel size, for example 100×100; a 100×80 image is not
     * square and still fills. Because logoLayout gets mediaLayout as its parent here, this should
     * run at most once after each getLabel.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.nq8);
        float mediaWidth = bitmap.getWidth();
        float mediaHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        if (mediaWidth == mediaHeight && (mediaWidth < 150 || mediaHeight < 150)) {
            params.width = (int) mediaWidth;
            params.height = (int) mediaHeight;
        }

        // Styles 9–17 keep the existing ratio; only style 15 gets 2dp/4dp padding and the u70
        // frame. Other styles use width/height as the ratio, with 1.6 when the width is 0 (ratio
        // 0). A zero height gives Infinity or NaN instead.
        if (adStyle >= 9 && adStyle <= 17) {
            if (adStyle == 15) {
                int verticalPadding = DensityUtils.dpToPx(getContext(), 4);
                int horizontalPadding = DensityUtils.dpToPx(getContext(), 2);
                imageView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                imageView.setBackgroundResource(R.drawable.u70);
            }
        } else {
            float ratio = mediaWidth / mediaHeight;
            if (ratio == 0) {
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(ratio);
            }
        }
        LogUtil.logVerbose(Base64DecryptUtils
                        .decrypt(new byte[]{},
                                132),
                Base64DecryptUtils.decrypt(new byte[]{},
                        49) + adStyle + Base64DecryptUtils.decrypt(new byte[]{},
                        165) + mediaLayout.getRatio());

        // Outside style 15, an RGB_565 mutable copy becomes the videoAd icon and feeds
        // setupBackground. That call adds the background layers before the image, so the image
        // ends up above them.
        if (adStyle != 15) {
            Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, true);
            videoAd.setIcon(bitmapCopy);
            setupBackground(mediaLayout, bitmapCopy);
        }
        mediaLayout.addView(imageView, params);
        // The logo container is added last, so it sits above the image at the bottom right;
        // setGGLogo fills it.
        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, logoLp);
        setGGLogo(logoLayout);
    }

    /**
     * Used when the ad supplies a media view instead of a bitmap. The ratio is fixed at 1.6, and
     * the background comes from videoAd.getImage(); when that is null, setupBackground loads the
     * image URL instead. The background, the media view and the logo are added in that order.
     * Style 15 then moves the media down through setDialog15TopLayoutParams.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaLayout.setRatio(1.6f);
        LogUtil.logVerbose(Base64DecryptUtils
                        .decrypt(new byte[]{},
                                232),
                Base64DecryptUtils.decrypt(new byte[]{},
                        225) + 1.6f);
        setupBackground(mediaLayout, videoAd.getImage());
        mediaLayout.addView(mediaView, params);
        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, logoLp);
        setGGLogo(logoLayout);
        if (adStyle == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

    /**
     * Implemented by callers to choose the close path: returning 1 makes an icon click call
     * releaseResources(0), and any other value calls release().
     */
    public interface CloseListener {
        int decide(AdInfo adInfo);
    }
}
