// Stand-in for the outside string-hiding library's HexDecryptUtils: returns the given bytes as text, undecoded.
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class HexDecryptUtils {
    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
