package app.download.cache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A size-bounded file cache in one directory. Each key has {@code valueCount} files: {@code key.i} once
 * committed, {@code key.i.tmp} while an {@link Entry} writes it. Values are handed out as file paths.
 * When the committed files pass {@code maxSize}, the least recently used keys are deleted. The
 * directory may be shared: only files named {@code key.i} / {@code key.i.tmp} (key of
 * {@code [A-Za-z0-9_-]}, i below {@code valueCount}) are the cache's; others are never touched.
 * The state is read back from those files on open (no journal), so {@code appVersion} is kept only.
 */
public final class DiskLruCache {
    private static final String TMP = ".tmp";
    private static final Pattern FILE_NAME = Pattern.compile("([A-Za-z0-9_-]{1,120})\\.(\\d+)(\\.tmp)?");

    public final File directory;
    public final int appVersion;
    public final int valueCount;
    public final long maxSize;
    public long size;
    // key -> committed size, in access order (eldest first)
    public final LinkedHashMap<String, Long> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    public final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        cache.load();
        return cache;
    }

    public synchronized Entry getEntry(String key) {
        if (editing.contains(key)) {
            return null;
        }
        editing.add(key);
        return new Entry(key);
    }

    public synchronized Snapshot getSnapshot(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!cleanFile(key, i).exists()) {
                return null;
            }
        }
        lruEntries.get(key);
        return new Snapshot(key);
    }

    public synchronized void flush() {
        trimToSize();
    }

    public File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    public File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + TMP);
    }

    private void load() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            Matcher m = FILE_NAME.matcher(file.getName());
            if (!file.isFile() || !m.matches() || Integer.parseInt(m.group(2)) >= valueCount) {
                continue;
            }
            if (m.group(3) != null) {
                file.delete();
                continue;
            }
            String key = m.group(1);
            Long old = lruEntries.get(key);
            lruEntries.put(key, (old == null ? 0L : old) + file.length());
            size += file.length();
        }
    }

    private synchronized void completeEdit(String key, boolean success) {
        editing.remove(key);
        long length = 0;
        for (int i = 0; i < valueCount; i++) {
            File dirty = dirtyFile(key, i);
            if (!success) {
                dirty.delete();
                continue;
            }
            File clean = cleanFile(key, i);
            if (dirty.exists()) {
                clean.delete();
                dirty.renameTo(clean);
            }
            length += clean.length();
        }
        if (success) {
            Long old = lruEntries.put(key, length);
            size += length - (old == null ? 0L : old);
            trimToSize();
        }
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = lruEntries.entrySet().iterator();
        List<String> removed = new ArrayList<>();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            if (editing.contains(eldest.getKey())) {
                continue;
            }
            removed.add(eldest.getKey());
            size -= eldest.getValue();
            it.remove();
        }
        for (String key : removed) {
            for (int i = 0; i < valueCount; i++) {
                cleanFile(key, i).delete();
            }
        }
    }

    /**
     * An edit of one key: its values are written to the paths {@link #getString} gives, then committed or aborted.
     */
    public final class Entry {
        public final String key;
        public boolean done;

        Entry(String key) {
            this.key = key;
        }

        public String getString(int index) {
            return dirtyFile(key, index).getAbsolutePath();
        }

        public void commit() {
            if (!done) {
                done = true;
                completeEdit(key, true);
            }
        }

        public void abort() {
            if (!done) {
                done = true;
                completeEdit(key, false);
            }
        }
    }

    /**
     * The committed values of one key, as file paths.
     */
    public final class Snapshot {
        public final String key;

        Snapshot(String key) {
            this.key = key;
        }

        public String getString(int index) {
            File file = cleanFile(key, index);
            file.setLastModified(System.currentTimeMillis());
            return file.getAbsolutePath();
        }

        public void close() {
        }
    }
}
