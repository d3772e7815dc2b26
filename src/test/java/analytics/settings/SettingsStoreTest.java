/*
 * Checks three SettingsStore behaviours. Text packed by the singleton's gzip comes back unchanged
 * through the static gunzip. gunzip throws IOException on bytes that are not gzip.
 * incrementCounter adds to the value kept in MmkvPrefs.
 */
package analytics.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.store.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void gzippedSettingsComeBackUnchanged() throws IOException {
        String settings = "{\"events\":[\"level_1\",\"pay\"],\"interval\":{\"page\":30}}";
        byte[] packed = SettingsStore.getInstance().gzip(settings);
        assertEquals(settings, new String(SettingsStore.gunzip(packed), StandardCharsets.UTF_8));
    }

    @Test
    public void refusesAReplyThatIsNotGzip() {
        try {
            // Plain JSON has no gzip header, so gunzip must throw before fail is reached; the
            // empty catch is the passing path.
            SettingsStore.gunzip("{\"events\":[]}".getBytes(StandardCharsets.UTF_8));
            fail("plain text taken as gzip");
        } catch (IOException expected) {
        }
    }

    @Test
    public void eventCounterAddsUpInMmkv() {
        SettingsStore.getInstance().incrementCounter("count_level_1", 1);
        SettingsStore.getInstance().incrementCounter("count_level_1", 2);
        // Adding 1 and then 2 gives 3 only if the key starts absent or at 0 in this run.
        assertEquals(3, MmkvPrefs.getInt("count_level_1", 0));
    }
}
