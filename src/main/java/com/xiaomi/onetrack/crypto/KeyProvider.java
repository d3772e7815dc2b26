package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.onetrack.util.PrefsUtil;

import java.security.SecureRandom;

/**
 * The keys of the library's encryption and their text form: the local key that seals stored events (made once at
 * random and kept), the upload key taken from the server's token, and Base64 text for key and cipher bytes.
 */
public class KeyProvider {
    private static final int LOCAL_KEY_BYTES = 8;

    /** The local key for stored events and the cache file; its hex text is the AES key. */
    public static synchronized byte[] getKey() {
        String stored = PrefsUtil.getLocalKey();
        if (!TextUtils.isEmpty(stored)) {
            return convert(stored);
        }
        byte[] key = new byte[LOCAL_KEY_BYTES];
        new SecureRandom().nextBytes(key);
        PrefsUtil.setLocalKey(convert(key));
        return key;
    }

    /** The upload's AES key: the server's token is its Base64 text. */
    public static byte[] deriveKey(String token) {
        return convert(token);
    }

    public static String convert(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] convert(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    /** One line of text for the cache file. */
    public static String encode(byte[] data) {
        return convert(data);
    }

    public static byte[] decode(String line) {
        return convert(line);
    }
}
