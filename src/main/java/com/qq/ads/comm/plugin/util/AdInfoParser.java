/*
 * Turns ad JSON and stored settings into display data for an ad. parseAdInfo builds an AdInfo2
 * only when both the app name and the package name are present. It then fills permissions,
 * version, developer and a privacy URL, falling back to one of two built-in URLs chosen by
 * AdResponseParser.isSpecialAd. parseColorConfig picks a color for an AdItem by looking up a key
 * in a JSON array taken from settings, or from a built-in default. hasValidAppInfo applies the
 * same two-name rule to an item's existing app info.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.AppContext;
import com.qq.e.comm.plugin.model.AdInfo2;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析广告广告内容的一些工具类
 *
 */
public class AdInfoParser {
  /**
   * 从JSON中解析应用信息，必填字段缺失时返回null
   *
   * @param jsonObject 广告数据
   */
  public static AdInfo2 parseAdInfo(JSONObject jsonObject) {
    AdInfo2 adInfo = new AdInfo2();
    adInfo.appName = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 232));
    adInfo.packageName = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 37));
    // optString yields an empty string for a missing key, so this rejects both absent and empty
    // names; callers must handle the null result.
    if (TextUtils.isEmpty(adInfo.appName) ||
            TextUtils.isEmpty(adInfo.packageName)) {
      adInfo = null;
    } else {
      JSONArray jsonArray = jsonObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 147));
      // When the array is missing or empty, permissions is left as AdInfo2 initialises it rather
      // than set to an empty array.
      if (jsonArray != null && jsonArray.length() > 0) {
        adInfo.permissions = new String[jsonArray.length()];
        for (int i = 0, len = adInfo.permissions.length; i < len; ++i) {
          adInfo.permissions[i] = jsonArray.optString(i);
        }
      }
      adInfo.versionName = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 99));
      adInfo.developer = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 169));
      adInfo.privacyUrl = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 156));
      // Only an absent or empty privacy URL is replaced; a non-empty value from the JSON is kept
      // as is.
      if (TextUtils.isEmpty(adInfo.privacyUrl)) {
        adInfo.privacyUrl = AdResponseParser.isSpecialAd(jsonObject) ? Base64DecryptUtils.decrypt(new byte[]{}, 55) : Base64DecryptUtils.decrypt(new byte[]{}, 191);
      }
      Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 29),
              Base64DecryptUtils.decrypt(new byte[]{}, 235) + adInfo.toString());
    }
    return adInfo;
  }

  /**
   * 解析“颜色”配置
   *
   * @param adItem 广告数据
   */
  public static int parseColorConfig(AdItem adItem) {
    // Starting value, returned unchanged when adItem is null, when no entry matches, or when the
    // first entry fails before any match.
    int colorInt = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 230));
    if (adItem != null) {
      String colorConfig = AppContext.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 22));
      String msgCC = Base64DecryptUtils.decrypt(new byte[]{}, 196) + colorConfig;
      Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 236), msgCC);
      if (TextUtils.isEmpty(colorConfig)) {
        colorConfig = Base64DecryptUtils.decrypt(new byte[]{}, 221);
      }
      String adColor = "";
      // Ad type code 25 looks up a fixed key instead of the item's own color key.
      if (adItem.getAdType() != null && adItem.getAdType().getCode() == 25) {
        adColor = Base64DecryptUtils.decrypt(new byte[]{}, 243);
      } else {
        adColor = adItem.getColorKey();
      }
      JSONArray colorConfigs = null;
      try {
        colorConfigs = new JSONArray(colorConfig);
        int length = colorConfigs.length();
        // Every entry is scanned without breaking, so the last one holding a non-empty value for
        // the key wins; for [{k:#111111},{k:#222222}] the result is #222222.
        for (int i = 0; i < length; i++) {
          JSONObject colorJSON = colorConfigs.getJSONObject(i);
          String value = colorJSON.optString(adColor);
          if (!TextUtils.isEmpty(value)) {
            colorInt = Color.parseColor(value);
          }
        }
      } catch (Exception e) {
        // Bad JSON, a non-object entry or a string that Color.parseColor rejects ends the scan
        // here; colorInt keeps whatever was last parsed successfully.
        e.printStackTrace();
      }
    }
    return colorInt;
  }

  /**
   * 判断是否有正确的appinfo数据
   *
   * @return true/false，appInfo里面有正确的数据， true，appInfo里面没有正确的数据，false
   */
  public static boolean hasValidAppInfo(final AdItem adItem) {
    if (adItem == null || adItem.getAppInfo() == null
            || TextUtils.isEmpty(adItem.getAppInfo().appName)
            || TextUtils.isEmpty(adItem.getAppInfo().packageName)) {
      return false;
    }
    return true;
  }


}
