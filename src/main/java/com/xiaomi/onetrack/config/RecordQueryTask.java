package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {
    public final ConfigManager dbHelper;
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
            cursor = ConfigManager.getDbHelper(this.dbHelper).getWritableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 75), null, selection, new String[]{this.recordKey}, null, null, null);
            int columnIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            int columnIndex2 = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 184));
            int columnIndex3 = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 226));
            int columnIndex4 = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 116));
            if (cursor.moveToNext()) {
                DbRecord dbRecord = new DbRecord();
                dbRecord.key = cursor.getString(columnIndex);
                String string = cursor.getString(columnIndex2);
                if (!TextUtils.isEmpty(string)) {
                    dbRecord.config = new JSONObject(string);
                }
                dbRecord.rate = ConfigManager.parseRate(dbRecord.config);
                dbRecord.extra = cursor.getString(columnIndex3);
                dbRecord.timestamp = cursor.getLong(columnIndex4);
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
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 243), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 103));
                }
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 150));
                }
            }
            throw th;
        }
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
