/*
 * Reads the OAID through OaidServiceBinder by binding the service whose action is IOaidService's
 * interface name; "" when the service is absent or does not answer.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

/**
 * The OAID from the device's OAID service ({@link IOaidService}).
 */
public class PrimaryOaidHelper {
    public String getOaid(Context context) {
        return OaidServiceBinder.query(context, IOaidService.class.getName(), new OaidServiceBinder.Reader() {
            public String read(IBinder binder) {
                // A null from asInterface ends as "" for the caller.
                IOaidService service = IOaidService.Stub.asInterface(binder);
                return service == null ? null : service.getOaid();
            }
        });
    }
}
