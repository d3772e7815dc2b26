/*
 * Base class for downloaders that report to one optional DownloadCallback. Subclasses implement
 * startDownload and call the notify methods when a transfer ends.
 */
package app.download.cache;

public abstract class AbstractDownloader {

    public DownloadCallback listener;

    public abstract void startDownload(String url, String outFile, boolean hashIgnore, boolean netCheck);

    public void setListener(DownloadCallback l) {
        listener = l;
    }

    public void notifyComplete(String url, boolean hashIgnore) {
        // With no listener set, the result is dropped without any error.
        if (listener != null) {
            listener.onDownloadFinished(url, hashIgnore);
        }
    }

    public void notifyFailed(String url, int type) {
        if (listener != null) {
            listener.onDownloadFailed(url, type);
        }
    }
}
