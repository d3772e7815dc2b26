package app.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.tracking.ClickParams;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.DisplayMetricsUtils;
import ad.interstitial.view.InterstitialViewUtils;
import ad.interstitial.view.ResourceIds;
import ad.interstitial.view.ThreadPools;
import ad.interstitial.view.ThreadUtils;
import app.device.info2.DeviceInfo;
import app.net.query.BitmapDecodeOptions;

/**
 * A banner ad view built from a template layout.
 */
public final class NativeBannerView extends FrameLayout{
    /**
     * Represents a BannerViewListener interface.
     */
    public interface BannerViewListener{
        /**
         * This method is called when the view is shown.
         * @param bannerView The view that is shown.
         */
        void onShown(NativeBannerView bannerView);

        /**
         * This method is called when the view is clicked.
         * @param v The view that is clicked.
         * @param touchLocation The location of the touch.
         */
        void onBannerClick(View v, ClickParams touchLocation);

        /**
         * This method is called when the detail view is clicked.
         */
        void onDetailClick();

        /**
         * This method is called when the view is dismissed.
         */
        void onClose();
    }

    /**
     * The ad mark label.
     */
    public TextView admarkView;

    /**
     * The icon whose click is reported through onDetailClick.
     */
    public ImageView detailView;

    /**
     * Flips between copies of the banner image.
     */
    public ViewFlipper flipper;

    /**
     * The root view of the banner.
     */
    public ViewGroup bannerRoot;

    /**
     * The image view of the picture template.
     */
    public ImageView pictureView;

    /**
     * The summary text.
     */
    public TextView summaryView;

    /**
     * The call-to-action button.
     */
    public TextView buttonView;

    /**
     * The forward view.
     */
    public ImageView forwardView;

    /**
     * Represents the context of the view.
     */
    public Context context;

    /**
     * Represents the template root view.
     */
    public ViewGroup templateRoot;

    /**
     * Represents the information of the ad.
     */
    public BaseAdInfo adInfo;

    /**
     * Represents the listener of the banner.
     */
    public NativeBannerView.BannerViewListener viewListener;

    /**
     * The icon next to the call-to-action button.
     */
    public ImageView iconView;

    /**
     * Represents the time of touch down.
     */
    public long touchDownTime;

    /**
     * Represents the touch information.
     */
    public ClickParams touchInfo;

    /**
     * Represents the slop of the touch.
     */
    public int touchSlop;

    /**
     * Represents the layout of the template view.
     */
    public int templateType;

    public NativeBannerView(Context context){
        this(context, null);
    }

    public NativeBannerView(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
    }

    public NativeBannerView(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);

        touchSlop = -1;
        touchInfo = new ClickParams();
        templateType = 0;

        this.context = context;
    }

    /**
    *bind views with ClickAreaType
    */
    public final void bindViews(){
        View clickView;
        if (isPictureTemplate()) {
            ImageView _pictureView;
            _pictureView = (ImageView) InterstitialViewUtils.findViewAndBindClickArea(templateRoot,
                    ResourceIds.getId(Base64DecryptUtils.decrypt(new byte[]{}, 35)), ClickAreaType.TYPE_PICTURE);
            clickView = _pictureView;
            pictureView = _pictureView;

        } else {
            summaryView = (TextView) InterstitialViewUtils.findViewAndBindClickArea(templateRoot,
                    ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 214)), ClickAreaType.TYPE_SUMMARY);
            flipper = (ViewFlipper) InterstitialViewUtils.findView(templateRoot,
                    ResourceIds.getId(Base64DecryptUtils.decrypt(new byte[]{}, 214)));
            buttonView = (TextView) InterstitialViewUtils.findViewAndBindClickArea(templateRoot,
                    ResourceIds.getId(Base64DecryptUtils.decrypt(new byte[]{}, 10)), ClickAreaType.TYPE_BUTTON);
            iconView = (ImageView) InterstitialViewUtils.findView(templateRoot,
                    ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 253)));
            Glide.with(context).load(
                    ResourceIds.getDrawable(Base64DecryptUtils.decrypt(new byte[]{}, 22))).into(iconView);

            bindClick(summaryView, getBannerViewClickListener());
            clickView = buttonView;
        }

        bindClick(clickView, getBannerViewClickListener());

        bannerRoot = (ViewGroup) InterstitialViewUtils.findViewAndBindClickArea(templateRoot,
                ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 238)), ClickAreaType.TYPE_OTHER);

        admarkView = (TextView) InterstitialViewUtils.findViewAndBindClickArea(templateRoot,
                ResourceIds.getId(Base64DecryptUtils.decrypt(new byte[]{}, 48)), ClickAreaType.TYPE_ADMARK);
        detailView = (ImageView) InterstitialViewUtils.findView(templateRoot,
                ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 212)));

        forwardView = (ImageView) InterstitialViewUtils.findViewAndBindClickArea(templateRoot,
                ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 244)), ClickAreaType.TYPE_FORWARD);

        bindClick(bannerRoot, getBannerViewClickListener());
        bindClick(admarkView, getBannerViewClickListener());
        bindClick(forwardView, getBannerViewClickListener());

        bindClick(detailView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onDetailClick();
                }
            }
        });
    }

    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onBannerClick(v, touchInfo);
                }
            }
        };
    }

    private void setImage(final String path) {
        ThreadPools.scheduledPool.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(path, BitmapDecodeOptions.getOptions());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPictureTemplate()) {
                            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                                    HexDecryptUtils.decrypt(new byte[]{}, 115));
                            flipper.removeAllViews();
                            for (int i = 0; i < 2; i++) {
                                ImageView view = (ImageView) InterstitialViewUtils.inflateViewWithClickArea(context,
                                        ResourceIds.getLayout(HexDecryptUtils.decrypt(new byte[]{}, 156)),
                                        ClickAreaType.TYPE_PICTURE);
                                view.setImageBitmap(bitmap);
                                view.setOnClickListener(getBannerViewClickListener());
                                flipper.addView(view);
                            }
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            admarkView.setText(adInfo.getAdMark());
                            int color = DeviceInfo.isNightMode(getContext())
                                    ? ResourceIds.getColor(HexDecryptUtils.decrypt(new byte[]{}, 90))
                                    : ResourceIds.getColor(Base64DecryptUtils.decrypt(new byte[]{}, 10));
                            summaryView.setTextColor(getResources().getColor(color));
                            summaryView.setText(adInfo.getSummary());
                            showButton();
                            highlightButton();
                            animateButtonIn();
                        } else {
                            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 59));
                            pictureView.setImageBitmap(bitmap);
                            admarkView.setText(adInfo.getAdMark());
                        }
                        show();
                    }
                });
            }
        });
    }

    /**
     * Binds the action button in a template that uses the banner button.
     */
    public final void showButton() {
        if (isButtonTemplate()) {
            bindBannerButton();
        }
    }

    /**
     * Binds the action button in a template.
     */
    public final void bindBannerButton() {
        TextView bannerButton = (TextView) InterstitialViewUtils.findViewAndBindClickArea(templateRoot,
            ResourceIds.getId(HexDecryptUtils.decrypt(new byte[]{}, 254)), ClickAreaType.TYPE_BUTTON);
        if (bannerButton != null) {
            bannerButton.setText(adInfo.getBannerText());
            bannerButton.setOnClickListener(getBannerViewClickListener());
            InterstitialViewUtils.truncateTextOnLayout(bannerButton);
        }
    }

    /**
     * Binds a view with the given click listener.
     */
    public final void bindClick(View view, View.OnClickListener opl) {
        if (view != null) {
            view.setOnClickListener(opl);
        }
    }

    /**
     * Highlights the action button after a delay in a template that highlights it.
     */
    public final void highlightButton() {
        if (isHighlightTemplate()) {
            bindBannerButton();
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buttonView.setTextColor(Color.WHITE);
                    buttonView.setBackgroundResource(
                            ResourceIds.getDrawable(Base64DecryptUtils.decrypt(new byte[]{}, 25)));
                }
            }, 1000L);
        }
    }

    /**
     * Aniamtes the action button in a template.
     */
    public final void animateButtonIn() {
        if (isAnimatedTemplate()) {
            iconView.setVisibility(View.GONE);
            buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    ResourceIds.getAnim(HexDecryptUtils.decrypt(new byte[]{}, 69))));
        }
    }

    /**
     * Stops the flipper view and clears the animation on the action button.
     */
    public void stopFlipping() {
        AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 160),
                Base64DecryptUtils.decrypt(new byte[]{}, 237));
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (buttonView != null) {
            buttonView.clearAnimation();
        }
    }

    /**
     * Checks if the template layout is the picture one.
     */
    public final boolean isPictureTemplate() {
        return templateType == ResourceIds.getLayout(HexDecryptUtils.decrypt(new byte[]{}, 90));
    }

    /**
     * Checks if the template layout uses the banner button.
     */
    public final boolean isButtonTemplate() {
        return templateType == ResourceIds.getLayout(HexDecryptUtils.decrypt(new byte[]{}, 166));
    }

    /**
     * Checks if the template layout highlights the banner button.
     */
    public final boolean isHighlightTemplate() {
        return templateType == ResourceIds.getLayout(Base64DecryptUtils.decrypt(new byte[]{}, 178));
    }

    /**
     * Checks if the ad info has the template type whose button is animated.
     */
    public final boolean isAnimatedTemplate() {
        return adInfo.getTemplateType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 143));
    }

   /**
    * Gets the banner root view.
    *
    */
    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    /**
    * Logs and notifies the listener that the view is dismissed.
     */
    public void dismiss(){
        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 117),
                HexDecryptUtils.decrypt(new byte[]{}, 140));
        if (viewListener != null) {
            viewListener.onClose();
        }
    }

    /**
    * Show the view and call the callback when shown.
    */
    public void show(){
        AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 112),
                Base64DecryptUtils.decrypt(new byte[]{}, 61));
        setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onShown(this);
        }
    }

   /**
     * Sets the ad info and updates the view.
     */
    public void setAdInfo(BaseAdInfo adInfo){
        this.adInfo = adInfo;
        templateType = DisplayMetricsUtils.getTemplateLayout(adInfo.getTemplateType());
        templateRoot = (ViewGroup) InterstitialViewUtils.inflateViewInContext(context, templateType, this);

        bindViews();

        String imgLocalPath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgLocalPath)) {
            dismiss();
        } else {
            setImage(imgLocalPath);
        }
    }

    /**
     * Sets a listener for the banner view.
     */
    public void setViewListener(NativeBannerView.BannerViewListener viewListener) {
        this.viewListener = viewListener;
    }


    /**
     * Records the touch info of the ad.
     *
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        if(touchSlop < 0){
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }

        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            touchDownTime = System.currentTimeMillis();
            touchInfo = new ClickParams();
            touchInfo.pauseCount = (int)ev.getX();
            touchInfo.viewCount = (int)ev.getY();
        }else if(ev.getAction() == MotionEvent.ACTION_UP){
            touchInfo.playCount = (int)ev.getX();
            touchInfo.closeCount = (int)ev.getY();
            touchInfo.skipCount = getWidth();
            touchInfo.replayCount = getHeight();

            float touchMoveX = Math.abs(touchInfo.playCount - touchInfo.pauseCount);
            float touchMoveY = Math.abs(touchInfo.closeCount - touchInfo.viewCount);
            float touchTime = Math.abs(System.currentTimeMillis() - touchDownTime);

            //NOT by touchInfo moved, is click event.
            if((touchMoveX < touchSlop) && (touchMoveY < touchSlop) && (touchTime < ViewConfiguration.getTapTimeout())){
                int[] pos = new int[2];
                getLocationOnScreen(pos);
                touchInfo.finishCount = pos[0];
                touchInfo.clickCount = pos[1];
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
