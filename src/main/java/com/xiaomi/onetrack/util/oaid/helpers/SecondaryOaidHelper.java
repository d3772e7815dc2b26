package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidProvider;

/**
 * The OAID from the device's identifier provider ({@link IOaidProvider}), asked for this app's package.
 */
public class SecondaryOaidHelper {
    public String getOaid(final Context context) {
        return OaidServiceBinder.query(context, IOaidProvider.class.getName(), new OaidServiceBinder.Reader() {
            public String read(IBinder binder) {
                // the request's other two fields are not in the sources
                return new IOaidProvider.Stub.Proxy(binder).query(context.getPackageName(), null, null);
            }
        });
    }
}
