// Stand-in for Tencent MMKV (com.tencent.mmkv:mmkv AAR, native code only for devices): keeps each store's values in one JSON file under the root dir.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static String rootDir;

    private final File file;
    // values are String, Integer, Long, Float, Boolean; each kept with its type in the file
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode argument is ignored here. Each process reads the file only once, when it first
     * opens the store, so it never sees later writes from another process. MMKV's
     * MULTI_PROCESS_MODE instead shares changes across processes.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        synchronized (instances) {
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID + ".json"));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    /**
     * Only String, Integer, Long, Float and Boolean entries are copied and counted, so a string
     * set is dropped. MMKV imports string sets as well.
     */
    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        int count = 0;
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object v = entry.getValue();
            if (v instanceof String || v instanceof Integer || v instanceof Long
                    || v instanceof Float || v instanceof Boolean) {
                values.put(entry.getKey(), v);
                count++;
            }
        }
        save();
        return count;
    }

    /**
     * MMKV's putters return the editor for chaining, but this one returns nothing. Each put also
     * rewrites the whole file at once, where MMKV appends to a memory-mapped file.
     */
    public synchronized void putInt(String key, int value) {
        values.put(key, value);
        save();
    }

    public synchronized int getInt(String key, int defValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defValue;
    }

    public synchronized void putLong(String key, long value) {
        values.put(key, value);
        save();
    }

    public synchronized long getLong(String key, long defValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defValue;
    }

    public synchronized void putFloat(String key, float value) {
        values.put(key, value);
        save();
    }

    public synchronized float getFloat(String key, float defValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defValue;
    }

    public synchronized void putBoolean(String key, boolean value) {
        values.put(key, value);
        save();
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    public synchronized void putString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        save();
    }

    public synchronized String getString(String key, String defValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public synchronized void remove(String key) {
        values.remove(key);
        save();
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    // file layout: {"key": ["type", value], ...}
    private void load() {
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            JSONObject json = new JSONObject(new String(data, 0, off, StandardCharsets.UTF_8));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray entry = json.getJSONArray(key);
                String type = entry.getString(0);
                switch (type) {
                    case "i": values.put(key, entry.getInt(1)); break;
                    case "l": values.put(key, entry.getLong(1)); break;
                    case "f": values.put(key, (float) entry.getDouble(1)); break;
                    case "b": values.put(key, entry.getBoolean(1)); break;
                    default: values.put(key, entry.getString(1)); break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void save() {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                String type = v instanceof Integer ? "i" : v instanceof Long ? "l" : v instanceof Float ? "f"
                        : v instanceof Boolean ? "b" : "s";
                JSONArray entry = new JSONArray();
                entry.put(type);
                entry.put(v instanceof Float ? (double) (Float) v : v);
                json.put(e.getKey(), entry);
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
