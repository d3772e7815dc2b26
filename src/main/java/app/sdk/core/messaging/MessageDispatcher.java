/*
 * Runs one shared main-thread Handler that fans each message out to registered MessageListeners.
 * handleMessage passes a message to notifyListeners when any listener is registered, and otherwise
 * logs it and drops it. Registration is synchronized and skips null and duplicate listeners.
 */
package app.sdk.core.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public Vector<MessageListener> listeners = new Vector<>();

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which the JVM does once even under
         * concurrent first calls to getInstance.
         */
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public interface MessageListener {
        void handleMsg(Message message);
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public MessageDispatcher() {
        // Binding to the main looper makes every listener run on the UI thread, whatever thread
        // sent the message.
        super(Looper.getMainLooper());
        Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 178));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (getListenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 12));
        }
    }

    public synchronized void addListener(MessageListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public synchronized int getListenerCount() {
        return this.listeners.size();
    }

    // Delivers the message to every listener, last registered first.
    public final void notifyListeners(Message msg) {
        // Because delivery walks this array snapshot, a listener that registers others during
        // delivery does not disturb the current pass.
        Object[] arr = this.listeners.toArray();
        for (int i = arr.length - 1; i >= 0; i--) {
            ((MessageListener) arr[i]).handleMsg(msg);
        }
    }
}
