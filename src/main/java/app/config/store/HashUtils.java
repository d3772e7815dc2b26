/*
 * Computes message digests of strings and renders them as hexadecimal text, either through the
 * HEX_DIGITS table used by toHex and byteToHex, or in digestHex through Integer.toHexString.
 */
package app.config.store;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class HashUtils {
    /**
     * Sixteen entries, indexed by a 4-bit value from 0 to 15.
     */
    public static final String[] HEX_DIGITS = {Base64DecryptUtils.decrypt(new byte[]{}, 122),
            HexDecryptUtils.decrypt(new byte[]{}, 102),
            Base64DecryptUtils.decrypt(new byte[]{}, 223),
            Base64DecryptUtils.decrypt(new byte[]{}, 142),
            HexDecryptUtils.decrypt(new byte[]{}, 124),
            Base64DecryptUtils.decrypt(new byte[]{}, 23),
            Base64DecryptUtils.decrypt(new byte[]{}, 22),
            HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 234),
            HexDecryptUtils.decrypt(new byte[]{}, 141),
            Base64DecryptUtils.decrypt(new byte[]{}, 161),
            HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 227),
            HexDecryptUtils.decrypt(new byte[]{}, 53),
            Base64DecryptUtils.decrypt(new byte[]{}, 54),
            Base64DecryptUtils.decrypt(new byte[]{}, 52)};

    public static String toHex(byte[] by) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < by.length; i++) {
            sb.append(byteToHex(by[i]));
        }
        return sb.toString();
    }

    public static String byteToHex(byte b) {
        int n = b;
        // Example: byte -1 becomes 255, giving d1 = 15 and d2 = 15, so HEX_DIGITS[15] twice.
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String digest2(String input) {
        String strOriginal = null;
        try {
            strOriginal = new String(input);
            // If the digest step fails, strOriginal still holds the copy of input, so the input
            // comes back unhashed; a null input gives null.
            strOriginal = toHex(MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 3))
                    .digest(strOriginal.getBytes()));
        } catch (Exception e) {
        }
        return strOriginal;
    }

    public static String digestHex(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{122, 89, 109, 56, 10}, 128));
            byte[] output = md.digest(text.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : output) {
                // OR with -256 sets the upper 24 bits, so toHexString always yields eight
                // characters and substring(6) keeps two: byte 0x0a gives "ffffff0a", then "0a",
                // keeping the leading zero.
                builder.append(Integer.toHexString(b & 255 | (-256)).substring(6));
            }
            return builder.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
