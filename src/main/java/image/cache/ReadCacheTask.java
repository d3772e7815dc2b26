package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.task.Task;
import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;

import java.io.File;

/**
 * Background task Loads a Bitmap object from the files system of the app and delivers the result to a specified callback handler at their UI thread.
 */
public class ReadCacheTask extends Task
{

    /**
     * The parent cache
     */
    public final ImageCache cache;
    /**
     * A keyed URL to the storage
     */
    public final String url;
    /**
     * The associated loader listener
     */
    public final ImageCache.LoadListener listener;

    /**
     * @param parent   Specifies the cache that holds the file paths
     * @param url      Specifies the URL keyed to the resource
     * @param listener Specifies the listener to notify
     */
    public ReadCacheTask(ImageCache parent, String url, ImageCache.LoadListener listener)
    {
        super();
        this.cache = parent;
        this.url = url;
        this.listener = listener;
    }


    @Override
    public void doWork()
    {
        File path = new File(cache.filePaths.get(url));
        if (!path.exists())
        {
            postFailure(HexDecryptUtils.decrypt(new byte[]{},
                    82));
            return;
        }
        try
        {
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},
                    95), HexDecryptUtils.decrypt(new byte[]{},
                    213) + cache.filePaths.get(url));
            Bitmap bitmap = BitmapFactory.decodeFile(cache.filePaths.get(url));
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                    66),
                    Base64DecryptUtils.decrypt(new byte[]{},
                            63) + (bitmap == null));
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                    245),
                    HexDecryptUtils.decrypt(new byte[]{},
                            131) + bitmap.getByteCount() + HexDecryptUtils.decrypt(new byte[]{},
                            10) + ImageCache.formatByteCount(bitmap.getByteCount()));
            if (bitmap != null)
            {
                MainThreadUtils.getMainHandler().post(new DeliverBitmapRunnable(this, bitmap));
            }
        }
        catch (Throwable tr)
        {
            postFailure(HexDecryptUtils.decrypt(new byte[]{},
                            244));
            tr.printStackTrace();
        }
    }

    private void postFailure(final String error)
    {
        MainThreadUtils.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onLoadFailed(url, error);
            }
        });
    }
}
