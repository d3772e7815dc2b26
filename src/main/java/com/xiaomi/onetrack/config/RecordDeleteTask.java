/*
 * Deletes rows matching the given id from the config database on a worker thread, passing the id
 * as a bound argument to the where clause.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class RecordDeleteTask implements Runnable {
    public final ConfigManager owner;
    public final String rowId;

    public RecordDeleteTask(ConfigManager configManager, String rowId) {
        this.owner = configManager;
        this.rowId = rowId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase writableDatabase = ConfigManager.getDbHelper(this.owner).getWritableDatabase();
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 251);
            writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 162), whereClause, new String[]{rowId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
