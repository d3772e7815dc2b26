/*
 * Checks Base64Codec against the JDK encoder in both directions, and that malformed input gives
 * null.
 */
package app.config.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64CodecTest {

    @Test
    public void decodesConfigTextAndEncodesItBack() {
        String config = "{\"channel\":\"a\",\"splash\":1}";
        String encoded = java.util.Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8));
        assertEquals(config, new String(Base64Codec.decode(encoded), StandardCharsets.UTF_8));
        assertEquals(encoded, Base64Codec.encode(config.getBytes(StandardCharsets.UTF_8)));
        // The spaces and newline inside the text are skipped, so "Y W\nI=" decodes to the two
        // bytes a and b.
        assertArrayEquals(new byte[] {'a', 'b'}, Base64Codec.decode("Y W\nI="));
    }

    @Test
    public void refusesMalformedText() {
        // Each case returns null rather than throwing: abc is not a multiple of four characters, *
        // is outside the alphabet, and YR== has bits set past its single byte.
        assertNull(Base64Codec.decode("abc"));
        assertNull(Base64Codec.decode("ab*d"));
        assertNull(Base64Codec.decode("YR=="));
    }
}
