/*
 * Turns the asynchronous service-binding callback into a blocking call. The system passes the
 * binder to onServiceConnected, which queues it, and a caller thread waits in takeBinder until it
 * arrives.
 */
package app.deviceinfo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingServiceConnection implements ServiceConnection {

    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();
    public boolean binderTaken = false;

    // Blocks until the service is connected; may be called only once.
    public IBinder takeBinder() throws InterruptedException {
        if (binderTaken) {
            throw new IllegalStateException();
        }
        // The flag is set before waiting, so a second call fails even while the first call is
        // still blocked.
        binderTaken = true;
        return binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binderQueue.put(service);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
