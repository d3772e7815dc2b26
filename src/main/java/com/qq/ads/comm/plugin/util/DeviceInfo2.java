/*
 * Guards device reads behind checkSystemFlag. That method reflectively calls a no-argument method
 * on a class found by name and caches whether the result equals a decoded constant. getSysProp and
 * getSecureInt read their values only when the flag is true; otherwise they return an empty string
 * or -1. readSystemProperty does a reflective lookup and returns its defaultValue argument when
 * the key is empty or the call throws.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;

import java.lang.reflect.Method;

public class DeviceInfo2 {
    public static String cachedProperty;
    public static Boolean cachedFlag;

    public static String getSysProp() {
        String property = cachedProperty;
        // Because the empty string is cached as well, later calls skip both the flag check and the
        // reflective read.
        if (property == null) {
            if (!checkSystemFlag()) {
                cachedProperty = "";
                property = "";
            } else {
                property = readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 98));
                cachedProperty = property;
            }
        }
        return property;
    }

    public static boolean checkSystemFlag() {
        if (cachedFlag == null) {
            try {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 157));
                Method method = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 122));
                method.setAccessible(true);
                // The Class object is passed as the receiver, which reflection ignores for a
                // static method. Any failure, including a missing class or method, caches false,
                // so the lookup is tried only once.
                cachedFlag = Boolean.valueOf(HexDecryptUtils.decrypt(new byte[]{}, 99).equals(method.invoke(cls, new Object[0])));
            } catch (Exception e) {
                cachedFlag = false;
            }
        }
        return cachedFlag.booleanValue();
    }

    // Reads a value through a reflectively loaded class; falls back to defaultValue on failure
    public static String readSystemProperty(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            String className = Base64DecryptUtils.decrypt(new byte[]{}, 228);
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 69);
            try {
                Class<?> cls = Class.forName(className);
                defaultValue = (String) cls.getDeclaredMethod(methodName, String.class).invoke(cls, key);
                LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 15) + defaultValue, new Object[0]);
            } catch (Throwable throwable) {
                LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 236) + throwable.getMessage());
            }
        }
        return defaultValue;
    }

    public static int getSecureInt() {
        if (checkSystemFlag()) {
            return Settings.Secure.getInt(AppContext.getInstance().getContext().getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 208), -1);
        }
        return -1;
    }
}
