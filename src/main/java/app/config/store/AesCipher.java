/*
 * Encrypts strings with a javax.crypto block cipher and wraps the result as Base64 text, and also
 * reverses that path. encryptBase64 and decryptBase64 delegate to encryptAes and decryptAes, which
 * both build a 16-byte key from the key string through toKeyBytes and the shared charset field.
 * Failures never reach the caller: the byte methods return null and the string methods turn that
 * into an empty string.
 */
package app.config.store;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Reassigning this field changes both how plaintext is encoded and which key bytes toKeyBytes
     * derives, so text encrypted under one charset may not decrypt under another.
     */
    public static Charset charset = Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 216));

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 127);
        Base64DecryptUtils.decrypt(new byte[]{}, 215);
    }

    public static String encryptBase64(String input, String keyStr) {
        byte[] bb = encryptAes(input, keyStr);
        String s = "";
        if (bb != null) {
            // Flag 2 is Base64.NO_WRAP, so the output is one line with no line breaks.
            s = new String(Base64.encode(bb, 2));
        }
        return s;
    }

    public static String decryptBase64(String input, String keyStr) {
        String result = "";
        // Null or empty input, a Base64 decode error and a failed decryption all give the same
        // empty string.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            byte[] bb = Base64.decode(input.getBytes(), 2);
            if (bb != null) {
                byte[] decry = decryptAes(bb, keyStr);
                if (decry != null) {
                    result = new String(decry);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static byte[] encryptAes(String input, String keyStr) {
        try {
            byte[] keyBytes = toKeyBytes(keyStr);
            SecretKeySpec securekey = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 148));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 255));
            // The key bytes double as the IV
            IvParameterSpec paramSpec = new IvParameterSpec(keyBytes);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, securekey, paramSpec);
            return cipher.doFinal(input.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] decryptAes(byte[] input, String keyStr) {
        try {
            byte[] keyBytes = toKeyBytes(keyStr);
            SecretKeySpec securekey = new SecretKeySpec(keyBytes, Base64DecryptUtils.decrypt(new byte[]{}, 205));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            IvParameterSpec paramSpec = new IvParameterSpec(keyBytes);
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, securekey, paramSpec);
            return cipher.doFinal(input);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // Truncates or pads the key with '0' to 16 bytes
    public static byte[] toKeyBytes(String keyStr) {
        int i = 0;
        // Example: "abc" gives its three bytes followed by thirteen copies of the byte for the
        // character '0', not zero bytes; a longer key keeps only its first 16 bytes, which can
        // split a multi-byte character.
        byte[] bytes = keyStr.getBytes(charset);
        byte[] keyBytes = new byte[16];
        while (i < 16) {
            if (bytes.length > i) {
                keyBytes[i] = bytes[i];
            } else {
                keyBytes[i] = "0".getBytes()[0];
            }
            i++;
        }
        return keyBytes;
    }
}
