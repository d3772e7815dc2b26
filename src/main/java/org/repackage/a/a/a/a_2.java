package org.repackage.a.a.a;

import android.os.IBinder;
import android.os.RemoteException;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidProvider;

/**
 * The device id service's AIDL interface as app.identity.state.StaticAdRenderer names it: the same binder interface
 * as {@link IOaidProvider} (one call, code 1: package, signature hash, key in; the id out).
 */
public interface a_2 extends IOaidProvider {

    abstract class a_3 extends IOaidProvider.Stub implements a_2 {

        public static a_2 a(IBinder binder) {
            IOaidProvider provider = IOaidProvider.Stub.asInterface(binder);
            if (provider == null || provider instanceof a_2) {
                return (a_2) provider;
            }
            return new a_4(binder);
        }

        public static class a_4 extends IOaidProvider.Stub.Proxy implements a_2 {
            public a_4(IBinder binder) {
                super(binder);
            }

            public String a(String packageName, String signatureHash, String key) throws RemoteException {
                return query(packageName, signatureHash, key);
            }
        }
    }
}
