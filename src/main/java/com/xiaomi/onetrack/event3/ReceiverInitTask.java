/*
 * A Runnable that calls the static ReceiverManager.register with the context given at
 * construction, on whichever thread runs it.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;

/**
 * Registers {@link ReceiverManager}'s broadcast listener off the main thread.
 */
public class ReceiverInitTask implements Runnable {
    private final ReceiverManager manager;
    private final Context context;

    public ReceiverInitTask(ReceiverManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverManager.register(context);
    }
}
