/*
 * Adapts a DiskLruCache to CacheStore, storing each URL under its MD5 hash with a single value.
 * getCached fetches an entry and parks it in a map by URL until remove commits or aborts it and
 * flushes. readFully reads the stored value through a snapshot. Failures are logged and turned
 * into null or false.
 */
package app.download.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.Md5Utils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskCache implements CacheStore {

    public DiskLruCache diskCache;
    /**
     * Keyed by the raw URL, not its hash, and holds the entries handed out by getCached until
     * remove finishes them.
     */
    public ConcurrentHashMap<String, DiskLruCache.Entry> entries = new ConcurrentHashMap<>();

    /**
     * The last three arguments give a version of 1, one value per key (so index 0 is the only
     * value) and the byte cap. Any failure returns null instead of throwing.
     */
    public static DiskCache open(String dir, long maxSize) {
        try {
            DiskCache cache = new DiskCache();
            cache.diskCache = DiskLruCache.open(new File(dir), 1, 1, maxSize);
            return cache;
        } catch (Exception e) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 35),
                    Base64DecryptUtils.decrypt(new byte[]{}, 53), e);
            return null;
        }
    }

    @Override
    public String getFilePath(String url) {
        // Returns the hash plus a fixed suffix, not a path that includes the cache directory.
        return hashKey(url) + Base64DecryptUtils.decrypt(new byte[]{}, 2);
    }

    @Override
    public boolean remove(String url, boolean success) {
        // The entry leaves the map before it is finished, so a later getCached for the same URL
        // can park a new entry even if the commit throws.
        DiskLruCache.Entry entry = entries.get(url);
        entries.remove(url);
        // A URL with no parked entry has nothing to finish and returns true.
        if (entry != null) {
            try {
                if (success) {
                    entry.commit();
                } else {
                    entry.abort();
                }

                // By this point the commit or abort has already run; only the flush is skipped.
                if (diskCache == null) return false;
                diskCache.flush();
            } catch (Exception e) {
                AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 96),
                        Base64DecryptUtils.decrypt(new byte[]{}, 47), e);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getCached(String url) {
        try {
            if (diskCache == null) return null;
            DiskLruCache.Entry entry = diskCache.getEntry(hashKey(url));
            // putIfAbsent gives the value only to the first caller for a URL. While that entry
            // stays parked, later calls get null until remove clears it.
            if (entry != null && entries.putIfAbsent(url, entry) == null) {
                return entry.getString(0);
            }
        } catch (Exception e) {
            AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 108),
                    Base64DecryptUtils.decrypt(new byte[]{}, 125), e);
        }

        return null;
    }

    @Override
    public String readFully(String url) {
        String content = null;
        try {
            if (diskCache == null) return null;
            // Returns null both when no snapshot exists and when reading fails.
            DiskLruCache.Snapshot snapshot = diskCache.getSnapshot(hashKey(url));
            if (snapshot != null) {
                content = snapshot.getString(0);
                snapshot.close();
                diskCache.flush();
            }
        } catch (Exception e) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 138),
                    Base64DecryptUtils.decrypt(new byte[]{}, 79), e);
        }

        return content;
    }

    /**
     * The same URL always gives the same key, so getFilePath, getCached and readFully agree on
     * where a URL is stored.
     */
    public final String hashKey(String url) {
        return Md5Utils.md5String(url);
    }
}
