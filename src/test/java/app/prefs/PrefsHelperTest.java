/*
 * Writes through PrefsHelper's numbered slots after MmkvPrefs.init. Slots 19 (bytes) and 12 (int)
 * return what was written, while slot 5 keeps nothing and reads back an empty array and 0.
 */
package app.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.store.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void keepsBytesAndIntsBySlot() {
        MmkvPrefs.init(RuntimeEnvironment.getApplication());
        // The -1 byte checks that a negative value survives the round trip unchanged.
        byte[] value = {1, 2, 3, -1};
        PrefsHelper.putBytes(19, value);
        assertArrayEquals(value, PrefsHelper.readBytes(19));
        PrefsHelper.writeInt(12, 42);
        assertEquals(42, PrefsHelper.readInt(12));
    }

    @Test
    public void unknownSlotsKeepNothing() {
        MmkvPrefs.init(RuntimeEnvironment.getApplication());
        // The int written to slot 5 is not kept, so both reads below return their empty defaults.
        PrefsHelper.writeInt(5, 7);
        assertArrayEquals(new byte[0], PrefsHelper.readBytes(5));
        assertEquals(0, PrefsHelper.readInt(5));
    }
}
