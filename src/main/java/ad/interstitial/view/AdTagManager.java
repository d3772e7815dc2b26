/*
 * Stores and reads a single string flag in a PrefsStore that either method creates on first use,
 * so the two can be called in any order. putTagFlag writes one of two values. isTagSet returns
 * true only when the stored value equals a third expected value. hasTagOrFlag checks its argument
 * first and touches the store only when the argument is false.
 */
package ad.interstitial.view;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class AdTagManager {

  public static PrefsStore store;

  public static boolean hasTagOrFlag(boolean flag) {
    return flag || isTagSet();
  }

  public static void putTagFlag(boolean shown) {
    if (store == null) {
      store = new PrefsStore(HexDecryptUtils.decrypt(new byte[]{}, 160));
    }
    store.putString(Base64DecryptUtils.decrypt(new byte[]{}, 208), shown
        ? Base64DecryptUtils.decrypt(new byte[]{}, 197)
        : HexDecryptUtils.decrypt(new byte[]{}, 88));
  }

  public static boolean isTagSet() {
    if (store == null) {
      store = new PrefsStore(HexDecryptUtils.decrypt(new byte[]{}, 160));
    }

    // A missing entry yields the default given as the second argument.
    String storedValue = store.getString(Base64DecryptUtils.decrypt(new byte[]{}, 151),
        HexDecryptUtils.decrypt(new byte[]{}, 8));
    String expectedValue = Base64DecryptUtils.decrypt(new byte[]{}, 179);
    if (TextUtils.equals(storedValue, expectedValue)) {
      return true;
    }
    return false;
  }

}
