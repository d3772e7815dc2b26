/*
 * Resolves resource ids by name at runtime through Resources.getIdentifier against the app's own
 * package, so callers need no compile-time R references. Each getResIdKind method fixes one
 * resource type string, and the named helpers below map to those kinds or pass a literal type.
 * getIntArrayByName reads an int[] field, by reflection, from a class named by the package name
 * plus a suffix. Every lookup through getResourceId requires AppContext.init to have run.
 */
package ad.interstitial.view;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;

public class ResourceIds {
    public static int getResIdKindA(String resName) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 19), resName);
    }

    public static int getResIdKindB(String resName) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 160), resName);
    }

    public static int getResourceId(String resType, String resName) {
        Context context = AppContext.getContext();
        // getIdentifier returns 0 when no resource with that name and type exists in the package,
        // so callers must check for 0 before using the id.
        return context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }

    public static int[] getIntArrayByName(Context context, String resName) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(context.getPackageName());
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 169));
            // Scans the public fields in order and returns the first one whose name equals
            // resName.
            for (Field field : Class.forName(sb.toString()).getFields()) {
                if (TextUtils.equals(field.getName(), resName)) {
                    // get(null) reads a static field. A missing class, an instance field or a
                    // value that is not an int[] throws, and the Throwable catch absorbs it.
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable ignored) {
        }
        // Returns an empty array rather than null when nothing matches or anything fails, so
        // callers can iterate the result directly.
        return new int[0];
    }

    public static int getResIdKindC(String resName) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 238), resName);
    }

    public static int getResIdKindD(String resName) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 117), resName);
    }

    public static int getResIdKindE(String resName) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 168), resName);
    }

    public static int getResIdKindF(String resName) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 177), resName);
    }

    public static int getResIdKindG(String resName) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 142), resName);
    }

    public static int getResIdKindH(String resName) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 165), resName);
    }

    // Kind A looks up view ids, D layouts, F drawables (as their callers use them).
    public static int getId(String resName) {
        return getResIdKindA(resName);
    }

    /**
     * Performs the same lookup as getId.
     */
    public static int getViewId(String resName) {
        return getResIdKindA(resName);
    }

    public static int getLayoutId(String resName) {
        return getResIdKindD(resName);
    }

    public static int getLayout(String resName) {
        return getResIdKindD(resName);
    }

    public static int getDrawableId(String resName) {
        return getResIdKindF(resName);
    }

    public static int getDrawable(String resName) {
        return getResIdKindF(resName);
    }

    /**
     * anim and color pass literal type names instead of going through a kind method. Like the
     * other lookups, these return 0 when the resource is missing.
     */
    public static int getAnim(String resName) {
        return getResourceId("anim", resName);
    }

    public static int getColor(String resName) {
        return getResourceId("color", resName);
    }
}
