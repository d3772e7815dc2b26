/*
 * Downloads URLs to files on a pool of four threads and reports each outcome through the inherited
 * listener. startDownload drops a request when the URL is already pending, when a network check is
 * asked for and fails, or when no destination is given. Otherwise it marks the URL pending and
 * queues a DownloadTask. The task fetches with a three-minute timeout, streams the body into the
 * destination file, clears the pending mark and calls notifyComplete or notifyFailed.
 */
package app.download.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.TimeConstants;
import app.api.core.HttpClient;
import app.api.core.HttpResponse;
import app.io.StreamUtils;
import app.net.query.AppVersionHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader extends AbstractDownloader {

    /**
     * Three times one minute; with a 60000 ms minute this is 180000 ms, used as the request
     * timeout.
     */
    public static final int downloadTimeout = 3 * TimeConstants.ONE_MINUTE_MS;
    /**
     * At most four downloads run at once; further tasks wait in the executor's queue.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Guards against downloading one URL twice. It is synchronized because startDownload and the
     * worker threads both change it.
     */
    public Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());
    public Context appContext;

    public FileDownloader(Context context) {
        // Keeps the application context so a passed Activity is not held for the downloader's
        // lifetime.
        appContext = context.getApplicationContext();
    }

    @Override
    public void startDownload(String url, String dest, boolean force, boolean requireWifi) {
        // A URL that is already queued or running is ignored, and no callback fires for it.
        if (pendingUrls.contains(url)) return;
        // When the caller asks for a network check and none is reported, the request is dropped
        // without a callback.
        if (requireWifi && !AppVersionHelper.isNetworkAvailable(appContext)) return;
        // A null or empty destination is rejected before the URL is marked pending, so nothing is
        // left in the set.
        if (TextUtils.isEmpty(dest)) return;

        // Marked before queuing, so a repeat call while the task waits in the queue is rejected.
        pendingUrls.add(url);
        executor.execute(new DownloadTask(url, dest, force));
    }

    public class DownloadTask implements Runnable {

        public String url, filePath;
        /**
         * Passed back unchanged as the hashIgnore flag of notifyComplete.
         */
        public boolean force;

        public DownloadTask(String url, String filePath, boolean force) {
            this.url = url;
            this.filePath = filePath;
            this.force = force;
        }

        @Override
        public void run() {
            // A null response takes the same failure branch as a non-success one: it is logged and
            // reported as failed.
            HttpResponse response = new HttpClient().doExecute(HttpRequest.a(url), downloadTimeout);

            if (response != null && response.isSuccess()) {
                InputStream input = response.getStream();
                if (input != null) {
                    FileOutputStream fos = null;
                    try {
                        // API 26 and later copy with java.nio, replacing any existing file. Older
                        // versions fall back to a manual read/write loop.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.copy(
                                    input,
                                    Paths.get(filePath),
                                    StandardCopyOption.REPLACE_EXISTING
                            );
                        } else {
                            byte[] buffer = new byte[8192];
                            int bytesRead;
                            fos = new FileOutputStream(filePath);
                            // Each read asks for up to 1024 bytes, and only bytesRead bytes are
                            // written. A short read therefore writes just what arrived.
                            while ((bytesRead = input.read(buffer, 0, 1024)) != -1) {
                                fos.write(buffer, 0, bytesRead);
                            }
                        }

                    } catch (Exception e) {
                        AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 65),
                                Base64DecryptUtils.decrypt(new byte[]{}, 32)
                                        + e.getMessage() + Base64DecryptUtils.decrypt(new byte[]{}, 114) + url);
                        notifyFailed(url, -1);
                        // a failed copy is not reported as finished
                        return;
                    } finally {
                        // Both streams are closed and the URL leaves the pending set whether the
                        // copy worked or threw, so the URL can be requested again.
                        StreamUtils.closeQuietly(fos);
                        StreamUtils.closeQuietly(input);
                        if (pendingUrls != null && !pendingUrls.isEmpty()) {
                            pendingUrls.remove(url);
                        }
                    }
                }

                // Reached after a successful copy, and also when the response carried no stream.
                notifyComplete(url, force);
            } else {
                if (response == null) {
                    AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                            HexDecryptUtils.decrypt(new byte[]{}, 199));
                } else {
                    // The message always includes the HTTP code and URL, and adds the server's
                    // message when it is non-empty.
                    String errMsg = TextUtils.isEmpty(response.getMessage()) ?
                            HexDecryptUtils.decrypt(new byte[]{}, 239) + response.getCode()
                                    + HexDecryptUtils.decrypt(new byte[]{}, 96)
                                    + url
                            :
                            HexDecryptUtils.decrypt(new byte[]{}, 105)
                                    + response.getCode()
                                    + HexDecryptUtils.decrypt(new byte[]{}, 185)
                                    + response.getMessage()
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 7) + url;
                    // The log tag is chosen by the same empty-message test as the text.
                    AppLog.logError(
                            TextUtils.isEmpty(response.getMessage()) ?
                                    Base64DecryptUtils.decrypt(new byte[]{}, 74)
                                    :
                                    HexDecryptUtils.decrypt(new byte[]{}, 162), errMsg);
                }

                // Pending is cleared before notifying, so a listener that retries from the failure
                // callback is not rejected as a duplicate.
                pendingUrls.remove(url);
                notifyFailed(url, -1);
            }
        }

    }
}
