/*
 * Looks up services that match an action and binds the first one. The binder is passed from the
 * connection callback to the waiting caller through a one-slot queue, the Reader turns it into a
 * value, and finally unbinds; every failure path gives "".
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.xiaomi.onetrack.util.Logger;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds the device's service that answers an OAID interface (found by the interface's name as its action), reads
 * one value from it and unbinds. "" where no such service is installed or it does not answer in time.
 */
public final class OaidServiceBinder {
    private static final String TAG = "OaidServiceBinder";
    /**
     * How long the caller waits for onServiceConnected before giving up with "".
     */
    private static final long WAIT_SECONDS = 3;

    public interface Reader {
        String read(IBinder binder);
    }

    private OaidServiceBinder() {
    }

    public static String query(Context context, String action, Reader reader) {
        if (context == null) {
            return "";
        }
        Intent intent = new Intent(action);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        // Only the first resolved service is used; with none, nothing is bound.
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            Logger.debug(TAG, "no service for " + action);
            return "";
        }
        intent.setClassName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
        // Capacity 1: the first binder is kept, and offer drops any later one instead of blocking
        // the callback.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            // The connection callback arrives on the main thread, so calling query on the main
            // thread stalls here for the full 3 s and then yields "".
            IBinder binder = binders.poll(WAIT_SECONDS, TimeUnit.SECONDS);
            String value = binder == null ? null : reader.read(binder);
            return value == null ? "" : value;
        } catch (Exception e) {
            Logger.debug(TAG, "query failed: " + e);
            return "";
        } finally {
            try {
                // Also runs after a refused bind or a timeout; unbindService may then throw, which
                // is ignored.
                context.unbindService(connection);
            } catch (Exception ignored) {
                // not bound
            }
        }
    }
}
