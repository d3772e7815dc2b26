package ad.interstitial.view;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utils {

    // Lower-case hex MD5 of the text, or "" when it cannot be made.
    public static String md5String(String text) {
        return text == null ? "" : md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    // Lower-case hex MD5 of the bytes, or "" when it cannot be made.
    public static String md5Hex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
