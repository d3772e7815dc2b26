/*
 * Builds analytics ad actions and submits them through one named tracker of the Analytics
 * instance. buildAction creates the action and adds parameters in a fixed order: shared app and
 * device values, optional interaction counts, the event name, then an optional passback.
 * trackAction sends the result. adSlotId is public and is not assigned here. It stays null unless
 * a caller sets it, and a null or empty slot yields an action keyed by event name alone.
 */
package ad.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app.net.query.AppVersionHelper;
import app.device.info2.DeviceInfo;

public class BaseAdTracker {
    public Analytics analytics;
    public String trackerId;
    public Context context;
    public String adSlotId;
    public BaseAdTracker(Context context, String trackerId) {
        // The application context is kept, so a tracker held long-term does not hold on to an
        // Activity; the Analytics instance still receives the context as passed.
        this.context = context.getApplicationContext();
        analytics = Analytics.getInstance(context);
        this.trackerId = trackerId;
    }

    /**
     * Adds five parameters to the given action: the SDK version, the package name, the app version
     * code, the app version name, and the current wall-clock time in milliseconds. Each is stored
     * under a key returned by the decrypt helpers.
     */
    public void addCommonParams(Action action) {
        String packageName = context.getPackageName();
        String sdkVersion = AppVersionHelper.getSdkVersion(context);
        action.addParam(HexDecryptUtils.decrypt(new byte[] {}, 243), sdkVersion)
                .addParam(HexDecryptUtils.decrypt(new byte[] {}, 165), packageName)
                .addParam(Base64DecryptUtils.decrypt(new byte[] {}, 37), DeviceInfo.getAppVersionCode(context))
                .addParam(HexDecryptUtils.decrypt(new byte[] {}, 149), DeviceInfo.getCurrentVersionName(context))
                .addParam(HexDecryptUtils.decrypt(new byte[] {}, 5), System.currentTimeMillis());
    }

    public void trackAction(AdAction action) {
        // The tracker is looked up by trackerId on every submission rather than cached, and the
        // event type given to track is a fixed decrypted string.
        analytics.getTracker(trackerId)
                .track(Base64DecryptUtils.decrypt(new byte[] {}, 49), action);
    }

    /**
     * When clickParams is null, all count parameters are skipped; otherwise six of its eight
     * counts are added, and pauseCount and finishCount are not. passback may be null. The event
     * name is added after the counts regardless.
     */
    public AdAction buildAction(String slot, AdEvent event, ClickParams clickParams, String passback) {
        AdAction action;
        if (TextUtils.isEmpty(slot)) {
            action = Actions.newAdAction(event.name());
        } else {
            action = Actions.newAdAction(slot, event.name());
        }

        addCommonParams(action);
        if (clickParams != null) {
            action.addParam(HexDecryptUtils.decrypt(new byte[] {}, 126), clickParams.clickCount)
                    .addParam(Base64DecryptUtils.decrypt(new byte[] {}, 23), clickParams.viewCount)
                    .addParam(Base64DecryptUtils.decrypt(new byte[] {}, 158), clickParams.playCount)
                    .addParam(Base64DecryptUtils.decrypt(new byte[] {}, 229), clickParams.closeCount)
                    .addParam(HexDecryptUtils.decrypt(new byte[] {}, 24), clickParams.skipCount)
                    .addParam(HexDecryptUtils.decrypt(new byte[] {}, 202), clickParams.replayCount);
        }
        action.addParam(HexDecryptUtils.decrypt(new byte[] {}, 61), event.name());
        // A null or empty passback is left out entirely rather than sent as an empty value.
        if (!TextUtils.isEmpty(passback)) {
            action.addParam(Base64DecryptUtils.decrypt(new byte[] {}, 30), passback);
        }
        return action;
    }
}
