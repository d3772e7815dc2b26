package com.xiaomi.onetrack.database;

/**
 * At start, drops the stored pings whose sends are used up.
 */
public class InitTask implements Runnable {
    private final EventDatabase database;

    public InitTask(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        database.deleteUploaded();
    }
}
