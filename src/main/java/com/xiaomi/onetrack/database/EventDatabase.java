/*
 * Keeps tracking events in a local SQLite table so they can be uploaded in batches and retried.
 * One shared instance owns a DatabaseHelper, and every read or write path except clearDB and count
 * locks on that helper, so background tasks and callers never interleave statements. Records enter
 * through insert, or through insertAsync, which posts an InsertTask to the background thread.
 * queryEvents hands out up to 100 rows that are due under the retry schedule in shouldRetry.
 * markSent, deleteUploaded and deleteByIds then update or remove rows by id or condition, and
 * count reports the table size for debug logging.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.QueryResult;
import com.xiaomi.onetrack.thread.BackgroundThread;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventBuilder;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

/**
 * Singleton wrapper whose instance is created through init or getInstance, never directly, because
 * the constructor is private.
 */
public class EventDatabase {
    private static final String TAG = null;
    private static final int MAX_DATA_SIZE = 204800;
    private static final int MAX_QUERY_COUNT = 100;
    private static final int MAX_RETRY_COUNT = 4;
    private static final int MAX_CACHE_COUNT = 300;
    private static final String TABLE_NAME = null;
    private static final int EXPIRE_DAYS = 7;
    private static EventDatabase instance;
    /**
     * Shared lock object as well as the database opener; the synchronized methods below all lock
     * on it.
     */
    private final DatabaseHelper helper;

    /**
     * Opens a single-version database whose file name and schema come from decoded strings.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COL_APP = null;
        public static final String COL_DATA = null;
        public static final String COL_EXTRA = null;
        public static final String COL_ID = null;
        public static final String COL_PKG = null;
        public static final String COL_RETRY = null;
        public static final String COL_STATUS = null;
        public static final String COL_TIME = null;
        public static final String COL_TYPE = null;
        private static final int VERSION = 1;
        private static final String TAG = null;

        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 196), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs once, when the database file is first created, to build the event table.
            database.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 147));
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    /**
     * The helper must exist before scheduleTask runs, because the posted InitTask receives this
     * instance and may reach the helper through getHelper.
     */
    private EventDatabase() {
        this.helper = new DatabaseHelper(AppContext.getContext());
        scheduleTask();
    }

    /**
     * Static bridge that lets code outside the instance reach the private insert; it returns that
     * method's row id or -1.
     */
    public static long insertEvent(EventDatabase database, EventRecord eventRecord) {
        return database.insert(eventRecord);
    }

    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.helper;
    }

    /**
     * Empties the whole event table. It is called from queryEvents while the helper lock is
     * already held, so it does not lock again.
     */
    private void clearDB() {
        try {
            this.helper.getWritableDatabase().delete(Base64DecryptUtils.decrypt(new byte[]{}, 7), null, null);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 190));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new row id, or -1 when the record fails isValid, the insert throws, or
     * SQLiteDatabase.insert itself reports failure with -1.
     */
    private long insert(EventRecord eventRecord) {
        synchronized (this.helper) {
            try {
                // Invalid records are rejected before a database is opened, so nothing is written
                // for them.
                if (!eventRecord.isValid()) {
                    Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 253) + eventRecord.getEventName());
                    return -1L;
                }
                SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), eventRecord.getAppId());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 43), eventRecord.getPackageName());
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), eventRecord.getEventName());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 170), Long.valueOf(eventRecord.getTimestamp()));
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), eventRecord.getEventType());
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), eventRecord.getContent());
                long rowId = writableDatabase.insert(HexDecryptUtils.decrypt(new byte[]{}, 46), null, contentValues);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 113) + rowId);
                // count runs another query, so it only runs when debug logging is on.
                if (Logger.isDebug) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 164) + count());
                }
                return rowId;
            } catch (Throwable throwable) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 30) + throwable.getMessage());
                return -1L;
            }
        }
    }

    /**
     * Creates the instance on first use. The context passed to init is not used by the
     * constructor, which takes its Context from AppContext.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each building an instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    public void scheduleTask() {
        BackgroundThread.post(new InitTask(this));
    }

    // An event is due again once the configured interval for its retry count has passed.
    public boolean shouldRetry(long currentTime, long eventTime, int retryCount) {
        // A retry count of zero or below means the event has never failed, so it is always due.
        if (retryCount <= 0) {
            return true;
        }
        // Counts 1 to 3 look up the interval at index count minus one. For example, count 2 uses
        // getInterval(1); with interval 60000, event time 1000 and current time 61000, the gap of
        // 60000 meets the interval, so the event is due. Counts of 4 or more are never returned
        // again.
        if (retryCount < 4) {
            int interval = TrackConfig.getInterval(retryCount - 1);
            return Math.abs(currentTime - eventTime) >= interval;
        }
        return false;
    }

    /**
     * Only the posting is guarded here. A failure inside InsertTask after it has been posted is
     * not caught by this try.
     */
    public void insertAsync(final EventBuilder eventBuilder) {
        try {
            BackgroundThread.post(new InsertTask(this, eventBuilder));
        } catch (Throwable throwable) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 144) + throwable.getMessage());
        }
    }

    /**
     * Returns null on any query failure; otherwise a QueryResult with the number of rows taken,
     * the records, and the end flag.
     */
    public QueryResult queryEvents() {
        synchronized (this.helper) {
            Cursor cursor = null;
            try {
                // Reads the whole table in the decoded sort order. Rows that are not yet due are
                // skipped, but they still move the cursor forward.
                cursor = this.helper.getReadableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 64), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 24));
                int idIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 86));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 89));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 179));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 66));
                int timeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                int dataIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 178));
                int retryIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 206));
                ArrayList<EventRecord> events = new ArrayList<>();
                // One timestamp is captured for the whole scan, so every row is judged against the
                // same moment.
                long currentTimeMillis = System.currentTimeMillis();
                int eventCount = 0;
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryIndex);
                    long time = cursor.getLong(timeIndex);
                    if (shouldRetry(currentTimeMillis, time, retryCount)) {
                        int id = cursor.getInt(idIndex);
                        String data = cursor.getString(dataIndex);
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setData(data);
                        eventRecord.setId(id);
                        eventRecord.setTimestamp(time);
                        eventRecord.setRetryCount(retryCount);
                        events.add(eventRecord);
                        eventCount++;
                        // Caps a batch at 100 records, the same value as MAX_QUERY_COUNT.
                        if (eventCount >= 100) {
                            break;
                        }
                    }
                }
                // Reports whether every stored row has been read.
                boolean reachedEnd = true;
                if (events.size() > 0) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 202) + events.size());
                    // When the loop breaks on the 100th match, the cursor still sits on that row,
                    // so isAfterLast is false and reachedEnd becomes false even if that row was
                    // the last one. A loop that runs out of rows leaves the cursor after the last
                    // row, and reachedEnd stays true. With no records taken, it also stays true.
                    if (!cursor.isAfterLast()) {
                        reachedEnd = false;
                    } else {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 0));
                    }
                }
                return new QueryResult(eventCount, events, reachedEnd);
            } catch (SQLiteBlobTooBigException e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 122), e);
                clearDB();
                return null;
            } catch (Exception e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 62), "", e);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Runs one formatted statement per id inside a single transaction, so either all ids are
     * updated or, on an exception, none are.
     */
    public void markSent(ArrayList<Integer> ids) {
        synchronized (this.helper) {
            try {
                // A null or empty list returns before any database is opened.
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                Base64DecryptUtils.decrypt(new byte[]{}, 245);
                SQLiteDatabase writableDatabase = null;
                try {
                    writableDatabase = this.helper.getWritableDatabase();
                    writableDatabase.beginTransaction();
                    for (Integer id : ids) {
                        int intValue = id;
                        writableDatabase.execSQL(String.format(HexDecryptUtils.decrypt(new byte[]{}, 120),
                                HexDecryptUtils.decrypt(new byte[]{}, 193),
                                Base64DecryptUtils.decrypt(new byte[]{}, 184),
                                Base64DecryptUtils.decrypt(new byte[]{}, 195),
                                Base64DecryptUtils.decrypt(new byte[]{}, 205),
                                Integer.valueOf(intValue)));
                    }
                    // Only this flag makes endTransaction commit. The exception paths call
                    // endTransaction without it, which rolls back every statement of the batch.
                    writableDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 208) + e.getMessage());
                    if (writableDatabase != null) {
                        try {
                            writableDatabase.endTransaction();
                            // The database is closed after each batch; a later getWritableDatabase
                            // call on the helper opens it again.
                            writableDatabase.close();
                        } catch (Exception closeException) {
                            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 130) + closeException.getMessage());
                        }
                    }
                    return;
                } catch (Throwable throwable) {
                    if (writableDatabase != null) {
                        try {
                            writableDatabase.endTransaction();
                            writableDatabase.close();
                        } catch (Exception closeException) {
                            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 246) + closeException.getMessage());
                        }
                    }
                    // Non-Exception throwables are rethrown after cleanup and reach the outer
                    // catch, which only logs them.
                    throw throwable;
                }
                try {
                    writableDatabase.endTransaction();
                    writableDatabase.close();
                } catch (Exception closeException) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 93) + closeException.getMessage());
                }
            } catch (Throwable throwable) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 148) + throwable.getMessage());
            }
        }
    }

    /**
     * Looks for rows matching the decoded condition before deleting, and skips the delete when
     * none match.
     */
    public void deleteUploaded() {
        synchronized (this.helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 69);
                // The single bound argument is the literal 4, the same value as MAX_RETRY_COUNT
                // and the retry count at which shouldRetry stops returning true.
                String[] selectionArgs = {Long.toString(4L)};
                cursor = writableDatabase.query(HexDecryptUtils.decrypt(new byte[]{}, 0), new String[]{}, selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 130));
                if (cursor.getCount() != 0) {
                    int deletedCount = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 33), selection, selectionArgs);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 72) + deletedCount);
                }
                if (Logger.isDebug) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 244) + count());
                }
            } catch (Exception e) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 124) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Deletes rows whose ids are in the list with one statement and returns the number removed. A
     * null or empty list, or a failure, returns 0.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (this.helper) {
            if (ids != null && ids.size() != 0) {
                try {
                    SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                    // Capacity is only a size hint that StringBuilder can exceed. For ids [12,
                    // 345, 6] it is (2 + 1) * 3 + 16 = 25.
                    StringBuilder sb = new StringBuilder((Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16);
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 255));
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                    // The first id is written without a separator and each later one after it,
                    // giving a list like 12,345,6 between the decoded prefix and suffix. Ids are
                    // Integers, so only digits and signs enter the SQL, and no bind arguments are
                    // needed.
                    sb.append(ids.get(0));
                    int size = ids.size();
                    for (int i = 1; i < size; i++) {
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 203));
                        sb.append(ids.get(i));
                    }
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 222));
                    int deletedCount = writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 227), sb.toString(), null);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 73) + deletedCount);
                    if (Logger.isDebug) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 212) + count());
                    }
                    return deletedCount;
                } catch (Exception e) {
                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 73) + e);
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * Number of stored rows as a long. It takes no lock itself; within this class it is called
     * only from methods that already hold the helper lock.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(this.helper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 216));
    }
}
