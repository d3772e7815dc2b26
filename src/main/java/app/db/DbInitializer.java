package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.cache.sync.DatabaseHelper;
import app.config.store.LogUtil;

/**
 * Opens the app's local database (created through {@link DatabaseHelper} on first open); the splash view's
 * three-tap debug call.
 */
public final class DbInitializer {
    public static final String TAG = "DbInitializer";
    public static final String DB_NAME = "cache_sync.db";
    public static final int DB_VERSION = 1;

    public static DatabaseHelper helper;

    private DbInitializer() {
    }

    public static synchronized SQLiteDatabase init(Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        LogUtil.logInfo(TAG, "database open: " + db.getPath());
        return db;
    }
}
