/*
 * Resolves ad image sources from the ad configuration and passes them to the shared ImageLoader to
 * show in an ImageView. buildImageKey picks a config key and a fallback by ad type, and the typed
 * and native loaders hand its result to ImageLoader. loadImageByMode instead picks among fixed
 * sources. Config reads go through the AppContext singleton, which must be ready before any method
 * here runs.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.base.AppContext;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.image.ImageLoader;

public class ImageLoadUtil {
  public static int getCacheLimit() {
    return ConfigUtil.getInt(AppContext.getInstance().getContext(), 15);
  }

  // Looks up the configured image for the ad type, falling back to a built-in default
  public static String buildImageKey(AdType adType, boolean alternative) {
    String prefix = "";
    String defaultValue = "";
    // The two reward video types and two full-screen interstitial types share one prefix. Every
    // other type, including NATIVEUNIFIEDAD from loadNativeAdImage, takes the default branch.
    switch (adType) {
      case REWARDVIDEOAD2:
      case REWARDVIDEOAD:
      case INTERSTITIAL3_FULL:
      case UNIFIED_INTERSTITIAL_FULLSCREEN:
        prefix = HexDecryptUtils.decrypt(new byte[]{}, 133);
        // The alternative fallback comes from the same call in both branches, so both type groups
        // share it.
        if (alternative) {
          defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 66);
          break;
        } else {
          defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 90);
          break;
        }
      default:
        prefix = HexDecryptUtils.decrypt(new byte[]{}, 27);
        if (!alternative) {
          defaultValue = HexDecryptUtils.decrypt(new byte[]{}, 184);
          break;
        } else {
          defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 66);
          break;
        }
    }
    String configKey = prefix + HexDecryptUtils.decrypt(new byte[]{}, 19);
    if (alternative) {
      // Appending a suffix when alternative is true makes the alternative entry a separate config
      // key.
      configKey = configKey + Base64DecryptUtils.decrypt(new byte[]{}, 197);
    }
    return AppContext.getInstance().getAdConfig().getValue(configKey, defaultValue);
  }

  public static void loadImage(final ImageView imageView) {
    loadNativeAdImage(imageView, false);
  }

  // Mode 2 sets a decoded bitmap directly; other modes load an image by URL
  public static void loadImageByMode(final ImageView imageView, int mode, boolean alternative) {
    // A null view returns before any source is decoded or requested.
    if (null == imageView) {
      return;
    }
    String imageUrl = "";
    // Mode 2 skips ImageLoader and decodes the bitmap on the calling thread.
    if (2 == mode) {
      imageView.setImageBitmap(ImageUtils.decodeBitmap(HexDecryptUtils.decrypt(new byte[]{}, 25)));
      return;
    }
    if (1 == mode) {
      if (alternative) {
        imageUrl = Base64DecryptUtils.decrypt(new byte[]{}, 20);
      } else {
        imageUrl = HexDecryptUtils.decrypt(new byte[]{}, 39);
      }
    } else {
      imageUrl = HexDecryptUtils.decrypt(new byte[]{}, 33);
    }
    ImageLoader.getInstance().loadImage(imageUrl, imageView);
  }

  public static void loadTypedImage(final ImageView imageView, AdType adType) {
    loadTypedImageWithFlag(imageView, adType, false);
  }

  public static void loadTypedImageWithFlag(final ImageView imageView, AdType adType, boolean alternative) {
    String buildImageKey = buildImageKey(adType, alternative);
    // The request is skipped for a null view or an empty resolved key.
    if (null != imageView && !TextUtils.isEmpty(buildImageKey)) {
      ImageLoader.getInstance().loadImage(buildImageKey, imageView);
    }
  }

  public static void loadNativeAdImage(final ImageView imageView, boolean alternative) {
    // Unlike loadTypedImageWithFlag, this has no null or empty check before calling ImageLoader.
    ImageLoader.getInstance().loadImage(buildImageKey(AdType.NATIVEUNIFIEDAD, alternative), imageView);
  }

  public static boolean isAdValid(AdItem adItem) {
    // Short-circuiting means getCheckResult runs only for a non-null item with a non-empty ad id.
    // The item is valid only if that check returns exactly 1.
    if (adItem != null && !TextUtils.isEmpty(adItem.getAdId())
      && 1 == AppContext.getInstance().getAdConfig().getCheckResult(HexDecryptUtils.decrypt(new byte[]{}, 193),
                                                                     adItem.getSessionId(), 0)) {
      return true;
    }
    return false;
  }

  public static int getCacheTimeout() {
    return ConfigUtil.getInt(AppContext.getInstance().getContext(), 44);
  }
}
