/*
 * Opens the app's SQLite database and runs one fixed SQL statement when the database file is first
 * created. onUpgrade has an empty body, so raising databaseVersion leaves the stored schema and
 * data unchanged.
 */
package app.cache.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion) {
        super(context, databaseName, cursorFactory, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet.
        db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 159));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
