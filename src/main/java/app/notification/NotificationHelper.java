/*
 * Keeps one Notification.Builder and one notification id per download URL in two maps, so each
 * download has its own entry in the shade. show builds an ongoing builder with an empty 0-of-100
 * bar and posts it. updateProgress and completeDownload change the stored builder and post it
 * again under the same id through notify. All public methods that touch the maps are synchronized
 * on the instance, and for a URL show must come first, since updateProgress and completeDownload
 * do nothing without a stored builder.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Download notifications, one per URL: shown when a download starts, its progress bar moved as
 * bytes arrive, turned into a "done" notice at the end, removed when the download is cancelled.
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "downloads";

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built helper.
     */
    public static volatile NotificationHelper instance;

    public Context context;
    public NotificationManager manager;
    public final Map<String, Notification.Builder> builders = new HashMap<>();
    public final Map<String, Integer> ids = new HashMap<>();

    public NotificationHelper(Context context) {
        // Only the application context is kept, so this long-lived object never holds an Activity.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 (O); below that, show uses the builder
        // constructor that takes no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    // CRC32 of the bytes: the download id of a URL
    public long hashBytes(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    public synchronized void show(String title, String text, String url, int smallIcon, int id) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setProgress(100, 0, false);
        builders.put(url, builder);
        ids.put(url, id);
        notify(url);
    }

    public synchronized void updateProgress(int progress, String url) {
        Notification.Builder builder = builders.get(url);
        if (builder != null) {
            // The bar's maximum is 100, so progress is a percentage: 45 draws the bar 45% full.
            builder.setProgress(100, progress, false);
            notify(url);
        }
    }

    public synchronized void completeDownload(File file, String url) {
        Notification.Builder builder = builders.get(url);
        if (builder != null) {
            // A maximum of 0 removes the progress bar.
            builder.setProgress(0, 0, false)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentText(file.getName());
            notify(url);
            // After the final post the builder is dropped, so later updateProgress calls for this
            // URL do nothing. The id stays in ids, so cancel can still remove the finished notice.
            builders.remove(url);
        }
    }

    public synchronized void cancel(String url) {
        Integer id = ids.remove(url);
        builders.remove(url);
        if (id != null && manager != null) {
            manager.cancel(id);
        }
    }

    private void notify(String url) {
        Integer id = ids.get(url);
        if (id != null && manager != null) {
            // builders.get(url) is non-null here because both callers reach notify only right
            // after storing or finding the builder.
            manager.notify(id, builders.get(url).build());
        }
    }
}
