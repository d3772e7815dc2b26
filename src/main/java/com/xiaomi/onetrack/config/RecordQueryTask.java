/*
 * Looks up one configuration row by key and returns it as a DbRecord. It is a Callable, so it can
 * be handed to an executor, and call simply delegates to queryRecord. queryRecord queries the
 * table through ConfigManager's database helper, maps the first matching row and derives rate from
 * the parsed config JSON. The cursor is closed on every exit path. Exceptions are logged and
 * turned into null, while other throwables are rethrown after closing.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {
    /**
     * Owner whose database helper is fetched through the static ConfigManager.getDbHelper accessor
     * on each query.
     */
    public final ConfigManager dbHelper;
    /**
     * Sole selection argument, bound to the selection's placeholder.
     */
    public final String recordKey;

    public RecordQueryTask(ConfigManager dbHelper, String recordKey) {
        this.dbHelper = dbHelper;
        this.recordKey = recordKey;
    }

    /** Loads the stored record for the key, or returns null if there is none or the query fails. */
    public DbRecord queryRecord() throws Exception {
        Cursor cursor = null;
        try {
            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 242);
            // The selection arguments hold only recordKey, so the selection needs exactly one
            // placeholder. A null column list returns every column.
            cursor = ConfigManager.getDbHelper(this.dbHelper).getWritableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 75), null, selection, new String[]{this.recordKey}, null, null, null);
            int keyIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            int configIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 184));
            int extraIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 226));
            int timestampIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 116));
            // Only the first row is read. Further rows with the same key are ignored, and no row
            // at all gives null.
            if (cursor.moveToNext()) {
                DbRecord dbRecord = new DbRecord();
                dbRecord.key = cursor.getString(keyIndex);
                String configJson = cursor.getString(configIndex);
                // A null or empty config column leaves config null, and parseRate then receives
                // null.
                if (!TextUtils.isEmpty(configJson)) {
                    // Malformed JSON throws here, and the lookup returns null through the
                    // Exception handler.
                    dbRecord.config = new JSONObject(configJson);
                }
                dbRecord.rate = ConfigManager.parseRate(dbRecord.config);
                dbRecord.extra = cursor.getString(extraIndex);
                dbRecord.timestamp = cursor.getLong(timestampIndex);
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 79));
                    }
                }
                return dbRecord;
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 102));
                }
            }
            return null;
        } catch (Exception e) {
            // Failures return null just like a missing row, so callers cannot tell the two apart.
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 243), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeException) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 103));
                }
            }
            return null;
        } catch (Throwable throwable) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 150));
                }
            }
            // Errors and other non-Exception throwables propagate, but only after the cursor is
            // closed.
            throw throwable;
        }
    }

    @Override
    public Object call() throws Exception {
        // Because the Callable is raw, callers must cast the result to DbRecord and handle null.
        return queryRecord();
    }
}
