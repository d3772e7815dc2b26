// Stand-in for the Xiaomi ad mediation SDK's entry: init keeps the app it is given, sets the ad SDK's debug flag and
// answers the listener; without an app id it fails.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int ERROR_NO_APP_ID = -1;

    public static Context context;
    public static String appId;
    public static String appName;
    public static MIMOAdSdkConfig config;

    public static void init(Context ctx, String id, String name, MIMOAdSdkConfig sdkConfig,
                            IMediationConfigInitListener listener) {
        context = ctx;
        appId = id;
        appName = name;
        config = sdkConfig;
        if (sdkConfig != null) {
            MimoSdk.setDebugOn(sdkConfig.debug);
        }
        if (TextUtils.isEmpty(id)) {
            listener.onFailed(ERROR_NO_APP_ID);
        } else {
            listener.onSuccess();
        }
    }
}
