/*
 * Wraps Java reflection for looking up classes, fields and methods, creating instances, invoking
 * methods and setting fields. Checked reflection exceptions are printed or logged, and the
 * wrappers return null or false instead of throwing. The convenience overloads pass true for the
 * unlocked or modifier flag. True means public lookup, including inherited members, with no
 * setAccessible call. False means lookup of members declared on that class only, plus
 * setAccessible(true). setField is the one entry point that reports failure as the checked
 * ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * Only ClassNotFoundException is caught and logged. Linkage or initializer errors propagate.
     */
    public static Class forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.log(e.toString());
        }
        return null;
    }

    /**
     * Uses the no-argument constructor and returns null for a null class or an access or
     * instantiation failure.
     */
    public static Object newInstance(Class clazz) {
        if (clazz != null) {
            try {
                return clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object object, Method method, Object... args) {
        return invokeMethod(object, method, true, args);
    }

    /**
     * A null receiver returns null without invoking, so static methods cannot be called through
     * this. An exception thrown by the target is printed and null returned, which looks the same
     * as a null or void result. IllegalArgumentException for bad arguments is not caught.
     */
    public static Object invokeMethod(Object object, Method method, boolean unlocked, Object... args) {
        if (object != null && method != null) {
            try {
                if (!unlocked && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method.invoke(object, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Field getField(Class srcClazz, String fieldName) {
        return getField(srcClazz, fieldName, true);
    }

    /**
     * True uses getField (public, including inherited). False uses getDeclaredField (any
     * visibility, but this class only).
     */
    public static Field getField(Class srcClazz, String fieldName, boolean unlocked) {
        if (srcClazz != null && !TextUtils.isEmpty(fieldName)) {
            try {
                return unlocked ? srcClazz.getField(fieldName) : srcClazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class srcClazz, String methodName, Class... parameterTypes) {
        return getMethod(srcClazz, methodName, true, parameterTypes);
    }

    /**
     * Parameter types must match the declared ones exactly. The true and false lookups differ in
     * the same way as for fields.
     */
    public static Method getMethod(Class srcClazz, String methodName, boolean unlocked, Class... parameterTypes) {
        if (srcClazz != null && !TextUtils.isEmpty(methodName)) {
            try {
                return unlocked ? srcClazz.getMethod(methodName, parameterTypes) : srcClazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The same flag controls both lookup and accessibility. The method either returns true or
     * throws ReflectException when the field is not found or cannot be set.
     */
    public static boolean setField(Class srcCls, String srcFiledName, Object param, boolean modifier, Object fieldValue) throws ReflectException {
        Field filed = getField(srcCls, srcFiledName, modifier);
        if (filed == null) {
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        }
        if (!setFieldValue(filed, param, modifier, fieldValue)) {
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[]{}, 103));
        }
        return true;
    }

    public static boolean setFieldValue(Field field, Object param, Object fieldValue) {
        return setFieldValue(field, param, true, fieldValue);
    }

    /**
     * A null target returns false, so static fields cannot be set here. A value of the wrong type
     * throws an uncaught IllegalArgumentException.
     */
    public static boolean setFieldValue(Field field, Object param, boolean modifier, Object fieldValue) {
        if (field != null && param != null) {
            try {
                if (!modifier && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(param, fieldValue);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class ReflectException extends Exception {
        public ReflectException(String message) {
            super(message);
        }
    }

}
