/*
 * Reacts to a package broadcast by taking the pending ad info for that package from PopupManager.
 * If the install came within installWindow of the recorded download start, it enqueues the ad with
 * the current time.
 */
package app.ad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.TimeConstants;

public class PackageInstallReceiver extends BroadcastReceiver {

    // Installs later than this after the download started are ignored.
    public static final long installWindow = TimeConstants.ONE_HOUR_MS;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // For a package URI such as package:com.example.app, this yields com.example.app.
        String packageName = uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 180),
                packageName);
        BaseAdInfo adInfo = PopupManager.getInstance().removeInfo(packageName);
        if (adInfo == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The check uses >, so an install exactly installWindow after the download start still
        // counts. removeInfo has already been called above, so a late install simply ends handling
        // without enqueueing.
        if (currentTime - adInfo.getDownloadStartTime() > installWindow) {
            return;
        }
        PopupManager.getInstance().enqueue(adInfo, currentTime);
    }

}
