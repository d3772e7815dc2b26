/*
 * Holds one process-wide cache manager built from a size-capped disk cache in an app subdirectory
 * and a file downloader. initialize must run before getInstance returns anything but null.
 */
package app.download.cache;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.interstitial.view.FileDirs;

public class CacheManager extends CacheManager2 {

    public static volatile CacheManager instance;

    public CacheManager(CacheStore store, AbstractDownloader dl) {
        super(store, dl);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public static void initialize(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock once it is
        // set, and the inner check stops two racing threads from both building an instance.
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    String cacheDir = FileDirs.getOrCreateSubDir(context, Base64DecryptUtils.decrypt(new byte[]{}, 190));

                    // 209715200 bytes is 200 MiB (200 × 1024 × 1024).
                    DiskCache diskCache = DiskCache.open(cacheDir, 209715200L);
                    FileDownloader fileDownloader = new FileDownloader(context);
                    instance = new CacheManager(diskCache, fileDownloader);
                }
            }
        }
    }
}
