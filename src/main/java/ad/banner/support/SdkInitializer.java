/*
 * Initialises the mediation SDK through MiMoNewSdk and reports completion through an InitCallback.
 * getInstance lazily creates the shared instance; init either calls back at once when an earlier
 * attempt succeeded, or builds the SDK config and starts initialisation, whose listener records
 * the result in initialized and posts the callback to the main thread. Callers tell success from
 * failure only by isInitialized(), since the callback's single onSuccess method is used for both
 * outcomes.
 */
package ad.banner.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

import app.reporting.SdkController;
import app.config.store.LogUtil;
import app.config.store.MainThreadRunner;

/**
 * 初始化广告SDK
 */
public class SdkInitializer {

    public interface InitCallback {
        void onSuccess();
    }

    public static SdkInitializer instance;

    /**
     * Created on the first call and the same instance returned afterwards.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public String logPrefix;
    /**
     * Set true only by the SDK's success callback; a failure sets it back to false, so a later
     * init starts a new attempt.
     */
    public boolean initialized;
    /**
     * Gate for the listener: whichever of onFailed or onSuccess arrives first raises it from 0 to
     * 1, so any later answer from the same attempt is ignored.
     */
    public int pendingCount;

    public boolean isInitialized() {
        return initialized;
    }

    public SdkInitializer() {
        logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 193);
        initialized = false;

    }

    /**
     * 初始化广告SDK.
     */
    public void init(String mebAd, InitCallback callback) {

        //已经初始化过，直接进行回调
        if (initialized) {
            // When already initialised, the callback runs synchronously on the caller's thread,
            // unlike the posted callbacks below.
            if (callback != null) {
                callback.onSuccess();
            }
            String logStr = SdkInitializer.this.logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 161);
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 3), logStr);
            return;
        }
        // Staging mode is chosen when the app's package name matches a fixed string, and debug
        // mode when az.EGONzJD() returns 1.
        boolean isTest = TextUtils.equals(SdkController.getSharedInstance().getApplication().getPackageName(), HexDecryptUtils.decrypt(new byte[]{}, 109));

        String appName = getAppLabel();
        boolean debug = az.EGONzJD() == 1;
        MIMOAdSdkConfig adSdkConfig = new MIMOAdSdkConfig.Builder().setDebug(debug).setStaging(isTest).build();
        try {
            // A tracking action is built only to read one field from its content for the log; any
            // exception here is ignored so this logging cannot stop initialisation.
            BaseAction action = new BaseAction.Builder(SdkController.getSharedInstance().getApplication()).action(Base64DecryptUtils.decrypt(new byte[]{}, 50)).tagId("").triggerId("").build();
            JSONObject jsonObject = action.mContent;
            String sdkHeader = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 37));

            String tag = HexDecryptUtils.decrypt(new byte[]{}, 32);
            LogUtil.logVerbose(tag, logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 168) + sdkHeader);
        }catch (Exception ignored){}

        // 初始化聚合SDK
        pendingCount = 0; // each attempt answers its callback once
        MiMoNewSdk.init(SdkController.getSharedInstance().getApplication(), mebAd, appName, adSdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int errcode) {
                String logStr = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 48) + errcode;
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 135), logStr);
                //这部分回调已经执行过，不再重复执行

                if (SdkInitializer.this.pendingCount == 0) {
                    SdkInitializer.this.pendingCount++;
                    // Failure still resumes the caller through onSuccess, posted to the main
                    // thread.
                    SdkInitializer.this.initialized = false;
                    MainThreadRunner.runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }


            }

            @Override
            public void onSuccess() {
                String logStr = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 237);
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 213), logStr);
                //这部分回调已经执行过，不再重复执行

                if (SdkInitializer.this.pendingCount == 0) {
                    SdkInitializer.this.pendingCount++;

                    // Set before posting, so isInitialized() already returns true when the
                    // callback runs and later init calls take the early-return path.
                    SdkInitializer.this.initialized = true;
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }


            }
        });


    }


    /**
     * Reads the application label from PackageManager to pass to the SDK init; returns an empty
     * string if the package info cannot be found.
     */
    public String getAppLabel() {
        try {
            Context context = SdkController.getSharedInstance().getApplication();
            PackageManager pakManager = context.getPackageManager();
            return pakManager.getApplicationLabel(pakManager.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException ignored) {
            return "";
        }
    }
}
