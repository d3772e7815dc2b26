/*
 * Checks that ReportManager.addKeys, given the string KeyUtils.combine builds from two keys, adds
 * each key to knownKeys on its own.
 */
package app.report;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.base.common.util.KeyUtils;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @Test
    public void combinedKeysAreKnownOneByOne() {
        // Both "A1B2" and "C3D4" must end up in knownKeys.
        ReportManager.addKeys(KeyUtils.combine("A1B2", "C3D4"));
        assertTrue(ReportManager.knownKeys.containsKey("A1B2"));
        assertTrue(ReportManager.knownKeys.containsKey("C3D4"));
    }
}
