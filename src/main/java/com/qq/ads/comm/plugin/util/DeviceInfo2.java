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
        String str = cachedProperty;
        if (str == null) {
            if (!checkSystemFlag()) {
                cachedProperty = "";
                str = "";
            } else {
                str = readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 98));
                cachedProperty = str;
            }
        }
        return str;
    }

    public static boolean checkSystemFlag() {
        if (cachedFlag == null) {
            try {
                Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 157));
                Method method = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 122));
                method.setAccessible(true);
                cachedFlag = Boolean.valueOf(HexDecryptUtils.decrypt(new byte[]{}, 99).equals(method.invoke(cls, new Object[0])));
            } catch (Exception e) {
                cachedFlag = false;
            }
        }
        return cachedFlag.booleanValue();
    }

    // Reads a value through a reflectively loaded class; falls back to str2 on failure
    public static String readSystemProperty(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            String className = Base64DecryptUtils.decrypt(new byte[]{}, 228);
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 69);
            try {
                Class<?> cls = Class.forName(className);
                str2 = (String) cls.getDeclaredMethod(methodName, String.class).invoke(cls, str);
                LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 15) + str2, new Object[0]);
            } catch (Throwable th) {
                LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 236) + th.getMessage());
            }
        }
        return str2;
    }

    public static int getSecureInt() {
        if (checkSystemFlag()) {
            return Settings.Secure.getInt(AppContext.getInstance().getContext().getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 208), -1);
        }
        return -1;
    }
}
