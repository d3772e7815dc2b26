/*
 * Opens the SQLite database that the config classes read and write, at schema version 1. The first
 * time the database file is created, it runs one SQL statement to set up its contents.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_KEY = null;
    public static final String COLUMN_VALUE = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_TIMESTAMP = null;
    public static final String COLUMN_EXTRA = null;
    public static final String COLUMN_STATUS = null;
    private static final String CREATE_TABLE_SQL = null;
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // The cursor factory argument is null, so SQLite's default factory is used, and the
        // version passed is 1.
        super(context, HexDecryptUtils.decrypt(new byte[]{}, 101), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so this
        // statement runs once unless the file is removed.
        db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 198));
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 9));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
