/*
 * Checks what the ServiceLocator hands out for ExtendedPlugin: its class, and that ModuleRegistry
 * and StaticAdRenderer hold the same instance in their static fields. It also checks that this
 * instance appears exactly once among the PluginLifecycle services, and that ModuleRegistry has no
 * permission checker.
 */
package app.sdk.core.messaging.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.core.messaging.plugin.callback.ExtendedPlugin;
import app.sdk.core.messaging.plugin.callback.PermissionChecker;
import app.sdk.core.messaging.plugin.callback.PluginLifecycle;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void registryFieldsComeFromTheTables() {
        ExtendedPlugin host = ServiceLocator.INSTANCE.getService(ExtendedPlugin.class);
        assertNotNull(host);
        assertEquals("app.init.module.AdEventHost", host.getClass().getName());
        // both names of the registry hand out the one registered instance
        assertSame(host, ModuleRegistry.extendedPlugin);
        assertSame(host, StaticAdRenderer.extendedPlugin);
        // Compares by identity, so a second copy of the host in the lifecycle list would raise the
        // count to 2 and its callbacks would run twice.
        int count = 0;
        for (PluginLifecycle plugin : ServiceLocator.INSTANCE.getServices(PluginLifecycle.class)) {
            if (plugin == host) {
                count++;
            }
        }
        assertEquals(1, count);
        // no table registers a permission checker: callers see null and skip it
        assertNull(ModuleRegistry.permissionChecker);
    }
}
