package app.ad.sdk.core.base.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ad.interstitial.view.AppLog;

/**
 * Opens an ad's deeplink only when the ad names how to check it (its validation info) and the
 * ad's own installed package answers the deeplink; true when it opened it, false to let the caller
 * fall back to a plain deeplink open.
 */
public class StaticAdRenderer {
    public Context context;

    public StaticAdRenderer(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean verify(String validationMethods, String packageName, String deeplink) {
        if (context == null || TextUtils.isEmpty(validationMethods)
                || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.setPackage(packageName);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLog.logErrorWithStack("StaticAdRenderer", "verify", e);
            return false;
        }
    }
}
