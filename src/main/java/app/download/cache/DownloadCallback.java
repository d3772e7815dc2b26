/*
 * A downloader reports each URL's completion or failure through this callback.
 */
package app.download.cache;

public interface DownloadCallback {
    public abstract void onDownloadFinished(String url, boolean fromCache);

    public abstract void onDownloadFailed(String url, int errorCode);
}
