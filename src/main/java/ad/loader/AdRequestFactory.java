/*
 * Returns a new AdRequest on each call, choosing one of two fixed base URLs by whether logging is
 * enabled.
 */
package ad.loader;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.AppContext;

public class AdRequestFactory {

  public static AdRequest create() {
    if(AppContext.isLogEnabled()){
      return new AdRequest(HexDecryptUtils.decrypt(new byte[]{}, 58));
    }
    return new AdRequest(HexDecryptUtils.decrypt(new byte[]{}, 49));
  }
}
