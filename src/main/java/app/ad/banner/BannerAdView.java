/*
 * Renders one banner ad inside this frame. bind stores the activity and ad info, picks a template
 * from the ad, inflates that template's layout with this view as parent, looks up and fills its
 * child views, and then either loads the local image or reports a fallback. Clicks on any bound
 * child go to the registered BannerListener along with touchPosition, which onInterceptTouchEvent
 * fills from the latest down/up pair. For the carousel template, a ViewFlipper rotates the images
 * and a StaticAdRenderer is started on the download view; release stops both.
 */
package app.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ad.tracking.ClickParams;
import ad.interstitial.view.ActivityUtils;
import ad.interstitial.view.AppLog;
import app.device.info2.DeviceInfo;
import ad.interstitial.view.InterstitialViewUtils;
import ad.interstitial.view.ResourceIds;
import ad.interstitial.view.RoundedOutlineProvider;
import ad.interstitial.view.ThreadPools;
import ad.interstitial.view.ThreadUtils;
import ad.render.StaticAdRenderer;
import ad.tracking.AdClickRecorder;

public final class BannerAdView extends FrameLayout {

    /**
     * The view fields below are filled by findViews from the inflated template; a template layout
     * may lack some of them, which is why most uses check for null.
     */
    public Activity activity;
    public Context context;
    public BaseAdInfo adInfo;
    public BannerAdTemplateType templateType;
    public ViewGroup rootView;
    public TextView summaryView;
    public TextView adMarkView;
    public ImageView pictureView;
    public ImageView closeView;
    public ImageView forwardView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public TextView downloadView;
    public ViewGroup bannerRoot;
    public ViewFlipper flipper;

    public BannerListener viewListener;
    /**
     * -1 means the scaled touch slop has not been read yet; onInterceptTouchEvent loads it on
     * first use and keeps it.
     */
    public int touchSlop = -1;
    /**
     * Wall-clock milliseconds of the last ACTION_DOWN, compared at ACTION_UP to separate a quick
     * tap from a long press.
     */
    public long touchDownTime;

    // 点击坐标信息
    public ClickParams touchPosition = new ClickParams();
    /**
     * Created lazily by startRefreshTimer and set to null by release, so a start after release
     * builds a new instance.
     */
    public StaticAdRenderer refreshTimer;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call returns a new listener that reads viewListener and touchPosition only when
     * clicked, so a listener set after binding and the coordinates of the current gesture are both
     * used.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onItemClick(v, touchPosition);
                }
            }
        };
    }

    /**
     * The work goes to the scheduled pool and is posted straight back to the UI thread, so every
     * view change below runs on the main thread after bind has returned; show is therefore
     * reported asynchronously.
     */
    private void setImage(final String imgUrl) {
        ThreadPools.scheduledPool.submit(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the carousel template uses the flipper; every other template draws
                        // a single image into pictureView.
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            flipper.setOnClickListener(getBannerViewClickListener());

                            flipper.removeAllViews();
                            // 双图轮播展示
                            for (int i = 0, len = 2; i < len; i++) {
                                ImageView iv = new ImageView(getContext());
                                Glide.with(getContext()).load(imgUrl).centerCrop()
                                     .error(ResourceIds.getResIdKindF(Base64DecryptUtils.decrypt(new byte[]{}, 116)))
                                     .placeholder(ResourceIds.getResIdKindF(Base64DecryptUtils.decrypt(new byte[]{}, 224)))
                                     .into(iv);
                                flipper.addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            }
                            // 双图轮播圆角设置
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                flipper.setOutlineProvider(
                                        new RoundedOutlineProvider(DeviceInfo.dpToPx(
                                                getContext(),
                                                2.18f
                                        )));
                                flipper.setClipToOutline(true);
                            }
                            // 启动双图轮播
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();

                            // The download-view renderer starts only for the carousel template,
                            // not for the single-image one.
                            startRefreshTimer();
                        } else {
                            Glide.with(getContext()).load(imgUrl).into(pictureView);
                            pictureView.setOnClickListener(getBannerViewClickListener());
                        }
                        // Glide loads asynchronously, so the banner is made visible and reported
                        // as shown before the image may have arrived.
                        show();
                    }
                });
            }
        });
    }


    /**
     * Does nothing without a download view. A running renderer is stopped before it is retargeted,
     * and an existing instance is reused, so repeated calls keep one renderer.
     */
    public final void startRefreshTimer() {
        if (downloadView == null) {
            return;
        }
        if (refreshTimer != null && refreshTimer.isRunning()) {
            refreshTimer.stop();
        }

        if (refreshTimer == null) {
            refreshTimer = new StaticAdRenderer(false);
        }
        refreshTimer.setTargetView(downloadView);
        refreshTimer.start();
    }

    /**
     * The order matters: adInfo and templateType must be set before inflation, and rootView must
     * exist before findViews, which reads all three.
     */
    public void bind(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        // 根据模板类型加载布局
        this.templateType = BannerAdTemplateType.typeOf(adInfo);
        this.rootView = (ViewGroup) InterstitialViewUtils.inflateViewInContext(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        findViews();

        String imgUrl = adInfo.getImgLocalPath();
        // An empty or null local image path skips image loading and show and goes straight to the
        // fallback callback.
        if (TextUtils.isEmpty(imgUrl)) {
            showFallback();
        } else {
            setImage(imgUrl);
        }
    }

    /**
     * Lets findViews wire listeners without failing on views that the current template does not
     * contain.
     */
    public final void setClickIfPresent(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Returns silently for an empty URL or a gone activity. The click is recorded before launch,
     * and the intent uses FLAG_ACTIVITY_NEW_TASK. Any exception is caught and logged, so a failed
     * launch does not propagate into the five-elements click callback.
     */
    public final void startWebView(final String url) {
        try {
            if (TextUtils.isEmpty(url) || ActivityUtils.isActivityGone(activity)) {
                return;
            }
            AdClickRecorder.record(String.valueOf(adInfo.getId()), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 242), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 154), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 252));
            activity.startActivity(intent);
            AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 44));
        } catch (Exception e) {
            AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 44), e);
        }
    }

    /**
     * Every step checks for null, so this can run before bind or more than once. Clearing
     * refreshTimer makes the next startRefreshTimer create a new renderer.
     */
    public void release() {
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 35));
        if (flipper != null) {
            // stop轮播
            flipper.stopFlipping();
        }
        if (downloadView != null) {
            downloadView.clearAnimation();
        }
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
    }

    /**
     * Each lookup also tags the view with a click area type. closeView is only looked up without a
     * click area, and it gets its own listener that calls onClose instead of onItemClick.
     */
    public final void findViews() {
        summaryView = (TextView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 63)), ClickAreaType.TYPE_SUMMARY);
        flipper = (ViewFlipper) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 13)), ClickAreaType.TYPE_PICTURE);
        downloadView = (TextView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 122)), ClickAreaType.TYPE_BUTTON);
        pictureView = (ImageView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 108)), ClickAreaType.TYPE_PICTURE);
        bannerRoot = (ViewGroup) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 109)), ClickAreaType.TYPE_OTHER);
        adMarkView = (TextView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 238)), ClickAreaType.TYPE_ADMARK);
        closeView = (ImageView) InterstitialViewUtils.findView(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 47)));
        forwardView = (ImageView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(Base64DecryptUtils.decrypt(new byte[]{}, 136)), ClickAreaType.TYPE_FORWARD);
        fiveElementsView = (MimoTemplateFiveElementsView) InterstitialViewUtils.findViewAndBindClickArea(rootView, ResourceIds.getResIdKindA(HexDecryptUtils.decrypt(new byte[]{}, 163)), ClickAreaType.TYPE_OTHER);

        setClickIfPresent(summaryView, getBannerViewClickListener());
        setClickIfPresent(downloadView, getBannerViewClickListener());
        setClickIfPresent(bannerRoot, getBannerViewClickListener());
        setClickIfPresent(adMarkView, getBannerViewClickListener());
        setClickIfPresent(forwardView, getBannerViewClickListener());
        setClickIfPresent(closeView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onClose();
                }
            }
        });

        // Text comes from the ad info, and only the views present in this template are filled.
        if (downloadView != null) {
            downloadView.setText(adInfo.getBannerText());
        }
        if (adMarkView != null) {
            adMarkView.setText(adInfo.getAdMarkSpannable());
        }
        if (summaryView != null) {
            summaryView.setText(adInfo.getSummary());
        }
        // The text colour and the shadow flag come from the template type, and the remaining
        // arguments come from the ad info.
        if (fiveElementsView != null) {
            // 设置文字颜色
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            // 设置5要素样式
            fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(),
                    adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer());
            // Both item callbacks open the tapped URL through startWebView.
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View v, String url) {
                    startWebView(url);
                }

                @Override
                public void b(View v, String url) {
                    startWebView(url);
                }
            });
        }
    }

    /**
     * Logs the failure and notifies the listener. No view is made visible here.
     */
    public void showFallback() {
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 89));
        if (viewListener != null) {
            viewListener.onFallback();
        }
    }

    /**
     * Makes this frame visible and then hands it to the listener.
     */
    public void show() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 142));
        setVisibility(VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downloadView;
    }

    public void setViewListener(BannerListener listener) {
        this.viewListener = listener;
    }

    /**
     * Only observes the gesture. It returns the superclass result, so children still receive the
     * events and their click listeners fire.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 最小距离
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }

        // 记录按下时的坐标
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new ClickParams on each down keeps values from the previous gesture out of this
            // one.
            touchDownTime = System.currentTimeMillis();
            touchPosition = new ClickParams();
            touchPosition.pauseCount = (int) ev.getX();
            touchPosition.viewCount = (int) ev.getY();
        }
        // 记录松开时的坐标
        else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The up coordinates go into playCount and closeCount, and this view's current size
            // goes into skipCount and replayCount.
            touchPosition.playCount = (int) ev.getX();
            touchPosition.closeCount = (int) ev.getY();

            touchPosition.skipCount = getWidth();
            touchPosition.replayCount = getHeight();

            // Example: down at (100,40), up at (104,42), slop 24 px. The offsets 4 and 2 are under
            // the slop, so if the press also ended within the tap timeout, the screen position is
            // recorded.
            float mOffsetX = Math.abs(touchPosition.playCount - touchPosition.pauseCount);
            float mOffsetY = Math.abs(touchPosition.closeCount - touchPosition.viewCount);
            float mOffsetTime = Math.abs(System.currentTimeMillis() - touchDownTime);
            // 非长按
            if (mOffsetX < touchSlop && mOffsetY < touchSlop && mOffsetTime < ViewConfiguration.getTapTimeout()) {
                // finishCount and clickCount get this view's top-left corner on screen only for a
                // tap. After a drag or a long press, they keep whatever a new ClickParams holds.
                int[] locations = new int[2];
                BannerAdView.this.getLocationOnScreen(locations);
                touchPosition.finishCount = locations[0];
                touchPosition.clickCount = locations[1];
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Callbacks from the banner: an ad click with its touch data, display, close, and fallback
     * when there is no image.
     */
    public interface BannerListener {

        void onItemClick(View view, ClickParams clickParams);

        void onShown(BannerAdView bannerAdView);

        void onClose();

        void onFallback();
    }
}
