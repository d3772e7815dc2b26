/*
 * Prepares an ad's image and records its pixel size in the ad's extras map. AdManager2 turns the
 * AdInfo into an AdItem, and a failure is reported as an error on the AdInfo. If the item has
 * tags, the first tag is loaded as a URL through ImageCache. When the bitmap arrives it becomes
 * the item's icon and its width and height are stored, while a failed load is reported as an
 * event. Without tags, an existing icon's size is recorded directly, and an item with no icon,
 * title or view is reported unless its advertiser equals a fixed string.
 */
package app.report;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import image.cache.ImageCache;
import app.config.store.LogUtil;
import ad.core.manager.AdInfo;
import ad.core.manager.AdManager2;
import ads.video.view.AdItem;

import java.util.HashMap;

public class ImageTaskLoader {
    public static void loadAdImage(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // createAdAdapter may return null; that case is reported with two fixed strings and empty
        // trailing arguments, and nothing else runs.
        final AdItem adItem = AdManager2.getInstance3().createAdAdapter(adInfo);
        if (adItem == null) {
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                    Base64DecryptUtils.decrypt(new byte[]{}, 178), "", "");
            return;
        }
        // Only the first tag is used as the image URL; any further tags are ignored.
        if (adItem.getTags() != null && adItem.getTags().size() > 0) {
            String url = adItem.getTags().get(0);
            // The load is asynchronous, so the extras are filled in inside the listener, possibly
            // after loadAdImage has returned.
            ImageCache.obtainInstance().load2(AdManager2.getInstance3().getApplication(), url, new ImageCache.LoadListener() {
                @Override
                public void onBitmapLoaded(String s, Bitmap bitmap) {
                    // An icon already on the item is kept and the loaded bitmap is dropped; a null
                    // bitmap changes nothing.
                    if (bitmap != null && adItem.getIcon() == null) {
                        adItem.setIcon(bitmap);
                        AdInfo ad = adItem.getAd();
                        if (ad != null) {
                            // Sizes are stored as decimal strings; for example, a 640x360 bitmap
                            // puts "640" and "360" under two fixed keys.
                            HashMap<String, String> extras = ad.getExtras();
                            if (extras != null) {
                                extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), String.valueOf(bitmap.getWidth()));
                                extras.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), String.valueOf(bitmap.getHeight()));
                                // Logs the slot and request ids, then the measured width and
                                // height, at verbose level.
                                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 130) + adInfo.getSlotId() + HexDecryptUtils.decrypt(new byte[]{}, 23) + adInfo.getRequestId();
                                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 156), msg);
                                msg = Base64DecryptUtils.decrypt(new byte[]{}, 122) + bitmap.getWidth() + Base64DecryptUtils.decrypt(new byte[]{}, 110) + bitmap.getHeight();
                                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 71), msg);
                            }
                        }
                    }
                }

                @Override
                public void onLoadFailed(String s, String s2) {
                    // The two strings given to the failure callback are joined between fixed
                    // strings to form the event message.
                    adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 73),
                            HexDecryptUtils.decrypt(new byte[]{}, 237) + s + HexDecryptUtils.decrypt(new byte[]{}, 100) + s2, "", "");
                }
            });
        } else {
            // With no tags, an icon already on the item supplies the size without any loading.
            if (adItem.getIcon() != null) {
                AdInfo ad = adItem.getAd();
                if (ad != null) {
                    HashMap<String, String> extras = ad.getExtras();
                    if (extras != null) {
                        extras.put(HexDecryptUtils.decrypt(new byte[]{}, 50), String.valueOf(adItem.getIcon().getWidth()));
                        extras.put(HexDecryptUtils.decrypt(new byte[]{}, 220), String.valueOf(adItem.getIcon().getHeight()));
                    }
                }
            } else {
                // An event is reported only when all three hold: empty title, no view, and an
                // advertiser different from the fixed string.
                if (TextUtils.isEmpty(adItem.getTitle())
                        && adItem.getView() == null
                        && !TextUtils.equals(adItem.getAdvertiser(), Base64DecryptUtils.decrypt(new byte[]{}, 147))) {
                    adInfo.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 100),
                            Base64DecryptUtils.decrypt(new byte[]{}, 58), "", "");
                }
            }
        }
    }
}
