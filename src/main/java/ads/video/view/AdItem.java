/*
 * Holds one ad's display content (texts, bitmaps, view, tags) next to the AdInfo it came from, and
 * hands the actual layout to pluggable handlers. renderOverlay and renderVideo first run their
 * handler if one is set. Then, when an ad is present and its id is not -1, they record a tracking
 * event picked by whether the ad is video and call notifyShown. release recycles the icon, drops
 * the held references and tears down the AdInfo, so it belongs at the end of the item's life.
 */
package ads.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.LogUtil;
import ad.core.manager.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告实体
 */

public class AdItem {
    /**
     * 广告数据表示类
     */
    public AdInfo ad;
    /**
     * Starts as an empty list so addTags can append without a null check; release clears it and
     * sets it to null.
     */
    public List<String> tags = new ArrayList<>();
    public AdSource source;
    public Bitmap icon;
    public Bitmap image;
    public String body;
    public String actionLabel;
    public String label;
    public String title;
    public String buttonText;
    public String advertiser;
    public View view;
    public VideoAdListener videoListener;
    /**
     * overlayHandler serves renderOverlay and renderOverlay2, layoutHandler serves renderVideo;
     * when the matching one is null, rendering skips layout and only the tracking step can run.
     */
    public OverlayLayoutHandler overlayHandler;
    public VideoLayoutHandler layoutHandler;
    public Object extra;
    public AdContainer container;

    /**
     * Receives the target container, the views that should react to clicks and frame layout
     * params, and is expected to place the ad inside the container.
     */
    public interface OverlayLayoutHandler {
        void apply(ViewGroup container, List<View> clickList, FrameLayout.LayoutParams lp);
    }

    /**
     * Same role as OverlayLayoutHandler, but it lays the ad out into the views held by a
     * ViewBinder instead of a plain container.
     */
    public interface VideoLayoutHandler {
        void apply(ViewBinder viewBinder, List<View> clickList, FrameLayout.LayoutParams lp);
    }

    /**
     * AdSource and AdContainer declare no methods; the item only stores such objects and release
     * drops them.
     */
    public interface AdSource {

    }

    public interface AdContainer {

    }

    /**
     * Playback callbacks for video ads; this class only stores the listener, and release drops it.
     */
    public interface VideoAdListener {
        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoLoad();

        void onVideoError(int code, String errorMsg);
    }

    /**
     * Only the AdInfo is kept; the context argument is not stored, and the display fields are
     * filled later through VideoAdItem's setters.
     */
    public AdItem(Context context, AdInfo entity) {

        this.ad = entity;
    }

    /**
     * Leaves ad null, so getSizeType and getConfig throw a NullPointerException, while both render
     * methods skip tracking.
     */
    public AdItem() {


    }

    public AdInfo getAd() {
        return this.ad;
    }

    public AdInfo getAdInfo() {
        return getAd();
    }

    /**
     * 尺寸类型，即广告的类型
     */
    public int getSizeType() {
        // Reads the ad type stored in AdInfo under KEY_AD_TYPE; needs a non-null ad.
        return ad.getInt(AdInfo.KEY_AD_TYPE);
    }

    /**
     * 广告数据中按名取的配置
     */
    public String getConfig(String key) {
        return ad.getExtra(key);
    }

    /**
     * getDescription and getBody both return body, just as getCallToAction and getButtonText both
     * return buttonText.
     */
    public String getDescription() {
        return body;
    }

    public String getCallToAction() {
        return buttonText;
    }

    public String getLabel() {
        return this.label;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getBody() {
        return body;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setContainer(AdContainer container) {
        this.container = container;
    }

   public String getButtonText() {
       return buttonText;
   }

    public View getView() {
        return view;
    }

    // The show is reported once, by renderVideo: this overlay step only applies the handler
    public void renderOverlay2(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        if (overlayHandler != null) {
            // The params are cast to FrameLayout.LayoutParams, so a caller passing any other
            // ViewGroup.LayoutParams type gets a ClassCastException when a handler is set.
            this.overlayHandler.apply(container, clickViews, (FrameLayout.LayoutParams) layoutParams);
        }
    }

    public void renderOverlay(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (overlayHandler != null) {
            this.overlayHandler.apply(container, clickViews, layoutParams);
        }
        //        statistic
        if (ad != null && ad.getId()!=-1) {

            // Video and non-video ads are logged under different event arguments.
            if (ad.isVideo()) {
                ad.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 13));
            } else {
                ad.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 130));
            }
            // Runs after trackEvent, so the event is recorded before the ad learns it was shown.
            ad.notifyShown();
        }
    }


    /**
     * Same flow as renderOverlay, but the layout goes through layoutHandler with a ViewBinder.
     */
    public void renderVideo(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (layoutHandler != null) {
            this.layoutHandler.apply(viewBinder, clickViews, layoutParams);
        }
        //        statistic
        if (ad != null&&ad.getId()!=-1) {

            if (ad.isVideo()) {
                ad.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 18));
            } else {
                ad.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 221));
            }

            ad.notifyShown();
        }
    }

    public void release() {
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 175));
        // Only icon is recycled, and only if it is not recycled already; image is merely
        // dereferenced below.
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
        }
        icon = null;

        image = null;

        if (extra != null) {
            extra = null;
        }

        // After this, getTags returns null and addTags on the subclass throws a
        // NullPointerException.
        if (tags != null) {
            tags.clear();
            tags = null;
        }

        if (source != null) {
            source = null;
        }

        if (overlayHandler != null) {
            overlayHandler = null;
        }

        if (container != null) {
            container = null;
        }

        if (videoListener != null) {
            videoListener = null;
        }

        // The AdInfo gets destroy and then release, but the ad field itself is kept, so getAd
        // still returns the torn-down object.
        if (ad != null) {
            ad.destroy();
            ad.release();
        }

        if (view != null) {
            view = null;
        }
    }
}
