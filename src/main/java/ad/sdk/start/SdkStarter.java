/*
 * Entry point that checks the device's network before handing an ad request payload to a shared
 * request queue. A caller gets the single instance through getInstance and calls start with a
 * payload. With no network, start reports an error to the payload's endpoint and stops. On a
 * network that is neither Wi-Fi nor 4G it only logs a warning and still queues the request.
 */
package ad.sdk.start;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.loader.AdRequestQueue;
import app.api.content.ApiPayload;
import app.error.AdErrorInfo;
import app.net.query.AppVersionHelper;

public class SdkStarter implements Starter {


    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check under the class lock stops two threads from each creating one.
     */
    public static Starter getInstance() {
        if (instance == null) {
            synchronized (SdkStarter.class) {
                if (instance == null) {
                    instance = new SdkStarter();
                }
            }
        }
        return instance;
    }

    public static SdkStarter instance;

    /**
     * One queue per starter, so every payload started through the shared instance goes to the same
     * queue.
     */
    public AdRequestQueue loader = new AdRequestQueue();

    @Override
    public void start(final ApiPayload payload) {
        AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{},69)
                , HexDecryptUtils.decrypt(new byte[]{},124));
        try {
            Context context = AppContext.getContext();
            // With no network the error goes to the payload's endpoint and nothing is queued, so
            // the caller learns of the failure through the callback, not an exception.
            if (!AppVersionHelper.isNetworkAvailable(context)) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{},122),
                        Base64DecryptUtils.decrypt(new byte[]{},14));
                AdErrorInfo errorInfo = new AdErrorInfo();
                errorInfo.setErrorMessage(HexDecryptUtils.decrypt(new byte[]{},144));
                payload.endpoint.onAdsError(errorInfo);
                return;
            }
            // This check only logs; payloads on other network types still reach the queue below.
            if (!AppVersionHelper.isNetworkType(context, AdNetType.NETWORK_WIFI.value())
                    && !AppVersionHelper.isNetworkType(context, AdNetType.NETWORK_4G.value())) {
                AppLog.logWarn(Base64DecryptUtils.decrypt(new byte[]{},41),
                        HexDecryptUtils.decrypt(new byte[]{},187));
            }
            AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{},177),
                    Base64DecryptUtils.decrypt(new byte[]{},232));
            // Queuing is the last step, reached only after the network checks pass.
            loader.enqueue(payload);
        } catch (Exception ex) {
            // Any exception in the checks or in queuing is logged with its stack and swallowed, so
            // start never throws and the endpoint is not told.
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{},232),
                    HexDecryptUtils.decrypt(new byte[]{},105), ex);
        }
    }
}
