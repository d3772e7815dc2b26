/*
 * Keeps a per-day file of encrypted events as a fallback store and hands them back through a
 * callback when a flush is allowed. saveEvent appends one line per event, readEvents reads today's
 * lines back, and deleteOldFiles clears the directory, all under the class-wide lock.
 * dispatchCachedEvents starts a CacheFlushTask, which calls readEvents and then deleteOldFiles.
 * Two volatile flags gate this: flushing blocks a new flush while one runs, and available records
 * whether the directory may still hold events. A marker file checked by isFlagAbsent must be
 * absent for dispatch to proceed.
 */
package com.xiaomi.onetrack.database2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.TrackCallback;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StreamUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventCacheFile {
    public static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 132);
    public static final String LOG_TAG_ALT = Base64DecryptUtils.decrypt(new byte[]{}, 197);
    public static final long STATE_DONE = 2;
    public static final long STATE_IDLE = 0;
    public static final long STATE_PENDING = 1;
    private static boolean enabled = false;
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 119);
    /**
     * SimpleDateFormat is not thread-safe, but every use here is inside a static synchronized
     * method, so all uses share the class lock.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 239));
    /**
     * Set to true by dispatchCachedEvents before the task is submitted, and set back to false by
     * CacheFlushTask when it ends.
     */
    private static volatile boolean flushing = false;
    /**
     * Starts true, is cleared when deleteOldFiles finds the directory missing or empty, and is set
     * again after a successful write or a non-empty read.
     */
    private static volatile boolean available = true;
    private static final String prefixName = Base64DecryptUtils.decrypt(new byte[]{}, 209);
    private static final String suffixName = HexDecryptUtils.decrypt(new byte[]{}, 113);

    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Runs the write on the caller's thread, while postEvent hands the event to TaskExecutor
     * instead.
     */
    public static void saveEvent(String eventName, String eventData) {
        writeEventToFile(eventName, eventData);
    }

    // Appends the encrypted event as one line to today's cache file
    private static synchronized void writeEventToFile(String eventName, String eventData) {
        // The name is built from today's date, so each day's events go to a separate file and
        // readEvents only sees the current day's file.
        String fileName = String.format(fileNameFormat, dateFormat.format(new Date()));
        File file = new File(getCacheDir(), fileName);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!file.exists()) {
                // The parent directory is created first when missing, because createNewFile fails
                // if the directory does not exist.
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 208), eventName);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 179), eventData);
            // Each record is a JSON object that is encrypted and then encoded as text, so it fits
            // on one line; readEvents reverses this with decode and then decrypt.
            byte[] encryptedBytes = EventStore.encrypt(json.toString());
            // Append mode keeps earlier lines instead of truncating the file.
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(KeyProvider.encode(encryptedBytes));
            bufferedWriter.newLine();
            // Set only after the line is written, so a failed write leaves the flag unchanged.
            available = true;
        } catch (Exception e) {
            // Errors are logged and swallowed, so the event is dropped and the caller is not told.
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 241) + e.toString());
            e.printStackTrace();
        } finally {
            // The buffered writer is closed first so its buffered line is flushed before the
            // underlying FileWriter closes.
            StreamUtils.closeQuietly(bufferedWriter);
            StreamUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * Returns the argument unchanged.
     */
    public static boolean setFlushing(boolean value) {
        flushing = value;
        return value;
    }

    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 2);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Returns true when the marker file does not exist, which is the only case in which
     * dispatchCachedEvents starts a flush.
     */
    public static boolean isFlagAbsent() {
        return !new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 226)).exists();
    }

    /**
     * A flush may start only when none is running and the cache may hold data.
     */
    public static boolean isAvailable() {
        return !flushing && available;
    }

    public static void postEvent(String eventName, String eventData) {
        TaskExecutor.execute(new EventAddTask(eventName, eventData));
    }

    /**
     * Synchronized so that checking the flags and setting flushing happen as one step, and two
     * concurrent callers cannot both start a flush. With a null callback or a present marker file,
     * nothing happens and flushing stays false.
     */
    public static synchronized void dispatchCachedEvents(TrackCallback trackCallback) {
        if (!isAvailable()) {
            return;
        }
        if (trackCallback != null && isFlagAbsent()) {
            // Set before submitting the task, so a call arriving before the task starts still
            // returns early.
            flushing = true;
            TaskExecutor.execute(new CacheFlushTask(trackCallback));
        }
    }

    /**
     * Leaves exactly one of the two marker files present; createNewFile simply returns false if
     * the file already exists. An IOException is logged together with the requested flag value.
     */
    public static void setUploadFlag(boolean flag) {
        File flagOnFile = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 48));
        File flagOffFile = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 136));
        try {
            if (flag) {
                flagOnFile.createNewFile();
                if (flagOffFile.exists()) {
                    flagOffFile.delete();
                }
            } else {
                flagOffFile.createNewFile();
                if (flagOnFile.exists()) {
                    flagOnFile.delete();
                }
            }
        } catch (IOException e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 157) + flag + HexDecryptUtils.decrypt(new byte[]{}, 35), e);
        }
    }

    /**
     * With includeToday false, the file named for today is kept. Subdirectories are never deleted,
     * and if any remain the directory is not empty, so available stays true.
     */
    public static synchronized void deleteOldFiles(boolean includeToday) {
        try {
            File cacheDir = new File(getCacheDir());
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                available = false;
                return;
            }
            String todayFileName = String.format(fileNameFormat, dateFormat.format(new Date()));
            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && (includeToday || !files[i].getName().equalsIgnoreCase(todayFileName))) {
                    files[i].delete();
                }
            }
            // The directory is listed again after deleting, so any file that failed to delete
            // keeps available true.
            if (cacheDir.listFiles().length == 0) {
                available = false;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 149) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when today's file is missing, and otherwise a list that may be empty.
     */
    public static synchronized List<JSONObject> readEvents() {
        String fileName = String.format(fileNameFormat, dateFormat.format(new Date()));
        File file = new File(getCacheDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        List<JSONObject> events = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                // A line that fails to decode, decrypt or parse ends the loop through the catch,
                // but the events parsed before it are still returned.
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                String decrypted = EventStore.decrypt(KeyProvider.decode(line));
                events.add(new JSONObject(decrypted));
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 22) + e.toString());
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(bufferedReader);
            StreamUtils.closeQuietly(fileReader);
        }
        // Keep only the most recent 100 entries
        if (events.size() > 100) {
            // For example, 130 parsed lines give subList(30, 130), which drops the 30 oldest.
            events = events.subList(events.size() - 100, events.size());
        }
        // An empty result leaves available unchanged.
        if (events.size() > 0) {
            available = true;
        }
        return events;
    }
}
