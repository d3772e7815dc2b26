/*
 * Holds a measured width and two key digests in static fields. observeWidth waits for the view's
 * next global layout and removes its listener so it runs once. It then converts the view's width
 * with DisplayUtils.computeWidth for the current activity and stores the result in defaultWidth
 * and PrefsHelper. isKnownKey hashes a key with HashUtils.digestHex and compares the result with
 * primaryKey and backupKey.
 */
package app.report;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.base.common.display.DisplayUtils;
import app.config.store.PrefsHelper;
import app.config.store.HashUtils;
import ad.core.manager.AdManager2;

public class ViewWidthHelper {

    /**
     * Keeps 320 until observeWidth's listener has run.
     */
    public static int defaultWidth = 320;

    public static void observeWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it one-shot, so later layouts do not change
                // the width.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                defaultWidth = DisplayUtils.computeWidth(AdManager2.getInstance3().getCurrentActivity(), view.getWidth());
                PrefsHelper.putInt3(Base64DecryptUtils.decrypt(new byte[]{}, 209),
                        HexDecryptUtils.decrypt(new byte[]{}, 181), defaultWidth);
            }
        });
    }

    public static String primaryKey = "";
    public static String backupKey = "";

    public static boolean isKnownKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String digest = HashUtils.digestHex(key);
        // A null or empty key returns false without hashing; otherwise the digest must equal
        // either stored value exactly.
        return backupKey.equals(digest) || primaryKey.equals(digest);
    }

}
