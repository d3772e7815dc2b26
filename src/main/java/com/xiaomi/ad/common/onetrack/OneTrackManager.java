/*
 * Lazily creates one process-wide manager that configures the OneTrack analytics library and
 * forwards events to it. init must run before track, because track uses the oneTrack field that
 * init assigns, and that field is null until then. Channel and app id come from decoded strings.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import adsdk.common.config.debug.DebugConfig;

import java.util.Map;

public class OneTrackManager {

    public static volatile OneTrackManager instance = null;
    public OneTrack oneTrack;

    /**
     * Double-checked locking: the volatile field makes sure other threads see a fully constructed
     * instance, and the lock is taken only while the instance is still null.
     */
    public static OneTrackManager getInstance() {
        if (instance == null) {
            synchronized (OneTrackManager.class) {
                if (instance == null) {
                    instance = new OneTrackManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is used here and in createInstance, so the library is not given
        // a shorter-lived context.
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);


        // Runs in SDK mode with exception catching on and automatic activity tracking off.
        Configuration configuration = new Configuration.Builder()
                .setExceptionCatcherEnable(true)
                .setMode(OneTrack.Mode.SDK)
                .setChannel(HexDecryptUtils.decrypt(new byte[]{}, 181))
                .setAutoTrackActivityAction(false)
                .setAppId(HexDecryptUtils.decrypt(new byte[]{}, 119))
                .build();


        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);


        oneTrack.setCustomPrivacyPolicyAccepted(true);


        // Debug mode follows the shared DebugConfig flag, while disable and test mode are always
        // set to false.
        boolean debug = DebugConfig.getInstance().debug;
        OneTrack.setDebugMode(debug);


        OneTrack.setDisable(false);

        OneTrack.setTestMode(false);

        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 76),
                Base64DecryptUtils.decrypt(new byte[]{}, 240));
    }

    public void track(String eventName, Map<String, Object> props) {
        // The log line is written only after the event has been handed to OneTrack without
        // throwing.
        oneTrack.track(eventName, props);
        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 177),
                Base64DecryptUtils.decrypt(new byte[]{}, 145) + eventName);
    }

}
