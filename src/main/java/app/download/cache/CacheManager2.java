/*
 * Coordinates URL downloads with a local cache store. startDownload marks a URL as pending and
 * passes it to the downloader, together with the store's cached entry; the downloader reports back
 * through downloadListener. When a download ends, the URL leaves the pending list, and the store's
 * remove result decides whether listeners get onDownloaded or onFailed. A finished download marked
 * fromCache is also handed to a proxy service on a background thread. getPath reads a path from
 * the store and, when asked, first tries to restore the file through the proxy service.
 */
package app.download.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Starts downloads, hands finished files to the disk cache proxy service
 * and notifies registered listeners about the outcome.
 */
public class CacheManager2 {

    public CacheStore cache;
    public AbstractDownloader downloader;

    /**
     * Holds URLs whose download has started but whose callback has not yet arrived; it is wrapped
     * as a synchronized list because the downloader callbacks update it.
     */
    public List<String> pendingUrls;

    /**
     * A copy-on-write set ignores a listener added twice, and the notify loops iterate over a
     * snapshot.
     */
    public CopyOnWriteArraySet<CacheListener> listeners;

    public CacheManager2(CacheStore cache, AbstractDownloader downloader) {
        this.cache = cache;
        this.downloader = downloader;
        this.pendingUrls = Collections.synchronizedList(new ArrayList<String>());
        this.listeners = new CopyOnWriteArraySet<>();

        // Field initializers run before the constructor body, so downloadListener is already
        // assigned when it is registered here.
        this.downloader.setListener(downloadListener);
    }

    public void prefetch(String url, boolean forceRefresh) {
        startDownload(url, forceRefresh, false);
    }

    public String getPath(String url, boolean forceRefresh) {
        if (TextUtils.isEmpty(url)) return null;

        // A non-null path from the store counts as a hit, and the proxy service is skipped.
        String cPath = cache.readFully(url);
        if (null != cPath) {
            AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 175),
                    Base64DecryptUtils.decrypt(new byte[]{}, 112));
            return cPath;
        }

        // Not cached locally: try to restore the file through the proxy service
        if (forceRefresh) {
            try {
                // Only a result of 0 counts as success. Any other result, or any Throwable, is
                // only logged, and the method still returns the second readFully, which may be
                // null.
                int result = new MsaDiskLruCacheProxyService(AppContext.getApplication()).b(cache.getFilePath(url));
                if (result == 0) {
                    AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 210),
                            Base64DecryptUtils.decrypt(new byte[]{}, 234));
                    cache.getCached(url);
                    cache.remove(url, true);
                } else {
                    AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 220),
                            Base64DecryptUtils.decrypt(new byte[]{}, 164) + result);
                }
            } catch (Throwable e) {
                AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 253),
                        HexDecryptUtils.decrypt(new byte[]{}, 134)
                        + e.getMessage());
            }
        }

        // This reads the store again so that any file the proxy call just restored is picked up.
        return cache.readFully(url);
    }

    public synchronized void addListener(CacheListener cacheListener) {
        listeners.add(cacheListener);
    }

    public synchronized void removeListener(CacheListener cacheListener) {
        listeners.remove(cacheListener);
    }

    /**
     * Receives every outcome from the downloader; each callback takes the URL out of pendingUrls
     * so that a later startDownload can retry it.
     */
    public DownloadCallback downloadListener = new DownloadCallback() {

        @Override
        public void onDownloadFinished(String url, boolean fromCache) {
            if (fromCache) {
                // The background hand-off runs on its own thread, so the listener notification
                // below does not wait for it.
                cacheInBackground(url);
            }

            pendingUrls.remove(url);
            // download and cache success
            if (cache.remove(url, true)) {
                notifyDownloaded(url);
            } else {
                notifyFailed(url);
            }
        }

        @Override
        public void onDownloadFailed(String url, int result) {
            pendingUrls.remove(url);
            // Passing false to remove here, unlike the true used on success, tells the store that
            // the download failed.
            cache.remove(url, false);
            notifyFailed(url);
        }

    };

    /**
     * The cached entry for the URL goes to the downloader along with both flags, and the
     * downloader reports back through downloadListener.
     */
    public void startDownload(String url, boolean forceRefresh, boolean fromCache) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Already pending
        if (pendingUrls.contains(url)) {
            return;
        }

        pendingUrls.add(url);
        AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 105));
        downloader.startDownload(url, cache.getCached(url), forceRefresh, fromCache);
    }

    public final void cacheInBackground(final String url) {
        ThreadUtils.cachedExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs on the shared cached executor. A nonzero result or an exception is only
                    // logged and is never passed to listeners.
                    int result = new MsaDiskLruCacheProxyService(AppContext.getApplication()).a(cache.getFilePath(url));
                    if (result == 0) {
                        AppLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 42),
                                HexDecryptUtils.decrypt(new byte[]{}, 167));
                    } else {
                        AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 184),
                                HexDecryptUtils.decrypt(new byte[]{}, 115) + result);
                    }
                } catch (Throwable e) {
                    AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 220),
                            HexDecryptUtils.decrypt(new byte[]{}, 57)
                            + e.getMessage());
                }
            }
        });
    }

    /**
     * Both notify methods lock on this manager, as addListener and removeListener do, so listeners
     * are called one notification at a time.
     */
    public final synchronized void notifyFailed(String url) {
        AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 137),
                Base64DecryptUtils.decrypt(new byte[]{}, 219) + url);
        for (CacheListener listener : listeners) {
            if (null != listener)
                listener.onFailed(url);
        }
    }

    public final synchronized void notifyDownloaded(String url) {
        AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 42));
        for (CacheListener listener : listeners) {
            if (null != listener) {
                listener.onDownloaded(url);
            }
        }
    }

    public interface CacheListener {
        void onFailed(String url);

        void onDownloaded(String url);
    }

}
