/*
 * Keeps a cache of per-project configuration records that it reads from a local SQLite database,
 * and answers typed lookups against them. Reads go through getConfigItem or findEntry, which call
 * loadConfig whenever a key is missing from configCache or is flagged in dirtyFlags. loadConfig
 * runs a query on BackgroundWorker and waits at most five seconds for it. saveItems upserts rows
 * in one transaction and flags each written key, so the next read reloads it. The single instance
 * is built the first time InstanceHolder is touched, and its DatabaseHelper uses AppContext's
 * context, so that context must exist before the first getInstance call.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database2.BackgroundWorker;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = null;
    /**
     * Returned by getDuration when the key is empty, when no record can be loaded, or when the
     * lookup throws.
     */
    private static final int DEFAULT_VALUE = 100;
    private DatabaseHelper dbHelper;
    /**
     * Holds the last record loaded for each key. The shown code only adds or replaces entries here
     * and never removes one, so a failed reload keeps serving the older record.
     */
    private ConcurrentHashMap<String, DbRecord> configCache = new ConcurrentHashMap<>();
    // An entry set to true means the cached record must be reloaded from the database
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();

    private ConfigManager() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Static bridge to the private dbHelper, for code outside this class that holds a manager
     * reference.
     */
    public static DatabaseHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    /**
     * Runs saveItems on the caller's thread. The raw list must hold only DbRecord elements; any
     * other element makes the loop throw ClassCastException, which saveItems catches, and the
     * whole batch is then rolled back.
     */
    public static void storeItems(ConfigManager manager, ArrayList list) {
        manager.saveItems(list);
    }

    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {}

        public static ConfigManager get() {
            return INSTANCE;
        }
    }

    /**
     * Blocks with no timeout until the delete task finishes. A failure inside the task comes back
     * as an ExecutionException and is only printed. The cached record and dirty flag for projectId
     * are left as they are.
     */
    public void removeConfig(String projectId) {
        RecordDeleteTask task = new RecordDeleteTask(this, projectId);
        FutureTask<Integer> futureTask = new FutureTask<>(task, null);
        BackgroundWorker.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * findEntry picks the entry whose tag matches eventKey, and the named field is read strictly
     * from it. A missing entry returns defVal. A missing field or one that cannot be converted
     * makes getBoolean throw, which also returns defVal. The string "true" is coerced to true.
     */
    public boolean isEnabled(String cfgKey, String eventKey, String configName, boolean defVal) {
        try {
            JSONObject rule = findEntry(cfgKey, eventKey);
            if (rule == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 139),
                    HexDecryptUtils.decrypt(new byte[]{}, 156));
                return defVal;
            }
            return rule.getBoolean(configName);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 15),
                HexDecryptUtils.decrypt(new byte[]{}, 78)
                 + e.toString());
            return defVal;
        }
    }

    /**
     * On Android, org.json's getString coerces non-string values, so a stored number 5 comes back
     * as "5". A field that is absent throws and yields defVal.
     */
    public String getString(String cfgKey, String eventKey, String configName, String defVal) {
        try {
            JSONObject rule = findEntry(cfgKey, eventKey);
            if (rule == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 158),
                    Base64DecryptUtils.decrypt(new byte[]{}, 109));
                return defVal;
            }
            return rule.getString(configName);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 148),
                Base64DecryptUtils.decrypt(new byte[]{}, 232)
                 + e.toString());
            return defVal;
        }
    }

    /**
     * A stored double such as 3.7 is truncated to 3, and a numeric string such as "12" is parsed
     * to 12. Any other value throws and returns defVal.
     */
    public int getInt(String cfgKey, String eventKey, String configName, int defVal) {
        try {
            JSONObject rule = findEntry(cfgKey, eventKey);
            if (rule == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 189),
                    HexDecryptUtils.decrypt(new byte[]{}, 142));
                return defVal;
            }
            return rule.getInt(configName);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                Base64DecryptUtils.decrypt(new byte[]{}, 154)
                 + e.toString());
            return defVal;
        }
    }

    public long getLong(String cfgKey, String eventKey, String configName, long defVal) {
        try {
            JSONObject rule = findEntry(cfgKey, eventKey);
            if (rule == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 35),
                    Base64DecryptUtils.decrypt(new byte[]{}, 199));
                return defVal;
            }
            return rule.getLong(configName);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                Base64DecryptUtils.decrypt(new byte[]{}, 214)
                 + e.toString());
            return defVal;
        }
    }

    public double getDouble(String cfgKey, String eventKey, String configName, double defVal) {
        try {
            JSONObject rule = findEntry(cfgKey, eventKey);
            if (rule == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 249),
                    Base64DecryptUtils.decrypt(new byte[]{}, 166));
                return defVal;
            }
            return rule.getDouble(configName);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 153),
                Base64DecryptUtils.decrypt(new byte[]{}, 148)
                 + e.toString());
            return defVal;
        }
    }

    /**
     * Unlike the four-argument overload, this reads the flag from the record's top-level config
     * object and not from a tagged entry. A missing record, missing flag or any exception all give
     * false.
     */
    public boolean isEnabled(String projId, String flag) {
        boolean result = false;
        try {
            DbRecord record = getConfigItem(projId);
            if (record != null && record.config != null && record.config.has(flag)) {
                result = record.config.optBoolean(flag);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 128),
                Base64DecryptUtils.decrypt(new byte[]{}, 196)
                 + e.toString());
        }
        return result;
    }

    /**
     * Returns null for an empty argument, on any failure, or when no entry's tag equals the given
     * tag. When tags repeat, the first matching entry in array order wins.
     */
    private JSONObject findEntry(String projId, String tag) {
        if (TextUtils.isEmpty(projId) || TextUtils.isEmpty(tag)) {
            return null;
        }
        try {
            // The reload rule matches getConfigItem. A failed reload leaves the dirty flag set, so
            // every later call tries again.
            if (configCache.get(projId) == null || 
                (dirtyFlags.containsKey(projId) && dirtyFlags.get(projId))) {
                loadConfig(projId);
            }

            DbRecord cfgRow = configCache.get(projId);
            if (cfgRow != null && cfgRow.config != null) {
                JSONArray list = cfgRow.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 243));
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        // getJSONObject throws on an element that is not an object, and the catch
                        // below then ends the whole scan with null, even if a later element would
                        // match.
                        JSONObject entry = list.getJSONObject(i);
                        if (TextUtils.equals(tag, entry.optString(Base64DecryptUtils.decrypt(new byte[]{}, 138)))) {
                            if (Logger.debugEnabled) {
                                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 138), 
                                    Base64DecryptUtils.decrypt(new byte[]{}, 101) + 
                                    (entry != null ? entry.toString() : ""));
                            }
                            return entry;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 168), 
                HexDecryptUtils.decrypt(new byte[]{}, 1) + e.toString());
        }
        return null;
    }

    /**
     * Posts a batch task to BackgroundWorker and returns at once without waiting, so the caller
     * gets no result or error from it.
     */
    public void saveItemsAsync(ArrayList<DbRecord> list) {
        BatchInsertTask task = new BatchInsertTask(this, list);
        BackgroundWorker.post(task);
    }

    // Inserts each record, or updates it when a row with the same id already exists
    private void saveItems(ArrayList<DbRecord> rows) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Every row is committed together. Any exception skips setTransactionSuccessful, so
            // endTransaction rolls back the whole batch. Keys flagged before the failure stay
            // dirty, which only forces an extra reload.
            db.beginTransaction();
            String whereId = HexDecryptUtils.decrypt(new byte[]{}, 178);
            for (DbRecord rec : rows) {
                ContentValues cv = new ContentValues();
                cv.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), rec.key);
                cv.put(HexDecryptUtils.decrypt(new byte[]{}, 200), rec.timestamp);
                // A null config or extra leaves that column out of the values. An update then
                // keeps the stored value, and an insert leaves the column unset.
                if (rec.config != null) {
                    cv.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), rec.config.toString());
                }
                if (rec.extra != null) {
                    cv.put(HexDecryptUtils.decrypt(new byte[]{}, 64), rec.extra);
                }
                // Counts rows with this key to choose between update and insert. The count runs
                // inside the same transaction, so a key listed twice is inserted first and then
                // updated by its second occurrence.
                long existCount = DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 92),
                    whereId, new String[]{rec.key});

                if (existCount > 0) {
                    int upd = db.update(Base64DecryptUtils.decrypt(new byte[]{}, 152), cv, whereId, new String[]{rec.key});
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 168) + upd);
                } else {
                    long id = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 166), null, cv);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 98) + id);
                }
                // Forces the next getConfigItem or findEntry for this key to reload from the
                // database.
                dirtyFlags.put(rec.key, true);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 206), e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 56) + e);
            }
        }
    }

    /**
     * On timeout or failure the error is only logged. The timed-out task is not cancelled, and its
     * result is discarded. A null record leaves both the cache and the dirty flag unchanged. The
     * flag is cleared only after a fresh record has been cached.
     */
    public void loadConfig(String cfgKey) {
        RecordQueryTask task = new RecordQueryTask(this, cfgKey);
        FutureTask<DbRecord> futureTask = new FutureTask<>(task);
        BackgroundWorker.post(futureTask);
        try {
            DbRecord record = futureTask.get(5L, TimeUnit.SECONDS);
            if (record != null) {
                configCache.put(cfgKey, record);
                dirtyFlags.put(cfgKey, false);
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 90),
                        Base64DecryptUtils.decrypt(new byte[]{}, 12) + cfgKey + Base64DecryptUtils.decrypt(new byte[]{}, 75) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 163),
                 HexDecryptUtils.decrypt(new byte[]{}, 86) + e.toString());
        }
    }

    /**
     * Returns null for an empty key. Otherwise it returns whatever is cached once the reload
     * attempt is over, which can be an older record or null if loading failed.
     */
    public DbRecord getConfigItem(String cfgKey) {
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 6) + cfgKey);
        if (TextUtils.isEmpty(cfgKey)) {
            return null;
        }
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 192),
                 Base64DecryptUtils.decrypt(new byte[]{}, 203) + dirtyFlags + HexDecryptUtils.decrypt(new byte[]{}, 186) + String.valueOf(configCache.get(cfgKey)));
        try {
            if (configCache.get(cfgKey) == null || (dirtyFlags.containsKey(cfgKey) && dirtyFlags.get(cfgKey))) {
                loadConfig(cfgKey);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 81) + e.getMessage());
        }
        return configCache.get(cfgKey);
    }

    /**
     * Returns "" only when there is no record. A record whose extra is null gives null.
     */
    public String getConfigValue(String cfgKey) {
        DbRecord record = getConfigItem(cfgKey);
        return (record != null) ? record.extra : "";
    }

    /**
     * Gives 0 when there is no record, no config, or the field is absent or not numeric.
     */
    public int getConfigInt(String cfgKey) {
        DbRecord record = getConfigItem(cfgKey);
        int result = 0;
        if (record != null && record.config != null) {
            result = record.config.optInt(HexDecryptUtils.decrypt(new byte[]{}, 14));
        }
        return result;
    }

    /**
     * optString returns "" for an absent field, so every failure path yields "".
     */
    public String getConfigString(String cfgKey) {
        DbRecord record = getConfigItem(cfgKey);
        return (record != null && record.config != null) ? record.config.optString(HexDecryptUtils.decrypt(new byte[]{}, 89)) : "";
    }

    // Uses the event's own value when present, otherwise the record's stored duration
    public long getDuration(String cfgKey, String methodKey) {
        long defaultValue = DEFAULT_VALUE;
        if (TextUtils.isEmpty(cfgKey)) {
            return defaultValue;
        }
        try {
            // This load step checks only for absence. A dirty flag is handled by findEntry inside
            // getInt, which reloads before reading.
            if (configCache.get(cfgKey) == null) {
                loadConfig(cfgKey);
            }
            if (configCache.get(cfgKey) != null) {
                // -1 marks "no value for this event": either no entry matched methodKey or the
                // field is missing. For example, an entry value of 30 returns 30, while no entry
                // and a record rate of 50 returns 50. A stored value of exactly -1 also falls back
                // to the rate.
                int duration = getInt(cfgKey, methodKey, Base64DecryptUtils.decrypt(new byte[]{}, 94), -1);
                if (duration == -1) {
                    DbRecord record = configCache.get(cfgKey);
                    if (record != null) {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 133) + record.rate);
                        return record.rate;
                    }
                }
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 58) + duration);
                return duration;
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 136) + e.toString());
        }
        // Reached when the record is still missing after loadConfig, for example after a timeout,
        // or when an exception was caught.
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 111));
        return defaultValue;
    }

    // Reads a rate in the range 0..100, falling back to 100
    private static int readRate(JSONObject config) {
        try {
            // optInt falls back to 100 when the field is absent or not numeric. Values outside
            // 0..100 are also replaced, so 150 and -5 both give 100 while 40 stays 40. A null
            // config throws inside optInt and is caught, giving 100 as well.
            int rate = config.optInt(HexDecryptUtils.decrypt(new byte[]{}, 32), 100);
            if (rate >= 0 && rate <= 100) {
                return rate;
            }
            return 100;
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                     HexDecryptUtils.decrypt(new byte[]{}, 177) + e.getMessage());
            return 100;
        }
    }

    /**
     * Public entry point to the private range-checked reader, so other code can parse a rate from
     * a raw JSON entry.
     */
    public static int parseRate(JSONObject entry) {
        return readRate(entry);
    }
}
