/*
 * Connects the host's module callbacks to the Tracking SDK and its helper class az. On its first
 * call, isEnabled passes an app key and channel to az, turns on SDK debug mode, logs device
 * details and registers an error callback that forwards each error text to trackEvent. Each
 * trackEvent call first makes sure initTracking has run once, then chooses by event name: register
 * the SDK device id as the account, report a payment, ignore the event, or forward it with its
 * extras. initTracking also starts a heartbeat when az has no usable id, and posts a task that
 * stores the device id. Most lifecycle and pay callbacks do nothing; destroying the activity whose
 * class name matches the splash title exits the SDK.
 */
package com.evtelin.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.az;

import app.reporting.SdkController;
import app.config.store.MmkvPrefs;
import app.config.store.LogUtil;
import app.config.store.DeviceUtils2;
import app.analytics.core.ModuleDispatcher;
import app.heartbeat.HeartbeatReporter;
import app.eventreport.ErrorCallback;
import app.analytics.core.ModuleListener;
import app.sdk.base.util.task.TaskExecutor;
import app.config.model.SplashConfig;

import java.util.HashMap;
import java.util.Map;

public class TrackingManager extends ModuleListener {
    /**
     * Guards initTracking so the SDK is initialised once per instance.
     */
    private boolean initialized = false;
    /**
     * Guards isEnabled so setup and callback registration happen once; later calls just return
     * true.
     */
    private boolean started = false;
    @Override
    public void onEventBase(Context context, String tag, HashMap<String, String> data) {

    }

    @Override
    public void onEventMap(Context context, String tag, HashMap<String, String> data) {

    }

    @Override
    public void onEventString(Context context, String tag, String label) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        long now = System.currentTimeMillis();
    }

    @Override
    public void onAttach(Context context, String data) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 64) + activity.getLocalClassName();
        LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 198), message);
        if (activity != null) {
            // The SDK is exited only when the destroyed activity's local class name equals the
            // configured splash title text, so destroying any other activity leaves tracking
            // running.
            if (TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getTitleText())) {
                Tracking.exitSdk();
            }
        }

    }

    @Override
    public void onPay(double amount, double currency, int quantity) {

    }

    @Override
    public void onPayDetailed(double amount, String currencyType, int quantity, double price, int orderId) {

    }
    public static final String emptyKeyOne = null;
    public static final String emptyKeyTwo = null;
    /**
     * name must be non-null, since it is compared with equalsIgnoreCase; extra may be null and is
     * logged using a fallback string. Names are compared without regard to case.
     */
    public void trackEvent(String name, Map<String, String> extra) {
        String hintTwo=com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[0], 60);
        String hintThree=com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[0], 220);
        String debug = hintTwo + name + hintThree + (extra != null ? extra.toString() : com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[0], 122));
        LogUtil.logMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[0], 216), debug);

        // Initialisation happens here, so any event (including forwarded errors) brings the SDK up
        // before it is used.
        initTracking();
        if (name.equalsIgnoreCase(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[0], 192))) {
            String deviceId = Tracking.getDeviceId();
            Tracking.setRegisterWithAccountID(deviceId);
        } else if (name.equalsIgnoreCase(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[0], 33))) {
            reportPayment();
        } else if (!name.equalsIgnoreCase(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[0], 170))) {
            Tracking.setEvent(name, extra);
        }
    }

    /**
     * Reports one payment to the SDK. The transaction id is the current time in ms plus 455, and
     * the amount is a stored long divided by 200000 (e.g. 50000 gives 0.25), or 1 when the stored
     * value is 0 or less.
     */
    private void reportPayment() {
        long amount = 455L;
        amount += System.currentTimeMillis();
        int typeCode = 0;
        long savedValue = MmkvPrefs.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 58), typeCode);
        float ratio = 1f;
        if (savedValue > 0) {
            ratio = (float) savedValue / 200000f;
        }
        String paymentSummary =
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 11) + savedValue +
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 125) +
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 36) + ratio;
        LogUtil.logMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 52), paymentSummary);
        Tracking.setPayment(String.valueOf(amount), Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 10), ratio);
    }
    public void initTracking() {
        if (initialized) {
            return;
        }
        // The flag is set before any setup work, so if a later step throws, setup is not retried.
        initialized = true;
        String appKey = DeviceUtils2.getMetaDataString(SdkController.getSharedInstance().getContextForUi(),
                Base64DecryptUtils.decrypt(new byte[]{}, 89));
        android.app.Application application = SdkController.getSharedInstance().getApplication();
        String channelId = az.bSuvcG();
        Tracking.initWithKeyAndChannelId(application, appKey, channelId);
        // Keys of three characters or fewer skip the az setup and the heartbeat check.
        if (appKey.length() > 3) {
            az.zMSJpY();
            String trackingId = az.kyZyjk();
            if (TextUtils.isEmpty(trackingId) || TextUtils.equals(trackingId, Base64DecryptUtils.decrypt(new byte[]{}, 174))) {
                HeartbeatReporter heartbeatReporter = new HeartbeatReporter();
                heartbeatReporter.startReporting();
            }
        }
        // The device id is recorded through TaskExecutor rather than inline, keeping the sleep in
        // recordDeviceId out of this call.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TrackingManager.this.recordDeviceId();
            }
        });
    }

    /**
     * When no id is stored yet, this waits 6 s, reads the SDK device id, stores it and logs it; it
     * then always logs the id it ends with. Any Throwable is caught and only printed.
     */
    private void recordDeviceId() {
        try {
            String storedId = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 26), "");
            if (TextUtils.isEmpty(storedId)) {
                // Give the tracking SDK time to produce a device id before it is stored
                try {
                    // The sleep blocks whichever thread TaskExecutor runs this on for six seconds.
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                storedId = Tracking.getDeviceId();
                MmkvPrefs.putString(Base64DecryptUtils.decrypt(new byte[]{}, 183), storedId);
                LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 36) + storedId);
            }
            LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 233) + storedId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isEnabled(Context context) {
        if (started) {
            return true;
        }
        started = true;
        String appKey = HexDecryptUtils.decrypt(new byte[]{}, 232);
        String channel = HexDecryptUtils.decrypt(new byte[]{}, 57);
        LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 123));
        Tracking.setDebugMode(true);
        az.ffGjHYSdSSbXllspNw(appKey, channel);
        String deviceInfo = HexDecryptUtils.decrypt(new byte[]{}, 48) + az.LUmsIVyhg() + Base64DecryptUtils.decrypt(new byte[]{}, 134)
                + az.YGGhTE() + HexDecryptUtils.decrypt(new byte[]{}, 164) + az.DNybJxITOd() + HexDecryptUtils.decrypt(new byte[]{}, 134)
                + az.yLLSCpKeH();
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 194), deviceInfo);
        // Each error text goes to trackEvent as an event name with null extras, so it follows the
        // same name-based dispatch and, if it matches none of the special names, is sent through
        // setEvent.
        ModuleDispatcher.getDispatcher().registerListener(new ErrorCallback() {
            @Override
            public void onError(String error) {
                TrackingManager.this.trackEvent(error, null);
            }
        });
        return true;
    }
}
