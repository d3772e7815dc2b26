/*
 * Converts between byte arrays and standard Base64 text using two lookup tables filled once in the
 * static block. encode reads input three bytes at a time, splits each group into four 6-bit
 * indices into ENCODE_TABLE, and pads a trailing one or two bytes with '='. decode first compacts
 * whitespace out of a char copy via stripWhitespace, then maps characters back through
 * DECODE_TABLE, decoding the last quadruple separately because only it may hold padding. Both
 * return null for null input, and decode also returns null for malformed text.
 */
package app.config.store;

/**
 * Base64 encoder and decoder using the standard alphabet with '+', '/' and '=' padding.
 */
public final class Base64Codec {

    /**
     * Maps an ASCII code to its 6-bit value, or -1 outside the alphabet; with only 128 slots,
     * isValidChar must check c < 128 before indexing.
     */
    public static final byte[] DECODE_TABLE = new byte[128];

    public static final char[] ENCODE_TABLE = new char[64];

    static {
        // Everything not set below, including '=' and whitespace, stays -1 and is rejected by
        // isValidChar.
        for (var i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }
        // 'A'..'Z' map to 0..25, e.g. 'C' gives 2; lowercase follows from 26 and digits from 52.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (var i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static String encode(byte[] input) {
        if (input == null) {
            return null;
        }
        // Splitting the bit count into 24-bit groups leaves a remainder of 0, 8 or 16 bits.
        var inputBits = 8 * input.length;
        if (inputBits == 0) {
            return "";
        }
        var remainderBits = inputBits % 24;
        var inputGroups = inputBits / 24;
        // Four chars per started group: 5 bytes are 40 bits, one full group plus 16 bits, so 8
        // chars.
        var chars = new char[4 * (remainderBits != 0 ? (inputGroups + 1) : inputGroups)];

        byte nextI;
        byte nextJ;
        byte nextK;
        byte nextL;
        byte bOne;
        byte nOne;
        int i = 0;
        int x;
        int c = 0;
        for (x = 0; x < inputGroups; x++) {
            nextI = input[i++];
            nextJ = input[i++];
            nextK = input[i++];
            // The low bits are saved before the shifts: 2 bits of the first byte and 4 of the
            // second feed the middle chars, and 6 of the third form the last char.
            bOne = (byte) (nextJ & 15);
            nOne = (byte) (nextI & 3);
            nextL = (byte) (nextK & 63);
            // Bytes are signed and >> copies the sign bit, so for negative bytes the XOR clears
            // those copies; 0xFF becomes 0xFF, then 0x3F, index 63.
            nextI = (nextI & -128) == 0 ? (byte) (nextI >> 2) : (byte) ((nextI >> 2) ^ 192);
            nextJ = (nextJ & -128) == 0 ? (byte) (nextJ >> 4) : (byte) ((nextJ >> 4) ^ 240);
            nextK = (nextK & -128) == 0 ? (byte) (nextK >> 6) : (byte) ((nextK >> 6) ^ 252);
            chars[c++] = ENCODE_TABLE[nextI];
            chars[c++] = ENCODE_TABLE[nOne << 4 | nextJ];
            chars[c++] = ENCODE_TABLE[bOne << 2 | nextK];
            chars[c++] = ENCODE_TABLE[nextL];
        }

        // A 16-bit remainder leaves two bytes and an 8-bit one leaves one byte; 0 adds nothing.
        x = (remainderBits == 16 ? 2 : (remainderBits == 8 ? 1 : 0));
        if (x != 1) {
            if (x == 2) {
                nextI = input[i];
                nextJ = input[i + 1];
                bOne = (byte) (nextJ & 15);
                nOne = (byte) (nextI & 3);
                nextI = (nextI & -128) == 0 ? (byte) (nextI >> 2) : (byte) ((nextI >> 2) ^ 192);
                nextJ = (nextJ & -128) == 0 ? (byte) (nextJ >> 4) : (byte) ((nextJ >> 4) ^ 240);
                chars[c++] = ENCODE_TABLE[nextI];
                chars[c++] = ENCODE_TABLE[nextJ | nOne << 4];
                // The third char holds only the second byte's low 4 bits, zero-filled, and 61 is
                // '='.
                chars[c++] = ENCODE_TABLE[bOne << 2];
                chars[c++] = 61;
            }
        } else {
            nextI = input[i];
            nOne = (byte) (nextI & 3);
            nextI = (nextI & -128) == 0 ? (byte) (nextI >> 2) : (byte) ((nextI >> 2) ^ 192);
            chars[c++] = ENCODE_TABLE[nextI];
            // One trailing byte yields two chars and two '='; 0x4D gives 19 'T', then 16 'Q', so
            // "TQ==".
            chars[c++] = ENCODE_TABLE[nOne << 4];
            chars[c++] = 61;
            chars[c++] = 61;
        }

        return new String(chars);
    }

    public static boolean isValidChar(char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    /**
     * Decodes the given Base64-encoded data.
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        var input = encoded.toCharArray();
        // The array is compacted in place, so only the first len chars count from here on.
        var len = stripWhitespace(input);
        // "TQ=" has length 3 and returns null.
        if (len % 4 != 0) {
            return null; // Not divisible by four
        }
        var length = len / 4;
        if (length == 0) {
            return new byte[0];
        }
        // Sized for three bytes per quadruple; a padded ending copies into a shorter array
        // instead.
        var result = new byte[3 * length];
        var p = 0;

        // The last quadruple may contain padding and is decoded after the loop
        var checkStart = length - 1;
        var x = 0;

        // Padding in an earlier quadruple fails isValidChar and returns null.
        for (var i = 0; i < checkStart; i++) {
            var c1 = input[p++];
            var c2 = input[p++];
            var c3 = input[p++];
            var c4 = input[p++];

            if (!isValidChar(c1)) {
                return null;
            }
            if (!isValidChar(c2)) {
                return null;
            }
            if (!isValidChar(c3)) {
                return null;
            }

            if (!isValidChar(c4)) {
                return null;
            }
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];

            // Table values are 0..63, so these shifts need no sign handling; the byte cast drops
            // bits above 8.
            result[x++] = (byte) (b1 << 2 | b2 >> 4);
            result[x++] = (byte) ((b2 & 15) << 4 | b3 >> 2 & 15);
            result[x++] = (byte) (b3 << 6 | b4);
        }

        // byte6 is the byte count from full quadruples and becomes the length copied when padding
        // shortens the result.
        var byte6 = x;

        var c1 = input[p++];
        var c2 = input[p++];
        if (!isValidChar(c1) || !isValidChar(c2)) {
            return null;
        }

        var byte3 = DECODE_TABLE[c1];
        var byte4 = DECODE_TABLE[c2];

        var c3 = input[p++];
        var c4 = input[p++];

        if (!isValidChar(c3) || !isValidChar(c4)) {
            // Both pad: one byte out, and the second char's low 4 bits must be zero; "TQ==" gives
            // 19<<2 | 16>>4 = 77 = 0x4D.
            if (isPadding(c3) && isPadding(c4)) { // There must be two padding characters
                if ((byte4 & 15) != 0) {
                    return null;
                }
                var finalResult = new byte[byte6 + 1];
                System.arraycopy(result, 0, finalResult, 0, byte6);
                finalResult[x] = (byte) (byte3 << 2 | byte4 >> 4);
                return finalResult;
            }
            // One pad: two bytes out, and the third char's low 2 bits must be zero.
            if (!isPadding(c3) && isPadding(c4)) { // One padding character
                var byte5 = DECODE_TABLE[c3];
                if ((byte5 & 3) != 0) {
                    return null;
                }
                var finalResult = new byte[byte6 + 2];
                System.arraycopy(result, 0, finalResult, 0, byte6);
                finalResult[x] = (byte) (byte3 << 2 | byte4 >> 4);
                finalResult[x + 1] = (byte) (byte5 >> 2 & 15 | (byte4 & 15) << 4);
                return finalResult;
            }
            // '=' followed by a non-pad char, or any other invalid char, lands here.
            return null;
        } else {
            // No padding fills result's last three slots, so it is returned at full length.
            var byte5 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            result[x++] = (byte) (byte3 << 2 | byte4 >> 4);
            result[x++] = (byte) ((byte4 & 15) << 4 | byte5 >> 2 & 15);
            result[x++] = (byte) (b4 | byte5 << 6);
        }
        return result;
    }

    /**
     * Moves non-whitespace chars to the front in order and returns their count; slots past it keep
     * old chars.
     */
    public static int stripWhitespace(char[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int bytesLen = bytes.length;
        int x = 0;

        for (int i = 0; i < bytesLen; i++) {
            if (!isWhitespace(bytes[i])) {
                bytes[x++] = bytes[i];
            }
        }
        return x;
    }

    public static boolean isWhitespace(char v) {
        return v == ' ' || v == '\r' || v == '\n' || v == '\t';
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }
}
