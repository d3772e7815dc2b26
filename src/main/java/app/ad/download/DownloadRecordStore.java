/*
 * Persists DownloadRecord lists as a Gson JSON string in a lazily created PrefsStore, along with
 * an integer record count and a separate timestamp. saveRecords merges new records into what
 * loadRecords returns, sorts them by time and rewrites both the JSON and the count. removeRecord
 * drops one record by id and rewrites both in the same way. Records are matched only by id,
 * through indexOf.
 */
package app.ad.download;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.PrefsStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadRecordStore {

    /**
     * Created on first use by getStore; every method here goes through getStore, so none of them
     * reads this field while it is still null.
     */
    public static PrefsStore keyValueStore;

    public static int getRecordCount() {
        return getStore().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 120), 0);
    }

    /**
     * Relies on the stored count rather than parsing the JSON, so the answer is only as accurate
     * as the last count written.
     */
    public static boolean isEmpty() {
        return getRecordCount() == 0;
    }

    public static PrefsStore getStore() {
        if (keyValueStore == null) {
            keyValueStore = new PrefsStore(HexDecryptUtils.decrypt(new byte[]{}, 175));
        }
        return keyValueStore;
    }

    public static void clear() {
        getStore().clear();
    }

    public static void saveTimestamp(long timestamp) {
        getStore().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 113), timestamp);
    }

    /**
     * Scans linearly and returns the first position whose id equals the id of record, skipping
     * null entries, or -1 if none matches. record itself must not be null, since its id is read on
     * every step.
     */
    public static int indexOf(List<DownloadRecord> list, DownloadRecord record) {
        for (int i = 0; i < list.size(); i++) {
            DownloadRecord item = list.get(i);
            if (item == null) {
                continue;
            }
            if (item.getId() == record.getId()) {
                return i;
            }
        }
        return -1;
    }

    public static List<DownloadRecord> loadRecords() {
        final String key = Base64DecryptUtils.decrypt(new byte[]{}, 88);
        final String string = getStore().getString(key, null);
        // Returns null both when nothing is stored and when the JSON fails to parse; a parse error
        // is logged, not thrown.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        List<DownloadRecord> list = null;
        try {
            Type type = new TypeToken<List<DownloadRecord>>() {
            }.getType();
            list = GsonHolder.b().fromJson(string, type);
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 190),
                    e.getMessage());
        }
        return list;
    }

    /**
     * Merges the given records into the stored ones; with {@code delete} set, stored
     * records with the same id are replaced. The result is kept sorted by time.
     */
    public static void saveRecords(List<DownloadRecord> list, boolean delete) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<DownloadRecord> oldList = loadRecords();
        // With no stored list, the given list is sorted and saved as it is, so the caller's own
        // list is reordered in place. Without delete, incoming records whose id is already stored
        // are appended as duplicates.
        if (oldList != null) {
            if (delete) {
                // Matches are collected first and removed afterwards, so oldList is not changed
                // while indexOf scans it. removeAll compares with equals, which DownloadRecord
                // does not override, so it removes exactly these stored instances.
                List<DownloadRecord> deleteList = new ArrayList<>();
                for (DownloadRecord adDeliveryData : list) {
                    int index = indexOf(oldList, adDeliveryData);
                    if (index != -1) {
                        deleteList.add(oldList.get(index));
                    }
                }
                oldList.removeAll(deleteList);
            }
            oldList.addAll(list);
            list = oldList;
        }
        // Sorts in ascending order of time. Collections.sort is stable, so records with equal
        // times keep their merged order; for example, times 30, 10, 20 are saved as 10, 20, 30.
        Collections.sort(list, new Comparator<DownloadRecord>() {
            @Override
            public int compare(DownloadRecord o1, DownloadRecord o2) {
                if (o1.getTime() == o2.getTime()) {
                    return 0;
                }
                return o1.getTime() < o2.getTime() ? -1 : 1;
            }
        });
        final String key = Base64DecryptUtils.decrypt(new byte[]{}, 108);
        final String string = GsonHolder.b().toJson(list);
        getStore().putString(key, string);

        final String recordCountKey = Base64DecryptUtils.decrypt(new byte[]{}, 139);

        getStore().putInt(recordCountKey, list.size());
    }

    public static long getTimestamp() {
        return getStore().getLong(Base64DecryptUtils.decrypt(new byte[]{}, 220), 0);
    }

    public static DownloadRecord getFirstRecord() {
        final List<DownloadRecord> list = loadRecords();
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Finds the first non-null entry in stored order; returns null if the list is absent,
        // empty or holds only nulls.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                continue;
            }
            index = i;
            break;
        }
        if (index == -1) {
            return null;
        }
        return list.get(index);
    }

    public static void removeRecord(DownloadRecord record) {
        // When the count is nonzero but no list can be loaded, a count of 0 is written and nothing
        // else changes.
        if (isEmpty()) {
            return;
        }
        List<DownloadRecord> list = loadRecords();
        if (list == null || list.isEmpty()) {
            getStore().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 201), 0);
            return;
        }
        // Only the first record with a matching id is removed; an id that is not found leaves
        // storage untouched.
        final int indexOf = indexOf(list, record);
        if (indexOf == -1) {
            return;
        }
        list.remove(indexOf);
        final String key = Base64DecryptUtils.decrypt(new byte[]{}, 142);
        final String string = GsonHolder.b().toJson(list);
        getStore().putString(key, string);

        final String recordCountKey = Base64DecryptUtils.decrypt(new byte[]{}, 155);
        getStore().putInt(recordCountKey, list.size());
    }

}
