package adsdk.core.base.impl.internal.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an ad's deeplink with an ACTION_VIEW intent, limited to the ad's package when one is given.
 */
public class DeepLinkOpener {
    private static volatile DeepLinkOpener instance;

    protected DeepLinkOpener() {
    }

    public static DeepLinkOpener getInstance() {
        if (instance == null) {
            synchronized (DeepLinkOpener.class) {
                if (instance == null) {
                    instance = new DeepLinkOpener();
                }
            }
        }
        return instance;
    }

    // true when an activity was started for the deeplink
    public boolean open(Context context, String deeplink, String packageName) {
        if (context == null || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
