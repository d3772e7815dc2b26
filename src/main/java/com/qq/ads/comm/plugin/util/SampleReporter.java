/*
 * Keeps or drops a stored device id according to a configured sample rate, through a lazily
 * created singleton. saveIfSampled picks savePrefs or clearPrefs on every call, so each call
 * replaces the previous decision.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;

public class SampleReporter {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile SampleReporter instance;

    public static SampleReporter getInstance() {
        if (instance == null) {
            Class<SampleReporter> cls = SampleReporter.class;
            synchronized (cls) {
                if (instance == null) {
                    instance = new SampleReporter();
                }
            }
        }
        return instance;
    }

    private void clearPrefs() {
        Context context = AppContext.getInstance().getContext();
        String prefsName = HexDecryptUtils.decrypt(new byte[]{}, 168);
        int mode = 0;
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(prefsName, mode);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 225);
        // apply() writes in the background, so the removal may not be on disk yet when this
        // returns.
        edit.remove(key).apply();
    }

    private void savePrefs() {
        Context context = AppContext.getInstance().getContext();
        String prefsName = Base64DecryptUtils.decrypt(new byte[]{}, 99);
        int mode = 0;
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(prefsName, mode);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String deviceId = DeviceInfo.getDeviceId();
        edit.putString(Base64DecryptUtils.decrypt(new byte[]{}, 163), deviceId).apply();
    }

    // Stores the device id when the value's hash falls within the configured sample rate, otherwise removes it.
    public void saveIfSampled(String value) {
        try {
            int sampleRate = AppContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 70), 0);
            // Taking % 100 before Math.abs keeps the result in 0..99, even for Integer.MIN_VALUE.
            // A rate of 0 (the default) clears every time, and 100 saves every non-empty value.
            // With rate 10, a hash of 1234 gives 34 and clears.
            if (!TextUtils.isEmpty(value) && Math.abs(value.hashCode() % 100) < sampleRate) {
                this.savePrefs();
            } else {
                this.clearPrefs();
            }
        }
        catch (Exception exception) {
            // Failures are logged at debug level and not rethrown.
            LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{}, 115) + exception.getMessage(), new Object[0]);
        }
    }
}
