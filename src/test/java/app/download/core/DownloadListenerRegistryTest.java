/*
 * Checks that the registry keeps every registered listener in the listener list of its receiver
 * and that unregistering removes only that listener. No broadcast is sent, so only the
 * registration state and the list contents are examined.
 */
package app.download.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.landingpage.sdk.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Listeners join the one status receiver the registry registers. The statuses themselves come as
 * broadcasts whose action and extra names are hidden ("" under the string stand-in), so the
 * receiver drops every broadcast here.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListenerRegistryTest {

    /**
     * Every callback does nothing. Listener does not override equals, so contains() in the test
     * matches these objects by identity.
     */
    static class Listener implements DownloadListener {
        public void onDownloadStarted(String taskId) { }
        public void onDownloadProgressUpdated(String taskId, int progress) { }
        public void onDownloadPaused(String taskId) { }
        public void onDownloadFinished(String taskId) { }
        public void onDownloadFailed(String taskId, int errorCode) { }
        public void onCancelDownload(String taskId) { }
        public void onInstallStart(String taskId) { }
        public void onInstallSuccess(String taskId) { }
        public void onInstallFailed(String taskId, int errorCode) { }
    }

    @Test
    public void listenersShareOneRegisteredReceiver() {
        // The assertions check only whether these two listeners are in the list, not the list
        // size, so any other entries in the registry do not affect them.
        DownloadListenerRegistry registry = DownloadListenerRegistry.getInstance();
        DownloadListener first = new Listener();
        DownloadListener second = new Listener();

        registry.registerListener(first);
        registry.registerListener(second);

        // Registering at least one listener must leave the receiver registered.
        assertTrue(registry.receiverRegistered);
        assertTrue(registry.receiver.downloadListeners.contains(first));
        // After the first listener is removed, the second must still be present. This shows that
        // unregistering takes out one entry and keeps the receiver serving the others.
        registry.unregisterListener(first);
        assertFalse(registry.receiver.downloadListeners.contains(first));
        assertTrue(registry.receiver.downloadListeners.contains(second));
    }
}
