/*
 * Background job that stores one built event in the EventStore and, asynchronously, in
 * EventDatabase, logs it, and asks UploadManager for an upload at the event's priority. Any
 * exception is logged, and the steps after the failing one are skipped.
 */
package com.xiaomi.onetrack.database2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event3.EventBuilder;
import com.xiaomi.onetrack.util.Logger;

public class EventSaveTask implements Runnable {
    public final EventStore database;
    public final EventBuilder event;

    public EventSaveTask(EventStore eventStore, EventBuilder eventBuilder) {
        this.database = eventStore;
        this.event = eventBuilder;
    }

    @Override
    public void run() {
        try {
            // Runs first, so if it throws, neither the database insert nor the upload trigger
            // happens.
            EventStore.insertEvent(this.database, this.event);
            EventDatabase.getInstance().insertAsync(this.event);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 178) + this.event.getExtra() + Base64DecryptUtils.decrypt(new byte[]{}, 183) + this.event.getParams().toString());
            // The upload is requested only after both inserts have returned without error.
            UploadManager.getInstance().triggerUpload(this.event.getPriority(), false);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 207), e);
        }
    }
}
