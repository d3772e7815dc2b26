/*
 * Builds string constants once, in the static initializer, by running byte buffers through
 * xorDecode, each with its own seed, and making a String from the result.
 */
package app.config.store;

public class EncodedStrings {
    public static final String stringA;
    public static final String stringB;
    public static final String stringC;
    public static final String stringD;
    public static final String stringE;
    public static final String stringF;
    public static final String stringG;

    static {
        byte[] buf = new byte[0];
        xorDecode(buf, 0);
        stringA = new String(buf);
        byte[] buf2 = new byte[0];
        xorDecode(buf2, 38);
        stringB = new String(buf2);
        byte[] buf3 = new byte[0];
        xorDecode(buf3, 159);
        stringC = new String(buf3);
        byte[] buf4 = new byte[0];
        xorDecode(buf4, 132);
        new String(buf4);
        byte[] buf5 = new byte[0];
        xorDecode(buf5, 112);
        stringD = new String(buf5);
        byte[] buf6 = new byte[0];
        xorDecode(buf6, 112);
        new String(buf6);
        byte[] buf7 = new byte[0];
        xorDecode(buf7, 46);
        stringE = new String(buf7);
        byte[] buf8 = new byte[0];
        xorDecode(buf8, 143);
        stringF = new String(buf8);
        byte[] buf9 = new byte[0];
        xorDecode(buf9, 84);
        stringG = new String(buf9);
        byte[] buf10 = new byte[0];
        xorDecode(buf10, 90);
        new String(buf10);
    }

    // Undoes a chained XOR, then XORs the first byte with the seed
    public static byte[] xorDecode(byte[] buf, Integer seed) {
        // Walking from the end keeps buf[i - 1] still encoded when it is used. Example with seed
        // 3: {5, 7, 1} becomes {5, 2, 6} after the loop, then {6, 2, 6} once the first byte is
        // XORed; the array is changed in place and returned.
        for (int i = buf.length - 1; i > 0; i--) {
            buf[i] = (byte) (buf[i] ^ buf[i - 1]);
        }
        buf[0] = (byte) (buf[0] ^ seed.byteValue());
        return buf;
    }
}
