/*
 * Holds a ReadCacheTask and its decoded bitmap so that run, once posted to the main handler,
 * passes the task's URL and bitmap to the task's listener.
 */
package image.cache;

import android.graphics.Bitmap;

/**
 * Delivers a bitmap read by a ReadCacheTask to the task's listener.
 */
public class DeliverBitmapRunnable implements Runnable
{

    public final ReadCacheTask task;
    public final Bitmap bitmap;

    public DeliverBitmapRunnable(ReadCacheTask task, Bitmap bitmap)
    {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        try
        {
            this.task.listener.onBitmapLoaded(this.task.url, this.bitmap);
        }
        catch (Throwable tr)
        {
            // Any throwable from the listener is printed and dropped, so it never leaves run.
            tr.printStackTrace();
        }
    }
}
