/*
 * Decides whether an ad's template is one the interstitial views can handle. isSupportedTemplate
 * compares the raw template string against eight known values. isCdTemplate instead maps the ad
 * through InterstitialTemplateType.typeOf and accepts four CD variants. Both return false for a
 * null ad, and the first also returns false for an empty template string.
 */
package ad.interstitial.view;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialTemplateChecker {

  /**
   * Check if the current template is supported
   *
   * @param baseAdInfo ad info data
   *
   * @return true if the template type is supported
   */
  public static boolean isSupportedTemplate(final BaseAdInfo baseAdInfo) {
    if (baseAdInfo == null) {
      return false;
    }
    final String templateType = baseAdInfo.getTemplateType();
    if (TextUtils.isEmpty(templateType)) {
      return false;
    }
    // match by hash first, then by exact value
    int index = -1;
    // The hashCode switch narrows the string to one candidate and equals confirms it. A string
    // whose hash matches a case but whose content differs leaves index at -1, so the method
    // returns false.
    switch (templateType.hashCode()) {
      case -791633789:
        if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
          index = 0;
        }
        break;
      case -791633788:
        if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 26))) {
          index = 1;
        }
        break;
      case -791633787:
        if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
          index = 2;
        }
        break;
      case -791633786:
        if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
          index = 3;
        }
        break;
      case 1733928085:
        if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
          index = 4;
        }
        break;
      case 1733928086:
        if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
          index = 5;
        }
        break;
      case 1733928087:
        if (templateType.equals(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
          index = 6;
        }
        break;
      case 1733928088:
        if (templateType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223))) {
          index = 7;
        }
        break;
      default:
        break;
    }
    // Every index from 0 to 7 returns true, so the index only records whether a match happened.
    // Only the untouched -1 reaches false.
    switch (index) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        return true;
      default:
        return false;
    }
  }

  public static boolean isCdTemplate(final BaseAdInfo adInfo) {
    if (adInfo == null) {
      return false;
    }
    // A null result from typeOf is treated as not a CD template.
    InterstitialTemplateType typ = InterstitialTemplateType.typeOf(adInfo);
    if (typ == null) {
      return false;
    }
    // The portrait and horizontal forms of both the plain and the default CD templates count; any
    // other type falls through to false.
    switch (typ) {
      case TEMPLATE_CD:
      case TEMPLATE_CD_HORIZONTAL:
      case TEMPLATE_DEFAULT_CD:
      case TEMPLATE_DEFAULT_CD_HORIZONTAL:
        return true;
      default:
        break;
    }
    return false;
  }
}
