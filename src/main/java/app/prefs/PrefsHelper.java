/*
 * Maps a few integer slot numbers to storage keys built by Base64DecryptUtils or HexDecryptUtils,
 * then reads or writes values under those keys in MmkvPrefs. Byte arrays pass through az methods
 * that turn them into the string MmkvPrefs stores and back, while ints are stored directly. Slots
 * 19 to 22, 24 and 25 hold bytes and slots 12 and 23 hold ints; any other slot is ignored on write
 * and gives an empty or zero result on read.
 */
package app.prefs;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.config.store.MmkvPrefs;

/**
 * Key/value storage for byte and int values selected by a numeric slot.
 */
public final class PrefsHelper {

    /**
     * An unlisted slot returns before anything is stored, so no entry is created or changed; slot
     * 22 takes its key from HexDecryptUtils instead of Base64DecryptUtils.
     */
    public static void putBytes(int sh, byte[] value) {
        String key = "";
        switch (sh) {
            case 19:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 103);
                break;
            case 20:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 21);
                break;
            case 21:
                key =
                    Base64DecryptUtils.decrypt(new byte[]{}, 113);
                break;
            case 22:
                key = HexDecryptUtils.decrypt(new byte[]{}, 53);
                break;
            case 24:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 173);
                break;
            case 25:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 130);
                break;
                default:
                    return;
        }
        MmkvPrefs.putString(key, az.i1IiI11(value));
    }

    public static void init(Context ctx) {

    }

    /**
     * Only slots 12 and 23 are written; any other sh leaves storage untouched.
     */
    public static void writeInt(int sh, int i) {
        String key = "";
        switch (sh) {
            case 12:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 219);
                break;
            case 23:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 134);
                break;
            default:
                return;
        }
        MmkvPrefs.putInt(key, i);
    }

    /**
     * A missing key yields an empty string, which is still passed to az.i1i111, while an unlisted
     * slot skips storage and returns a zero-length array.
     */
    public static byte[] readBytes(int sh) {
        String key = "";
        switch (sh) {
            case 19:
                key =
                        Base64DecryptUtils.decrypt(new byte[] {}, 247);
                break;
            case 20:
                key =
                    Base64DecryptUtils.decrypt(new byte[]{}, 154);
                break;
            case 21:
                key =
                        Base64DecryptUtils.decrypt(new byte[] {}, 209);
                break;
            case 22:
                key =
                    Base64DecryptUtils.decrypt(new byte[] {}, 183);
                break;
            case 24:
                key =
                    Base64DecryptUtils.decrypt(new byte[] {}, 131);
                break;
            case 25:
                key = HexDecryptUtils.decrypt(new byte[]{}, 24);
                break;
            default:
                return "".getBytes();
        }
        String result = MmkvPrefs.getString(key, "");
        return az.i1i111(result);
    }

    /**
     * Never throws: a failure while building the key or reading MmkvPrefs is printed and 0 is
     * returned, and 0 is also the result for an unknown slot or a missing entry.
     */
    public static int readInt(int sh) {
        String key;
        try {
            switch (sh) {
                case 12:
                    key = HexDecryptUtils.decrypt(new byte[]{}, 135);
                    break;
                case 23:
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 86);
                    break;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        int i = 0;
        try {
            i = MmkvPrefs.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

}
