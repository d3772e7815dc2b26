/*
 * Keeps bitmaps and interaction listeners for reward video ads in one shared instance reached
 * through getInstance, keyed by a long id. Bitmaps sit in a list that putBitmap trims, while
 * listeners sit in a map with no limit and stay until removeListener is called.
 */
package app.ad.reward.cache;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardVideoCache {
    public static RewardVideoCache instance;

    /**
     * Oldest first: putBitmap appends, so trimming from the front drops the oldest entries.
     */
    public List<BitmapEntry> entries = new ArrayList<>();
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    // 单例
    public static RewardVideoCache getInstance() {
        if (instance == null) {
            synchronized (RewardVideoCache.class) {
                instance = new RewardVideoCache();
            }
        }
        return instance;
    }

    public Bitmap getBitmap(long id) {
        int i = indexOfBitmap(id);
        if (i < 0) {
            return null;
        }
        return entries.get(i).bitmap;
    }

    public void removeListener(long id) {
        listeners.remove(id);
    }

    /**
     * Removing first keeps each id at most once and moves a re-put id to the end. When the list
     * reaches 20 entries, only the last 10 are kept, so 20 entries become 10.
     */
    public void putBitmap(long id, Bitmap bitmap) {
        removeBitmap(id);
        entries.add(new BitmapEntry(id, bitmap));
        if (entries.size() >= 20) {
            // 复制为新列表，丢弃最早的 10 条
            entries = new ArrayList<>(entries.subList(10, entries.size()));
        }
    }

    public final void removeBitmap(long id) {
        int i = indexOfBitmap(id);
        if (i >= 0) {
            entries.remove(i);
        }
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long entryId) {
        return listeners.get(entryId);
    }

    /**
     * Linear scan over the list; returns -1 when the id is absent, which getBitmap turns into
     * null.
     */
    public final int indexOfBitmap(long entryId) {
        for (int i = 0; i < entries.size(); i++) {
            BitmapEntry item = entries.get(i);
            if (item != null && item.id == entryId) {
                return i;
            }
        }
        return -1;
    }

    public void putListener(long entryId, RewardVideoAd.RewardVideoInteractionListener interactionListener) {
        listeners.put(entryId, interactionListener);
    }

    public class BitmapEntry {
        public long id;
        public Bitmap bitmap;

        public BitmapEntry(long id, Bitmap bitmap) {
            this.id = id;
            this.bitmap = bitmap;
        }
    }
}
