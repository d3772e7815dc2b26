/*
 * Deletes events older than a cut-off a week back from the event store's SQLite database. It then
 * sets TrackConfig's enabled flag from the number of events that remain. The whole job runs while
 * holding the store's database helper as a lock, so it cannot overlap other code that synchronizes
 * on the same helper.
 */
package com.xiaomi.onetrack.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class OldRecordCleanupTask implements Runnable {
    public final EventStore database;

    public OldRecordCleanupTask(EventStore eventStore) {
        this.database = eventStore;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDatabaseHelper(this.database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventStore.getDatabaseHelper(this.database).getWritableDatabase();
                // Cut-off is midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // A lenient Calendar accepts a day-of-year below 1 and rolls back into the
                // previous year; for example, day 3 minus 7 becomes -4, which falls in late
                // December of the year before.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long timeInMillis = calendar.getTimeInMillis();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 19);
                // This one cut-off value is bound as the selection argument for both the query and
                // the delete.
                long[] cutoffTimes = {timeInMillis};
                // The query only checks whether any row matches, so that the delete and its log
                // line run only when there is something to remove.
                cursor = writableDatabase.query(Base64DecryptUtils.decrypt(new byte[]{}, 33), new String[]{}, selection, new String[]{Long.toString(cutoffTimes[0])}, null, null, HexDecryptUtils.decrypt(new byte[]{}, 242));
                if (cursor.getCount() != 0) {
                    // delete returns the number of rows removed, and that count is logged.
                    int deletedCount = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 2), selection, new String[]{Long.toString(cutoffTimes[0])});
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 152) + deletedCount);
                }
                long eventCount = EventStore.getInstance().getEventCount();
                // Enabled becomes true exactly when no events remain, and false otherwise.
                TrackConfig.setEnabled(eventCount == 0);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 190) + eventCount);
            } catch (Exception e) {
                // Failures are only logged as a warning, and the finally block still closes the
                // cursor if the query created one.
                Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 88) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
