/*
 * Loads a class by a decoded name, creates it with its no-argument constructor, and checks that
 * four decoded method names each exist with a Context parameter, keeping one of them as idMethod.
 * Lookups then call that method on the shared instance. A failure in the static block is logged
 * and stops the remaining steps, but fields assigned before it keep their values. If the instance
 * or idMethod is still null, lookups return null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class ReflectiveIdLoader {

    public static Object serviceInstance;
    public static Class<?> serviceClass;
    public static Method idMethod;

    static {
        String className = HexDecryptUtils.decrypt(new byte[]{}, 83);
        try {
            serviceClass = Class.forName(className);
            serviceInstance = serviceClass.newInstance();
            String requiredMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 64);
            // The returned Method is discarded, so this call only checks that the method exists. A
            // missing method throws NoSuchMethodException and skips every later step, which leaves
            // idMethod unset.
            serviceClass.getMethod(requiredMethodName, Context.class);
            idMethod = serviceClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 152), Context.class);
            
            String secondRequiredMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 176);
            serviceClass.getMethod(secondRequiredMethodName, Context.class);
            
            String thirdRequiredMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 183);
            serviceClass.getMethod(thirdRequiredMethodName, Context.class);
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 248),
                    Base64DecryptUtils.decrypt(new byte[]{}, 158), e);
        }
    }

    public static String getDeviceId(Context context) {
        return readIdFromMethod(context, idMethod);
    }

    public static String readIdFromMethod(Context context, Method method) {
        // Covers a failed class load, a failed instantiation, or a static block that stopped
        // before idMethod was assigned.
        if (serviceInstance == null || method == null) {
            return null;
        }
        try {
            Object id = method.invoke(serviceInstance, context);
            if (id != null) {
                // A non-String result makes this cast throw ClassCastException. The catch below
                // logs it and the method falls through to return null.
                return (String) id;
            }
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                    HexDecryptUtils.decrypt(new byte[]{}, 181), e);
        }
        return null;
    }

}
