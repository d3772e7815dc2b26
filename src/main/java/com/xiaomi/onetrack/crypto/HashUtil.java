/*
 * Provides message-digest helpers. Three private getters build MessageDigest instances from
 * encoded algorithm names. The public methods feed bytes, either raw or taken from strings in a
 * named charset, into those instances and return the digest bytes or hex text produced by
 * encodeHex. MessageDigest.getInstance returns a new object each time, so calls share no digest
 * state. hashBytesToHexString takes its own path, formatting a BigInteger built from a digest
 * whose name it reads separately.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    private static final String defaultCharset = Base64DecryptUtils.decrypt(new byte[]{}, 39);
    private static final char[] hexDigitsLower = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] hexDigitsUpper = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * An unknown algorithm is rethrown as an unchecked RuntimeException that keeps only the
     * message, so callers need no throws clause.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest getPrimaryDigest() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 128));
    }

    private static MessageDigest getSecondaryDigest() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 103));
    }

    private static MessageDigest getTertiaryDigest() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 16));
    }

    public static byte[] digestWithPrimary(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    public static byte[] digestWithSecondary(byte[] data) {
        // Despite its name this uses getTertiaryDigest; getSecondaryDigest is reached only from
        // digestStringRaw.
        return getTertiaryDigest().digest(data);
    }

    public static String digestStringHex(String input) {
        return toHexString(digestStringBytes(input), true);
    }

    public static String digestStringHexFromBytes(String input) {
        return toHexString(digestStringToBytes(input), true);
    }

    public static String digestStringHexAlt(String input) {
        return toHexString(digestStringRaw(input), true);
    }

    public static byte[] digestStringToBytes(String input) {
        // A null input or an unsupported charset hands null bytes to the digest.
        return digestWithSecondary(getBytesWithCharset(input, Base64DecryptUtils.decrypt(new byte[]{}, 174)));
    }

    public static byte[] digestStringRaw(String input) {
        return getSecondaryDigest().digest(getBytesWithCharset(input, HexDecryptUtils.decrypt(new byte[]{}, 117)));
    }

    public static byte[] digestStringBytes(String input) {
        return digestWithPrimary(getBytesWithCharset(input, HexDecryptUtils.decrypt(new byte[]{}, 246)));
    }

    /**
     * Null or empty input returns ""; otherwise the text is encoded with the platform default
     * charset before hashing.
     */
    public static String digestOrEmpty(String empty) {
        if (TextUtils.isEmpty(empty)) {
            return "";
        }
        return hashBytesToHexString(empty.getBytes());
    }

    public static String hexDigestBytes(byte[] data) {
        return toHexString(digestWithPrimary(data), true);
    }

    public static String hashBytesHex(byte[] url) {
        return toHexString(digestWithSecondary(url), true);
    }

    public static String hashBytesToHexString(byte[] url) {
        String hashResult = "";
        // A null array skips hashing and returns "".
        if (url != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 198));
                digest.update(url);
                // Signum 1 makes BigInteger treat the digest as non-negative even when its first
                // byte is 0x80 or higher.
                hashResult = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 122), new BigInteger(1, digest.digest()));
            } catch (Exception e) {
                // A failure is only logged, and the method then returns "".
                Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 255) + e);
            }
        }
        // Lowercasing makes the result match the lowercase tables that the other hex helpers
        // select with true.
        return hashResult.toLowerCase();
    }

    public static String toHexString(byte[] data, boolean isLowercase) {
        return new String(encodeHex(data, isLowercase ? hexDigitsLower : hexDigitsUpper));
    }

    // Two hex characters per byte, high nibble first
    private static char[] encodeHex(byte[] data, char[] hexDigits) {
        int l = data.length;
        // Shifting left by one doubles the length, two characters per input byte.
        char[] out = new char[(l << 1)];
        int charIndex = 0;
        for (int byteIndex = 0; byteIndex < l; byteIndex++) {
            int lowIndex = charIndex + 1;
            // The mask runs before the unsigned shift because bytes are signed: for -1, -1 & 240 =
            // 240 and 240 >>> 4 = 15 gives 'f'. For 0x3c the high digit is 3 and the low digit is
            // 12, giving "3c".
            out[charIndex] = hexDigits[(data[byteIndex] & 240) >>> 4];
            // charIndex advances by two per byte: to the low slot, then past it.
            charIndex = lowIndex + 1;
            out[lowIndex] = hexDigits[data[byteIndex] & 15];
        }
        return out;
    }

    /**
     * A null input and an unsupported charset both give null, so callers cannot tell the two
     * apart.
     */
    private static byte[] getBytesWithCharset(String input, String charset) {
        if (input == null) {
            return null;
        }
        try {
            return input.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
