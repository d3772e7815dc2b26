/*
 * Keeps a process-wide registry that attaches download listeners to a broadcast receiver
 * registered on first use. The first registerListener call registers a DownloadStatusReceiver for
 * one action on the stored context. It then registers the ReceiverHolder singleton's receiver for
 * a second action with a data scheme, delivered on a background HandlerThread started lazily and
 * kept in ContextHolder. Later calls only add listeners to that receiver's list, and
 * unregisterListener removes them. The context is read once from ContextHolder when the singleton
 * is built.
 */
package app.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.receiver.DownloadStatusReceiver;
import app.intent.ContextHolder;
import app.intent.Logger;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadListenerRegistry{
    public static ConcurrentHashMap<String, String> sharedValues = new ConcurrentHashMap<>();
    /**
     * Created lazily by getInstance with double-checked locking on the class object.
     */
    public static DownloadListenerRegistry instance = null;
    public Context context;
    /**
     * Guards the one-time registration in registerListener; the shown code sets it but never
     * clears it.
     */
    public boolean receiverRegistered = false;
    public HashMap<String, StatusHolder> tasks = new HashMap<String, StatusHolder>();
    public DownloadStatusReceiver receiver;
    public java.util.Set<String> installingPackages = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public DownloadListenerRegistry() {
        this.context = ContextHolder.getContext();
    }
    public static DownloadListenerRegistry getInstance(){
        if( instance == null ){
            synchronized( DownloadListenerRegistry.class ){
                if( instance==null )
                    instance = new DownloadListenerRegistry();
            }
        }
        return instance;
    }
    public void registerListener(DownloadListener k) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},118),Base64DecryptUtils.decrypt(new byte[]{},42));
        // This block runs once per registry, so receiver is non-null after the first call. Because
        // the flag is set before the holder receiver is registered, a throw in the later steps
        // leaves it true and those steps are not retried.
        if(!receiverRegistered) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{},247),Base64DecryptUtils.decrypt(new byte[]{},53));
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{},56));

            receiver = new DownloadStatusReceiver();

            context.registerReceiver(receiver, filter);

            receiverRegistered = true;

            // Same double-checked creation as getInstance, applied to ReceiverHolder's static
            // instance.
            if (ReceiverHolder.instance == null) {
                synchronized (ReceiverHolder.class) {
                    if (ReceiverHolder.instance == null) {
                        ReceiverHolder.instance = new ReceiverHolder();
                    }
                }
            }
            ReceiverHolder holder = ReceiverHolder.instance;

            IntentFilter schemeFilter = new IntentFilter();
            schemeFilter.addAction(HexDecryptUtils.decrypt(new byte[]{},176));
            schemeFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{},44));

            Context cx = ContextHolder.getContext();
            BroadcastReceiver holderReceiver = holder.receiver;

            // Throws IllegalStateException when ContextHolder.context is null, since naming the
            // thread below needs its package name.
            if (ContextHolder.context == null) {
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{},82));
            }
            // lazily start the background thread that delivers these broadcasts
            if (ContextHolder.handler == null) {
                synchronized (ContextHolder.class) {
                    if (ContextHolder.handler == null) {
                        // The thread name ends with the package name. A freshly built
                        // HandlerThread is not yet alive, so start always runs here.
                        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{},0) + ContextHolder.context.getPackageName());
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                        // getLooper blocks until the started thread has prepared its Looper, so
                        // the Handler is usable as soon as it is assigned.
                        ContextHolder.handler = new Handler(thread.getLooper());
                    }
                }
            }

            // Passing the handler makes this receiver's onReceive run on the background thread
            // rather than the main thread. The null permission means senders need no permission to
            // deliver to it.
            cx.registerReceiver(holderReceiver, schemeFilter, null, ContextHolder.handler);

        }

        // 将 DownloadListener 添加到 receiver 中
        if (k != null) {
            // A null listener is skipped, but on the first call the receivers are still
            // registered.
            receiver.downloadListeners.add(k);
        }

    }

    /**
     * Only detaches the listener: both receivers stay registered and receiverRegistered stays
     * true, so a later registerListener just adds again.
     */
    public void unregisterListener(DownloadListener k){
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{},97),Base64DecryptUtils.decrypt(new byte[]{},188));
        try{
            if (receiver!=null) {
                receiver.downloadListeners.remove(k);
            }
        }catch( Exception e ) {
            // Any exception from the removal is logged and swallowed, never reaching the caller.
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{},32),Base64DecryptUtils.decrypt(new byte[]{},134),e);
        }
    }
}
