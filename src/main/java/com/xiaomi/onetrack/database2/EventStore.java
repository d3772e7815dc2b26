/*
 * Keeps events in a local SQLite table as encrypted JSON blobs and hands them back in size-limited
 * batches. A single EventStore is built lazily by init or getInstance, and its constructor opens
 * the DatabaseHelper and queues a cleanup task on BackgroundWorker. enqueueEvent posts an
 * EventSaveTask, and writeEvent validates, encrypts and inserts one event. queryEvents reads rows
 * back in query order, decrypts them and collects their ids for the caller to pass to
 * deleteEvents. writeEvent and deleteEvents both lock on dbHelper and both update TrackConfig's
 * enabled flag: off after a stored insert, and on again only when a delete leaves the table empty.
 */
package com.xiaomi.onetrack.database2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.TrackConfig;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventBuilder;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {
    private static final String TAG =
            Base64DecryptUtils.decrypt(new byte[]{}, 92);
    private static final String TABLE_NAME =
            HexDecryptUtils.decrypt(new byte[]{}, 188);

    /**
     * One shared receiver object; registerActionReceiver registers this same instance with
     * whatever context init receives, once per init call.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();

    private static EventStore instance;
    private static final boolean DEBUG = false;
    private DatabaseHelper dbHelper;

    private static final int MAX_COUNT = 300;

    private static final int MAX_AGE_DAYS = 7;

    // Upper bound for the summed JSON length of one batch, and for a single encrypted record
    private static final int MAX_BATCH_SIZE = 300 << 10;
    /**
     * Worked values: 300 << 10 is 307200 JSON characters per batch, and 200 << 10 is 204800 bytes
     * per encrypted record.
     */
    private static final int MAX_RECORD_SIZE = 200 << 10;

    /**
     * Listens for two fixed actions. Nothing here unregisters the receiver, and init calls this
     * even when the singleton already exists, so each init call registers it again.
     */
    private static void registerActionReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 225));
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 238));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Private so instances come only from init. The context comes from AppContext rather than from
     * init's argument, and the cleanup task is queued before any caller can use the store.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
    }
    /**
     * A null where clause matches every row, so this empties the table and swallows any failure.
     * queryEvents uses it when a stored blob is too big to read.
     */
    private void clearTable(){
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 6), null,
                    null);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 131));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row count via DatabaseUtils.queryNumEntries; deleteEvents uses it to decide whether tracking
     * is re-enabled.
     */
    public long getEventCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 153));
    }

    /**
     * Opens the event database at version 1. onCreate runs one fixed statement when the file is
     * first created, and onUpgrade does nothing because the version constant is 1.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public static final String CREATE_TABLE_A = null;
        public static final String CREATE_TABLE_B = null;
        public static final String CREATE_TABLE_C = null;
        public static final String CREATE_TABLE_D = null;
        public static final String CREATE_TABLE_E = null;
        public static final String CREATE_TABLE_F = null;
        public static final String CREATE_TABLE_G = null;
        public static final String CREATE_TABLE_H = null;
        public static final String CREATE_TABLE_I = null;
        private static final int DATABASE_VERSION = 1;
        private static final String CREATE_SQL = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 68),
                    null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 162));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Static accessor to the helper, whose object is also the lock that writeEvent and
     * deleteEvents hold.
     */
    public static DatabaseHelper getDatabaseHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * Holding the dbHelper lock keeps this insert from interleaving with deleteEvents. Invalid
     * events are logged with their name and dropped without touching the database.
     */
    private void writeEvent(EventBuilder event) {
        synchronized (dbHelper) {
            if (!event.isValid()) {
                Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 85),
                        Base64DecryptUtils.decrypt(new byte[]{}, 13)
                                + (event.getEventName()));
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), event.getAppId());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), event.getPackageName());
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 234), event.getEventName());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), event.getPriority());
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 108), System.currentTimeMillis());
            byte[] encryptData = encrypt(event.getData().toString());
            // The size check comes after encryption, so the limit applies to ciphertext bytes, not
            // JSON text. An oversized event is logged and discarded, never stored.
            if (encryptData.length > MAX_RECORD_SIZE) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 216));
                return;
            }
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), encryptData);
            long code = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 77), null, contentValues);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{},
                    139) + code);
            // SQLiteDatabase.insert returns -1 on failure, so the follow-up steps run only when a
            // row was actually written.
            if (code != -1) {
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},
                            218), Base64DecryptUtils.decrypt(new byte[]{}, 204) + getEventCount());
                }
                long time = System.currentTimeMillis();
                // Only events whose name equals one fixed string record their insert time in
                // PrefsUtil.
                if (HexDecryptUtils.decrypt(new byte[]{}, 185).equals(event.getEventName())) {
                    PrefsUtil.setLastEventTime(time);
                }
                // Any stored row disables TrackConfig; deleteEvents turns it back on only after
                // the table empties.
                TrackConfig.setEnabled(false);
            }
        }
    }

    /**
     * Writes synchronously on the calling thread; enqueueEvent is the path that defers the work to
     * BackgroundWorker.
     */
    public static void insertEvent(EventStore store, EventBuilder event) {
        store.writeEvent(event);
    }

    /**
     * Creates the store on first use with the application context, which also registers the
     * receiver.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * Double-checked lock, so concurrent first calls build one EventStore; the receiver
     * registration below runs outside the check on every call.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerActionReceiver(context);
    }

    /**
     * Returns at once and the save runs later on BackgroundWorker, so callers cannot rely on the
     * row existing when this returns.
     */
    public synchronized void enqueueEvent(EventBuilder event) {
        BackgroundWorker.post(new EventSaveTask(this, event));
    }

    /**
     * Key material from KeyProvider becomes a hex string, and that string's bytes are the AES key.
     * decrypt derives the key the same way, so both must see the same key for stored rows to stay
     * readable. Text uses the platform default charset, as new String in decrypt does.
     */
    public static byte[] encrypt(String data) {
        String secretKey = HashUtil.toHexString(KeyProvider.getKey(), true);
        return AesUtil.encryptAes(data.getBytes(), secretKey.getBytes());
    }

    public static String decrypt(byte[] encryptedData) {
        String secretKey = HashUtil.toHexString(KeyProvider.getKey(), true);
        byte[] decryptedData = AesUtil.decryptAes(encryptedData, secretKey.getBytes());
        return new String(decryptedData);
    }

    /**
     * Returns null when the table is empty, when the first row's value in the network column
     * exceeds networkType, or on any error. Otherwise it returns a batch of parsed JSON objects
     * with their ids, in the order set by the query's sort column.
     */
    public EventBatch queryEvents(int networkType) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{},
                    40), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{}, 237));

            int idIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 109));
            int appCodeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            int versionIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 69));
            int tableVersionIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 124));
            int networkIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            int blobIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 243));
            int timestampIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 37));

            JSONArray data = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean isLimited = true;
            int recordCount = 0;
            int totalSize = 0;

            int maxBatchSize = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long timestamp = cursor.getLong(timestampIndex);
                cursor.getString(appCodeIndex);
                byte[] blobData = cursor.getBlob(blobIndex);
                String jsonString = null;
                // A row with no blob, or whose text is not a JSON object, fails in the parse below
                // and is skipped. Its id is not collected, so deleteEvents will not remove it.
                if (blobData != null) {
                    jsonString = decrypt(blobData);
                }
                // Only the first record decides whether this batch may be sent
                if (isLimited) {
                    // Example: if the first row holds 2 and networkType is 1, null is returned at
                    // once. If it holds 1, the loop continues and later rows are not checked.
                    maxBatchSize = cursor.getInt(networkIndex);
                    if (maxBatchSize > networkType) {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 153),
                                Base64DecryptUtils.decrypt(new byte[]{}, 131) + networkType
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 58) + maxBatchSize);
                        return null;
                    }
                    isLimited = false;
                }
                try {
                    JSONObject validData = new JSONObject(jsonString);
                    data.put(validData);
                    ids.add(id);
                    recordCount++;
                    // The batch size counts characters of the decrypted JSON, not ciphertext
                    // bytes.
                    totalSize += jsonString.length();
                } catch (Exception e) {
                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 227), e);
                }

                // The check runs after the row is added, so a batch can pass the limit by one
                // record: with 300000 characters collected, a 10000-character row still goes in,
                // making 310000, and then the loop stops.
                if (totalSize >= MAX_BATCH_SIZE) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 208) + totalSize);
                    break;
                }
            }

            if (ids.size() > 0) {
                // Reading past the last row leaves the cursor after the end, and the batch flag
                // becomes true. Otherwise the loop broke on size with the cursor still on the last
                // row added, and the flag is true only if that row's network value exceeds
                // networkType.
                if (cursor.isAfterLast()) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 181));
                    networkType = 1;
                } else {
                    networkType = cursor.getInt(networkIndex) > networkType ? 1 : 0;
                }
                // recordCount equals ids.size() here, since both grow only on a successful parse.
                return new EventBatch(data, recordCount, ids, networkType != 0);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 24), e);
            clearTable();
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 23), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The constructor calls this once, so cleanup is queued as the store is created.
     */
    public void scheduleCleanup() {
        BackgroundWorker.post(new OldRecordCleanupTask(this));
    }

    /**
     * Returns the number of rows deleted, or 0 for a null or empty list or on any exception. Runs
     * under the dbHelper lock shared with writeEvent.
     */
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            int code = 0;
            try {
                if (ids == null || ids.size() == 0) {
                    return 0;
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Buffer size is estimated from the first id's digit count plus one per id, plus
                // 16: three four-digit ids give 3 * 5 + 16 = 31. Longer later ids only make the
                // builder grow.
                int length = Long.toString(ids.get(0)).length() + 1;
                int capacity = ids.size() * length + 16;
                StringBuilder sb = new StringBuilder(capacity);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 208));

                // The selection is built from fixed fragments with the ids appended directly in
                // list order, so no selection arguments are passed to delete.
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 130)).append(ids.get(0));
                for (int i = 1, size = ids.size(); i < size; ++i) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 246)).append(ids.get(i));
                }
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 188));

                code = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 126), sb.toString(), null);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{45, 91, 62, 80, 36, 105, 8, 102, 7, 96, 5, 119}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 107) + code);
                // Counts through the singleton rather than this object. An empty table re-enables
                // TrackConfig, and any remaining row keeps it off.
                long dbCount = getInstance().getEventCount();
                TrackConfig.setEnabled(dbCount == 0);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{},
                        19) + dbCount);
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 135) + e);
                code = 0;
            }
            return code;
        }
    }
}
