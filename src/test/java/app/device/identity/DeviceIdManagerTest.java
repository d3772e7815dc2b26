/*
 * Checks that DeviceIdManager builds its device id from ANDROID_ID and keeps it. A new manager
 * must then read the kept id back as Base64 text.
 */
package app.device.identity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.store.Base64Codec;
import app.config.store.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void keepsDeviceIdBuiltFromAndroidIdAndReadsItBackEncoded() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvPrefs.init(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5");
        // Clears the singleton, so initDeviceId runs on a new instance that sees this ANDROID_ID.
        DeviceIdManager.instance = null;
        DeviceIdManager.getInstance().initDeviceId();

        // a later run starts without the id in memory and reads the kept one
        String encoded = new DeviceIdManager().getEncryptedId();
        String id = new String(Base64Codec.decode(encoded), StandardCharsets.UTF_8);
        // Checked with startsWith, so text after the ANDROID_ID still passes.
        assertTrue(id, id.startsWith("a1b2c3d4e5"));
    }
}
