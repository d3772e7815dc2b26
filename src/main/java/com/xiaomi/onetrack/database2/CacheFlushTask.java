/*
 * Replays the events cached in today's file to a callback on a background thread, then empties the
 * cache directory and clears the flushing flag that blocks a second flush.
 */
package com.xiaomi.onetrack.database2;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.TrackCallback;
import com.xiaomi.onetrack.util.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class CacheFlushTask implements Runnable {
    public final TrackCallback callback;

    public CacheFlushTask(TrackCallback trackCallback) {
        this.callback = trackCallback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> events = EventCacheFile.readEvents();
            // A null list means today's file is missing, and an empty list means no line could be
            // read; both cases skip straight to deletion.
            if (events != null && events.size() > 0) {
                Iterator<JSONObject> it = events.iterator();
                while (it.hasNext()) {
                    JSONObject event = it.next();
                    // optString returns a default instead of throwing when a key is missing, so
                    // one incomplete record does not stop the replay.
                    String eventName = event.optString(HexDecryptUtils.decrypt(new byte[]{}, 49));
                    String eventData = event.optString(HexDecryptUtils.decrypt(new byte[]{}, 153));
                    this.callback.onEvent(eventName, eventData);
                }
            }
            // Passing true also removes today's file, so events just replayed are not delivered
            // again by the next flush.
            EventCacheFile.deleteOldFiles(true);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 122) + e.toString());
        }
        // Placed after the try/catch so the flag is cleared even when reading or deleting throws;
        // otherwise isAvailable would stay false and dispatchCachedEvents could never start
        // another flush.
        EventCacheFile.setFlushing(false);
    }
}
