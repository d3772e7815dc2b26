/*
 * Adds the setters a loader needs to fill the fields AdItem exposes, such as texts, image, extra,
 * tags, view and both layout handlers. The overridden getters return the same fields as the base
 * class.
 */
package ads.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.core.manager.AdInfo;

import java.util.List;

public class VideoAdItem extends AdItem {

    /**
     * Hands both arguments to AdItem, which keeps only the AdInfo.
     */
    public VideoAdItem( Context context,  AdInfo adInfo) {
        super(context, adInfo);
    }

    /**
     * Returns the same object as getAd and getAdInfo.
     */
    public AdInfo getAdEntity() {
        return this.ad;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public String getBody(){return body;}

    public void setBody(String body){this.body = body;}

    public void setTitle(String title){this.title = title;}

    @Override
    public String getTitle(){return title;}

    public void setAdvertiser(String advertisor){this.advertiser = advertisor;}

    public void setButtonText(String text){this.buttonText = text;}

    @Override
    public String getButtonText(){return buttonText;}

    public void setImage(Bitmap bitmap){this.image = bitmap;}

    /**
     * Appends onto the base list, so duplicates are kept. A null list, or a call after release has
     * nulled tags, throws a NullPointerException.
     */
    public void addTags(List<String> list) {
        tags.addAll(list);
    }

    public VideoAdListener getVideoListener() {
        return videoListener;
    }

    public void setOverlayHandler(OverlayLayoutHandler overlayHandler) {
        this.overlayHandler = overlayHandler;
    }

    public void setLayoutHandler(VideoLayoutHandler layoutHandler) {
        this.layoutHandler = layoutHandler;
    }

    @Override
    public View getView(){return view;}

    public void setView(View view){ this.view = view; }
}
