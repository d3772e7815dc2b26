/*
 * Loads a class and a static method that takes a Context, both looked up by name through
 * reflection, then invokes the method and returns its String result, or null on any failure.
 */
package ad.interstitial.view;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ReflectionLoader {
    public static String loadReflectedString(Context context) {
        String className = HexDecryptUtils.decrypt(new byte[]{}, 173);
        String result = null;
        Class<?> classData;
        try {
            classData = Class.forName(className);
        } catch (Exception e) {
            // A missing class yields null instead of an exception.
            return result;
        }
        String methodName = HexDecryptUtils.decrypt(new byte[]{}, 3);
        try {
            // The receiver is null because the method is static. A missing method, an exception
            // thrown by the invoked method, or a non-String result (which makes the cast fail
            // inside the try) all return null.
            result = (String) classData.getMethod(methodName, Context.class).invoke((Object) null, context);
        } catch (Exception e) {
            return result;
        }
        String logTag = HexDecryptUtils.decrypt(new byte[]{}, 142);
        try {
            // Errors while logging are swallowed, so a successful result is still returned.
            AppLog.logDebug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 142) + result);
        } catch (Exception e) {
        }
        return result;
    }
}
