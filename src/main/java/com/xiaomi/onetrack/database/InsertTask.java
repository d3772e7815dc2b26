/*
 * A Runnable that writes each ping record of an EventBatch to EventDatabase and, when at least one
 * row was written, asks UploadScheduler to upload.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event3.EventBuilder;
import com.xiaomi.onetrack.schedule.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

/**
 * Keeps the ping URLs an event carries ({@link EventBatch#getRecords}) and has them sent.
 */
public class InsertTask implements Runnable {
    private final EventDatabase database;
    private final EventBuilder event;

    public InsertTask(EventDatabase database, EventBuilder event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        // Events of any other EventBuilder type, and batches with no records, are skipped without
        // touching the database.
        if (!(event instanceof EventBatch)) {
            return;
        }
        List<EventRecord> records = ((EventBatch) event).getRecords();
        if (records == null || records.isEmpty()) {
            return;
        }
        int stored = 0;
        for (EventRecord record : records) {
            // -1 counts as a failed insert; for example, three records with one failure log "2/3"
            // and still trigger an upload.
            if (EventDatabase.insertEvent(database, record) != -1L) {
                stored++;
            }
        }
        Logger.debug("InsertTask", "stored pings: " + stored + "/" + records.size());
        if (stored > 0) {
            UploadScheduler.getInstance().triggerUpload();
        }
    }
}
