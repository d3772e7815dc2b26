/*
 * Provides symmetric encryption helpers. A static initializer prepares a shared 128-bit key
 * generator and reads algorithm names from encoded strings. generateKey draws raw key bytes from
 * that generator, and encryptAes and decryptAes run a Cipher in encrypt mode (1) or decrypt mode
 * (2) with a byte key. The string wrappers turn text keys into bytes with the platform default
 * charset and carry the ciphertext as hex or Base64. Cipher failures are logged and returned as
 * null rather than thrown.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StreamUtils;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String keyAlgorithm;
    /**
     * Set once in the static block. If getInstance or init throws there, the error is only logged
     * and this stays null, and generateKey depends on it being set.
     */
    private static KeyGenerator keyGenerator;
    private static final String keyStoreAlias;
    private static final String saltSuffix;

    // Parses a hex string into bytes, two characters per byte
    private static byte[] hexToBytes(String hexKey) {
        // A null or empty string yields null rather than an empty array.
        if (hexKey == null || hexKey.length() < 1) {
            return null;
        }
        // Integer division floors the length, so an odd-length string drops its last character;
        // "abc" yields the single byte 0xab.
        byte[] result = new byte[(hexKey.length() / 2)];
        for (int i = 0; i < hexKey.length() / 2; i++) {
            // Each pair is read as two separate hex digits, high times 16 plus low: "7f" gives
            // 7*16+15 = 127, and "ff" gives 255, which the byte cast stores as -1. A non-hex
            // character throws NumberFormatException out of this method.
            int keyInt = Integer.parseInt(hexKey.substring(i * 2, (i * 2) + 1), 16);
            result[i] = (byte) ((keyInt * 16) + Integer.parseInt(hexKey.substring((i * 2) + 1, (i * 2) + 2), 16));
        }
        return result;
    }

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 175));
            // 128 bits fixes the key size, so every generateKey result is 16 bytes.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.logThrowable(Logger.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 230)), Base64DecryptUtils.decrypt(new byte[]{}, 153), e);
        }
        saltSuffix = Base64DecryptUtils.decrypt(new byte[]{}, 116);
        keyAlgorithm = Base64DecryptUtils.decrypt(new byte[]{}, 225);
        keyStoreAlias = Base64DecryptUtils.decrypt(new byte[]{}, 70);
    }

    public static byte[] generateKey() {
        // Each call returns a fresh random key whose encoded form is the raw bytes that encryptAes
        // and decryptAes accept.
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decryptAes(byte[] content, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 178));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 112));
            // Mode 2 is Cipher.DECRYPT_MODE; a key of unsuitable length makes init throw, which
            // the catch below handles.
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 40), e);
            // Logs the content and key lengths next to the exception, which are the usual inputs
            // to check when decryption fails.
            Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 155) + content.length + Base64DecryptUtils.decrypt(new byte[]{}, 115) + key.length);
            // Any failure gives null, so callers must check before using the result.
            return null;
        }
    }

    private static byte[] encryptString(String plainText, String keyString) {
        // Both text and key use getBytes with the platform default charset, so the key string's
        // encoded byte length decides whether the cipher accepts it.
        return encryptAes(plainText.getBytes(), keyString.getBytes());
    }

    public static byte[] encryptAes(byte[] content, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 75));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 207));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger.logThrowable(Logger.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 244)), Base64DecryptUtils.decrypt(new byte[]{}, 86), e);
            return null;
        }
    }

    private static byte[] decryptWithKeyString(byte[] content, String keyString) {
        try {
            // A null key string gives a null key, and the SecretKeySpec constructor then throws
            // IllegalArgumentException, which ends as a null return.
            byte[] key = keyStringToBytes(keyString);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 173));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 217));
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(content);
        } catch (Exception e) {
            Logger.logThrowable(Logger.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 73)), Base64DecryptUtils.decrypt(new byte[]{}, 50), e);
            return null;
        }
    }

    private static byte[] keyStringToBytes(String keyString) {
        byte[] result = null;
        if (keyString != null) {
            result = keyString.getBytes();
        }
        return result;
    }

    public static String decryptHexToString(String hexString, String keyString) {
        // When decryption returns null, new String(byte[]) throws NullPointerException here, so
        // this wrapper throws where the byte-level methods return null.
        return new String(decryptWithKeyString(hexToBytes(hexString), keyString));
    }

    public static String encryptToHex(String plainText, String keyString) {
        return StreamUtils.bytesToHex(encryptString(plainText, keyString));
    }

    public static String decryptBase64ToString(String base64String, String keyString) {
        // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP (8 | 2), so the input must use the URL-safe
        // alphabet on one line.
        return new String(decryptWithKeyString(Base64.decode(base64String, 10), keyString));
    }

    public static String encryptToBase64(String plainText, String keyString) {
        // Uses the same flag value 10 as decryptBase64ToString, so the output decodes there.
        return Base64.encodeToString(encryptString(plainText, keyString), 10);
    }

    public static String sortedHash(String input) {
        String value = "";
        try {
            char[] charArray = (input + KeyStoreRsa.emptyString).toCharArray();
            // Reorders the characters in place before hashing
            for (int i = 0; i < charArray.length; i++) {
                // j stops before the last index, so the last character moves only when it is the
                // outer index i.
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char chae = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = chae;
                    }
                }
            }
            // digestOrEmpty returns "" for empty input rather than hashing it.
            return HashUtil.digestOrEmpty(new String(charArray));
        } catch (Exception e) {
            Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 12), value + HexDecryptUtils.decrypt(new byte[]{}, 63));
            // Returns the value set at the top of the method when reordering or hashing throws.
            return value;
        }
    }
}
