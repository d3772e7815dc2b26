/*
 * Checks OaidManager against a fake OAID service. The package manager resolves an intent named
 * after IOaidService to a made-up component, and binding to that component yields a Stub whose
 * getOaid answers oaid-42. Called on the main thread, getOaid gives an empty string; called from a
 * worker thread while the main looper is idled, it gives the service's value. A second test hands
 * IIdentifier.Proxy a Binder that replies with a fixed int and checks that isEnabled turns 1 into
 * true and 0 into false.
 */
package com.xiaomi.onetrack.util.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.onetrack.util.oaid.aidl.IIdentifier;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    @Test
    public void theOaidComesFromTheDevicesOaidServiceAndNeverOnTheMainThread() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.example.ids";
        info.serviceInfo.name = "com.example.ids.OaidService";
        // Intent(String) sets the action, so this ResolveInfo is registered for an intent whose
        // action is IOaidService's class name.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(IOaidService.class.getName()), info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.example.ids", "com.example.ids.OaidService"), new IOaidService.Stub() {
                    public String getOaid() {
                        return "oaid-42";
                    }

                    public String getOaidOf(String packageName) {
                        return null;
                    }

                    public String getVaid() {
                        return null;
                    }

                    public String getVaidOf(String packageName) {
                        return null;
                    }

                    public boolean isTrackLimited() {
                        return false;
                    }

                    public android.os.IBinder asBinder() {
                        return this;
                    }
                });
        final OaidManager manager = new OaidManager();

        // Expected empty because the call runs on the main thread; nothing from the service comes
        // back here.
        assertEquals("", manager.getOaid(app));

        FutureTask<String> lookup = new FutureTask<>(() -> manager.getOaid(app));
        new Thread(lookup).start();
        // The bind's connection callback is posted to the main looper, so this thread must keep
        // idling it while the worker waits. There is no timeout: if the lookup never completes,
        // the test hangs.
        while (!lookup.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("oaid-42", lookup.get());
    }

    @Test
    public void theIdentifierServiceSaysWhetherItIsEnabled() {
        assertTrue(new IIdentifier.Proxy(identifierService(1)).isEnabled());
        assertFalse(new IIdentifier.Proxy(identifierService(0)).isEnabled());
    }

    private static Binder identifierService(final int enabled) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(enabled);
                return true;
            }
        };
    }
}
