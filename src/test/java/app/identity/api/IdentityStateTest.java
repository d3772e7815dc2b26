/*
 * Initialises IdentityState with the application and checks that the OUID is not ready while no id
 * service is bound. It then places a test binder in StaticAdRenderer's holder and reads the OUID
 * on a worker thread, where the binder builds the reply from the key and package name it receives.
 * A second read on the test thread must throw IllegalStateException. The @After hook clears the
 * holder's service so the binder does not carry over into later tests.
 */
package app.identity.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.repackage.a.a.a.a_2;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.identity.state.StaticAdRenderer;

@RunWith(RobolectricTestRunner.class)
public class IdentityStateTest {

    @After
    public void unbind() {
        // The holder's service field is static, so it outlives this test unless it is reset here.
        StaticAdRenderer.Holder.instance.service = null;
    }

    @Test
    public void ouidComesFromTheDeviceService() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        IdentityState.init(app);
        // the id service's package is hidden ("" under the string stand-in), so it counts as not installed
        assertFalse(IdentityState.isOuidReady());

        // the device's id service, as the binder it hands back: call 1 takes package, signature hash and key
        Binder deviceService = new Binder() {
            // Reads the arguments in the order the caller writes them: package name, a second
            // string that is skipped, then the key. The exception status is written before the
            // result because an AIDL-style proxy reads that status first.
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("");
                String packageName = data.readString();
                data.readString();
                String key = data.readString();
                reply.writeNoException();
                // For example, key "OUID" and the app's package give "OUID of <package>", which is
                // exactly what the assertion after the join expects.
                reply.writeString(key + " of " + packageName);
                return true;
            }
        };
        // The binder is passed through a_2.a_3.a, and the result is stored as the holder's service
        // for IdentityState to call.
        StaticAdRenderer.Holder.instance.service = a_2.a_3.a(deviceService);

        final AtomicReference<String> ouid = new AtomicReference<>();
        // The read runs off the test thread because the same call on that thread throws, as the
        // last block checks.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ouid.set(IdentityState.getOuid(app));
            }
        });
        worker.start();
        // Waits at most five seconds. If getOuid has not returned by then, ouid is still null and
        // the assertion fails instead of hanging.
        worker.join(5000);
        assertEquals("OUID of " + app.getPackageName(), ouid.get());

        try {
            IdentityState.getOuid(app);
            fail("the main thread may not wait for the service");
        } catch (IllegalStateException expected) {
        }
    }
}
