// Stand-in for the outside string-hiding library's Base64DecryptUtils: returns the given bytes as text, undecoded.
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class Base64DecryptUtils {
    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
