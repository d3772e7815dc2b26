/*
 * Computes a digest of each signing certificate of the running app, converts each to uppercase hex
 * and joins them with a separator. The result is cached in a static volatile field so later calls
 * skip PackageManager. bytesToHex turns each byte into two characters from HEX_CHARS.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
    public static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static volatile String signature;

    public static String getSignature(Context context) {
        // The cache counts only when non-empty, so an empty result is recomputed on every call.
        if (!TextUtils.isEmpty(signature)) {
            return signature;
        }
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            final int len = info.signatures.length;
            for (int i = 0; i < len; ++i) {
                Signature s = info.signatures[i];
                // If the digest algorithm is unavailable for one signature, the failure is logged
                // and the loop goes on to the next.
                try {
                    MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 41));
                    byte[] cert = s.toByteArray();
                    sb.append(bytesToHex(md.digest(cert)));
                    if (i != len - 1) {
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 152));
                    }
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 83) + e.getMessage());
                }
            }
            signature = sb.toString();
        } catch (Exception e) {
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 77) + e.getMessage());
            return null;
        }
        return signature;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i];
            // Masking before the unsigned shift keeps negative bytes within indexes 0 to 15. For
            // example, byte 0xAB (-85) gives 0xA0 >>> 4 = 10 ('A') and 0xB ('B'), producing "AB".
            int v1 = v & 0xF0;
            chars[2 * i] = HEX_CHARS[v1 >>> 4];
            int v2 = v & 0xF;
            chars[2 * i + 1] = HEX_CHARS[v2];
        }
        return new String(chars);
    }

}
