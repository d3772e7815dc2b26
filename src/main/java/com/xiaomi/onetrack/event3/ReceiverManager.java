/*
 * Keeps one ReceiverManager created by init and registers a single ActionReceiver for two
 * broadcast actions. init hands the application context to a ReceiverInitTask on TaskExecutor,
 * while register registers the receiver directly on the given context.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * 广播动作管理类
 **/
public class ReceiverManager {
    private static ReceiverManager instance;
    /**
     * One receiver object is shared by every register call.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 181);

    private ReceiverManager(Context context) {
        // Switching to the application context keeps the background task from holding a
        // shorter-lived context.
        context = context.getApplicationContext();
        TaskExecutor.execute(new ReceiverInitTask(this, context));
    }

    public static void init(Context context) {
        // Only the first call creates the instance; later contexts are ignored.
        if (instance == null) {
            instance = new ReceiverManager(context);
        }
    }

    /**
     * 对全局广播动作进行注册
     */
    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 237));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 255));
        // The filter holds two decrypted action strings; broadcasts for either reach
        // ActionReceiver.onReceive.
        context.registerReceiver(receiver, filter);
    }

}
