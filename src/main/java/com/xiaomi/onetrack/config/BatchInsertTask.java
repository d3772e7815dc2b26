/*
 * Hands a batch of events to ConfigManager.storeItems on whatever thread runs this task, first
 * logging the batch when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class BatchInsertTask implements Runnable {
    public final ConfigManager owner;
    public final ArrayList events;

    public BatchInsertTask(ConfigManager configManager, ArrayList events) {
        this.owner = configManager;
        this.events = events;
    }

    @Override
    public void run() {
        if (Logger.debugEnabled) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 59) + this.events);
        }
        // storeItems is static, so the owning manager is passed in as its first argument.
        ConfigManager.storeItems(this.owner, this.events);
    }
}
