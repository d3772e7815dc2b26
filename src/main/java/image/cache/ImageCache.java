package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import app.net.cache.InstanceRegistry;
import app.lib.common.core.task.TaskExecutor;
import app.config.store.HashUtils;
import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads images, caches them as files keyed by their URL and delivers decoded bitmaps
 * to the waiting listeners on the main thread.
 * Bitmaps are decoded with a sample-size depending on the image area.
 */
public class ImageCache extends InstanceRegistry
{

    /**
     * HTTP client used to download the images
     */
    public OkHttpClient client;
    /**
     * Least recently used map from an image URL to the path of its cache file
     */
    public LruCache<String, String> filePaths;
    /**
     * Listeners waiting for an image URL that is being downloaded, keyed by that URL
     */
    public ConcurrentHashMap<String, Set<LoadListener>> pendingCallbacks;

    @Deprecated
    public ImageCache()
    {
        client = new OkHttpClient();
        filePaths = new LruCache<String, String>(500);
        pendingCallbacks = new ConcurrentHashMap<String, Set<LoadListener>>();
        // Allocated but never kept
        new LruCache<String, String>(500);
    }


    /**
     * Gets the shared instance of this cache
     *
     * @return the registered instance
     */
    public static ImageCache obtainInstance()
    {
        return (ImageCache) InstanceRegistry.getInstance(ImageCache.class);
    }


    /**
     * @param data Specifies encoded images data for display
     * @return Returns the loaded bitmap
     */
    public static Bitmap decodeBitmap(byte[] data)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        InputStream inputStream = new ByteArrayInputStream(data);
        SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(inputStream, null, options));

        Bitmap bitmap = softBitmap.get();
        try
        {
            inputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Computes the sample-size fit into a minimum side length and a maximum number of pixels.
     * Either bound may be passed as -1 to leave it out.
     *
     * @param options          Specifies the decoded options to work on
     * @param minSideLength    Specifies the minimum side length
     * @param maxNumOfPixels   Specifies the maximum number of pixels allowed
     * @return computed size
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound)
        {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1))
        {
            return 1;
        }
        else if (minSideLength == -1)
        {
            return lowerBound;
        }
        else
        {
            return upperBound;
        }
    }

    /**
     * The same function as computeSampleSize, rounded up to a power of two up to 8
     * and to a multiple of 8 above that.
     *
     * @param options        Specifies the bitmap options to work on
     * @param minSideLength  Specifies the minimum side length
     * @param maxNumOfPixels Specifies the maximum number of pixels fit into the bounds
     * @return Returns the rounded sample size
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        final int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize = 1;
        if (initialSize <= 8)
        {
            while (roundedSize < initialSize)
            {
                roundedSize <<= 1;
            }
        }
        else
        {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Converts and returns the string representation of a file size in bytes
     *
     * @param size Specifies the size to convert
     */
    public static String formatFileSize(long size)
    {
        DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{},
                151));
        String fileSizeString = HexDecryptUtils.decrypt(new byte[]{},
                121);
        if (size == 0)
        {
            return fileSizeString;
        }

        if (size < 1024L)
        {
            fileSizeString = new StringBuilder().append(df.format((double) size)).append(HexDecryptUtils.decrypt(new byte[]{},
                    7)).toString();
        }
        else if (size < 1048576L)
        {
            fileSizeString = new StringBuilder().append(df.format(size / 1024.0)).append(HexDecryptUtils.decrypt(new byte[]{},
                    104)).toString();
        }
        else if (size < 1073741824L)
        {
            fileSizeString = new StringBuilder().append(df.format(size / 1048576.0)).append(Base64DecryptUtils.decrypt(new byte[]{},
                    131)).toString();
        }
        else
        {
            fileSizeString = new StringBuilder().append(df.format(size / 1073741824.0)).append(Base64DecryptUtils.decrypt(new byte[]{},
                    23)).toString();
        }
        return fileSizeString;
    }

    /**
     * Alias of formatFileSize
     *
     * @param dataSize Specifies the size to convert
     */
    public static String formatByteCount(long dataSize)
    {
        return formatFileSize(dataSize);
    }

    /**
     * Checks whether an image given its URL is already cached and decodable
     *
     * @param url Specifies the image URL to check
     */
    public final boolean isCached(String url)
    {
        return ((filePaths.get(url) != null) && (BitmapFactory.decodeFile(filePaths.get(url)) != null));
    }

    /**
     * Creates the cache directory, or deletes the files left in it while no cache paths are known
     *
     * @param prop Specifies the cache directory
     */
    public final void prepareDir(File prop)
    {
        if (!prop.exists())
        {
            prop.mkdirs();
        }
        else
        {
            if (filePaths.size() == 0)
            {
                File[] files = prop.listFiles();
                if (files == null)
                {
                    return;
                }
                if (files.length > 0)
                {
                    for (File file : files)
                    {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Delivers copies of a loaded image on the main thread to the listeners waiting for its URL,
     * then recycles the bitmap and removes the listeners.
     *
     * @param url    The web image URL
     * @param bitmap The actual loaded bitmap
     */
    public final void notifyBitmapLoaded(final String url, final Bitmap bitmap)
    {
        if (pendingCallbacks.containsKey(url))
        {
            final ImageCache cache = this;
            MainThreadUtils.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    Set<LoadListener> set = cache.pendingCallbacks.get(url);
                    if (set != null && set.size() > 0)
                    {
                        for (LoadListener listener : set)
                        {
                            try
                            {
                                Bitmap dst = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (dst == null)
                                {
                                    listener.onLoadFailed(url,
                                            Base64DecryptUtils.decrypt(new byte[]{},
                                                    162));
                                }
                                else
                                {
                                    listener.onBitmapLoaded(url, dst);
                                }
                            }
                            catch (Exception e)
                            {
                                listener.onLoadFailed(url,
                                        HexDecryptUtils.decrypt(new byte[]{},
                                                216));
                            }
                        }
                        set.clear();

                        if (bitmap != null && !bitmap.isRecycled())
                        {
                            bitmap.recycle();
                        }
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * Delivers a load failure on the main thread to the listeners waiting for a URL,
     * then removes the listeners.
     *
     * @param url   The web image URL
     * @param error The actual error
     */
    public final void notifyFailure(final String url, final String error)
    {
        if (pendingCallbacks.containsKey(url))
        {
            final ImageCache cache = this;
            MainThreadUtils.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    Set<LoadListener> set = cache.pendingCallbacks.get(url);
                    if (set != null && set.size() > 0)
                    {
                        for (LoadListener listener : set)
                        {
                            listener.onLoadFailed(url, error);
                        }
                        set.clear();
                    }
                    removePending(url);
                }
            });
        }
    }

    /**
     * Compresses the bitmap and writes the result to the cache file of the URL.
     * Without alpha it is written as JPEG, lowering the quality in steps of 5 while the output exceeds 80 KB;
     * with alpha it is written as PNG, decoded once downsampled into RGB_565 when the output exceeds 80 KB.
     *
     * @param context Specifies the context that owns the cache directory
     * @param quality Specifies the initial output quality
     * @param url     Specifies the URL of the input image
     * @param bitmap  Specifies the input image
     * @return Returns the bitmap that was compressed last
     */
    public final Bitmap compressAndSave(Context context, int quality, String url, Bitmap bitmap)
    {
        Bitmap result;

        try
        {
            ByteArrayOutputStream b = new ByteArrayOutputStream();

            if (!bitmap.hasAlpha())
            {
                // There is no alpha instance in the bitmap
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                        235),
                        HexDecryptUtils.decrypt(new byte[]{},
                                243));

                while (b.toByteArray().length > 80 << 10 && quality > 5 || quality == 90)
                {
                    // Compress again, then lower the quality for the next pass
                    b.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, b);
                    quality -= 5;
                }
            }
            else
            {
                // Alpha present
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},
                        108),
                        Base64DecryptUtils.decrypt(new byte[]{},
                                213));

                bitmap.compress(Bitmap.CompressFormat.PNG, quality, b);

                if (b.toByteArray().length > 80 << 10)
                {
                    LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                            52),
                            new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{},
                              94)).append(formatFileSize(b.toByteArray().length)).toString());

                    // Read the bounds, then decode a downsampled RGB_565 bitmap
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    o2.inJustDecodeBounds = true;

                    ByteArrayInputStream bais = new ByteArrayInputStream(b.toByteArray());
                    BitmapFactory.decodeStream(bais, null, o2);
                    o2.inSampleSize = computePowerOfTwoSampleSize(o2, -1, 256 << 8);
                    o2.inJustDecodeBounds = false;
                    o2.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(b.toByteArray()), null, o2);
                    b.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, b);
                }
            }
            writeToFile(context, url, b.toByteArray());
            b.close();
            result = bitmap;
        }
        catch (IOException e)
        {
            result = bitmap;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Loads the image at a particular URL, from the file cache when present, else from the web.
     * The result is delivered to the listener.
     *
     * @param context Specifies the context used for the cache directory and the fallback loader
     * @param url     Specifies the URL of a static bitmap resource on the web
     * @param loader  Specifies the listener to notify
     */
    public void load2(Context context, String url, LoadListener loader)
    {
        if (isCached(url))
        {
            // Round-trip call - includes App task post
            String message = Base64DecryptUtils.decrypt(new byte[]{},
                    31) + url;
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},
                    129), message);
            loadCached(url, loader);
        }
        else
        {
            if (pendingCallbacks.containsKey(url))
            {
                String message = Base64DecryptUtils.decrypt(new byte[]{},
                        208) + url;
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},
                        240), message);
                Set<LoadListener> loaderSet = pendingCallbacks.get(url);
                if (loaderSet == null)
                {
                    loaderSet = new HashSet<LoadListener>();
                    pendingCallbacks.put(url, loaderSet);
                }
                loaderSet.add(loader);
                return;
            }

            String requestUrl = url;
            try
            {
                // Encode the last part of the URL when it contains characters that need it
                int index = url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{},
                        239)) + 1;
                String sub;
                if (index > 0)
                {
                    sub = url.substring(index);
                    if (needsEncoding(sub))
                    {
                        sub = URLEncoder.encode(sub, HexDecryptUtils.decrypt(new byte[]{},
                                108));
                    }
                    requestUrl = new StringBuilder().append(url.substring(0, index)).append(sub).toString();
                }

                Request.Builder builder = new Request.Builder();
                builder.get();
                builder.url(requestUrl);
                final Request request = builder.build();
                final String href = url;

                String message = HexDecryptUtils.decrypt(new byte[]{},
                        177);
                LogUtil.logVerbose(message,
                        HexDecryptUtils.decrypt(new byte[]{},
                                131) + url);

                message = Base64DecryptUtils.decrypt(new byte[]{},
                        180);
                LogUtil.logVerbose(message,
                        Base64DecryptUtils.decrypt(new byte[]{},
                                228) + requestUrl);

                Set<LoadListener> loaderSet = new HashSet<LoadListener>();
                loaderSet.add(loader);
                pendingCallbacks.put(url, loaderSet);

                Call call = this.client.newCall(request);
                call.enqueue(new Callback()
                {
                    @Override
                    public void onFailure(Call paramNetworkCall, IOException paramIOException)
                    {
                        notifyFailure(href,
                                new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{},
                                        140)).append(paramIOException.getMessage()).toString());
                    }


                    @Override
                    public void onResponse(Call paramNetworkCall, Response response)
                    {
                        try
                        {
                            byte[] data = response.body().bytes();

                            BitmapFactory.Options o = new BitmapFactory.Options();
                            o.inJustDecodeBounds = true;
                            ByteArrayInputStream bais = new ByteArrayInputStream(data);
                            BitmapFactory.decodeStream(bais, null, o);
                            bais.close();

                            int subSample = 256 << 10;
                            o.inSampleSize = computePowerOfTwoSampleSize(o, -1, subSample);
                            int k = (data.length / (80 << 10)) - 1;
                            if (o.inSampleSize > 1)
                            {
                                // Consider the resampling factor
                                k = (data.length / (o.inSampleSize * o.inSampleSize)) / (80 << 10) - 1;
                            }
                            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},
                                    235),
                                    Base64DecryptUtils.decrypt(new byte[]{},
                                            156) + formatByteCount(data.length));

                            if (k > 1)
                            {
                                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                                        183),
                                        Base64DecryptUtils.decrypt(new byte[]{},
                                                0) + o.inSampleSize);
                            }
                            o.inJustDecodeBounds = false;
                            if ((o.inSampleSize >= 2) || (k >= 0))
                            {
                                bais = new ByteArrayInputStream(data);
                                Bitmap bitmap = BitmapFactory.decodeStream(bais, null, o);
                                bais.close();

                                if (bitmap != null)
                                {
                                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},
                                            159),
                                            Base64DecryptUtils.decrypt(new byte[]{},
                                                    66));
                                    compressAndSave(context, 90, href, bitmap);
                                    if (bitmap != null)
                                    {
                                        // Success
                                        notifyBitmapLoaded(href, bitmap);
                                        return;
                                    }
                                }
                            }
                            else
                            {
                                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},
                                        105),
                                        Base64DecryptUtils.decrypt(new byte[]{},
                                                172));
                                writeToFile(context, href, data);
                                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                                        93),
                                        HexDecryptUtils.decrypt(new byte[]{},
                                                102) + filePaths.get(href));
                                File prop = new File(filePaths.get(href));
                                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                                        16),
                                        new StringBuilder().append(prop.exists()).append(HexDecryptUtils.decrypt(new byte[]{},
                                          181)).append(filePaths.get(href)).append(HexDecryptUtils.decrypt(new byte[]{},
                                                248)).append(prop.getTotalSpace()).toString());
                                Bitmap bitmap = null;
                                if (BitmapFactory.decodeFile(filePaths.get(href)) == null)
                                {
                                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{},
                                            109),
                                            Base64DecryptUtils.decrypt(new byte[]{},
                                                    13));
                                    decodeBitmap(data);
                                }

                                bais = new ByteArrayInputStream(data);
                                bitmap = BitmapFactory.decodeStream(bais);
                                bais.close();
                                if (bitmap != null)
                                {
                                    // Success
                                    notifyBitmapLoaded(href, bitmap);
                                    return;
                                }
                                else
                                {
                                    Bitmap result = null;
                                    Future<Bitmap> future = Glide.with(context)
                                            .asBitmap()
                                            .load(href)
                                            .submit();
                                    try
                                    {
                                        result = future.get();
                                    }
                                    catch (Throwable tr)
                                    {
                                        tr.printStackTrace();
                                    }
                                    if (result != null)
                                    {
                                        notifyBitmapLoaded(href, result);
                                        return;
                                    }
                                }
                            }
                            notifyFailure(href,
                                    HexDecryptUtils.decrypt(new byte[]{},
                                            207));
                        }
                        catch (Throwable tr)
                        {
                            tr.printStackTrace();
                            String error = HexDecryptUtils.decrypt(new byte[]{},
                                    48) + tr.getMessage();
                            notifyFailure(href, error);
                        }
                    }
                });
            }
            catch (Throwable thr)
            {
                notifyFailure(url,
                        Base64DecryptUtils.decrypt(new byte[]{},
                                174) +
                                thr.getMessage());
            }
        }
    }

    /**
     * Tests whether a part of a URL needs to be encoded
     *
     * @param url Specifies the URL to test
     * @return Returns true if the input string requires encoding
     */
    public boolean needsEncoding(String url)
    {
        String invalids = HexDecryptUtils.decrypt(new byte[]{},
                189);
        Pattern pattern = Pattern.compile(invalids);
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    /**
     * Reads a cached image file on a background task and delivers it to the listener
     *
     * @param url    Specifies the URL of the input resource
     * @param loader Specifies the listener to notify
     */
    public final void loadCached(String url, LoadListener loader)
    {
        if (filePaths == null || filePaths.get(url) == null)
        {
            loader.onLoadFailed(url,
                    Base64DecryptUtils.decrypt(new byte[]{},
                            95));
        }
        else
        {
            ReadCacheTask task = new ReadCacheTask(this, url, loader);
            TaskExecutor runner = TaskExecutor.getInstance();
            runner.execute(task);
        }
    }

    /**
     * Writes bytes to the cache file of a URL and records its path
     *
     * @param url  Specifies the URL of the input resource
     * @param data Specifies the buffer to store
     */
    public final void writeToFile(Context context, String url, byte[] data)
    {
        String basePath = Base64DecryptUtils.decrypt(new byte[]{},
                57);
        File base = context.getDir(basePath, 0);
        prepareDir(base);
        try
        {
            String filename = HashUtils.digest2(url);
            File file = new File(base.getAbsolutePath(), filename);
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                    222),
                    HexDecryptUtils.decrypt(new byte[]{},
                            194) + file.getAbsolutePath());

            FileOutputStream fos = new FileOutputStream(file);

            fos.write(data);

            String message = Base64DecryptUtils.decrypt(new byte[]{},
                    132);
            LogUtil.logVerbose(message, Base64DecryptUtils.decrypt(new byte[]{},
                    160) + formatFileSize(file.length()));

            fos.flush();
            fos.close();

            filePaths.put(url, file.getAbsolutePath());
        }
        catch (IOException e)
        {
            String message = HexDecryptUtils.decrypt(new byte[]{},
                    52) + e.getMessage();
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{},
                    210), message);
        }
    }

    /**
     * Clears the pending callback stash for a particular URL
     *
     * @param url Specifies the URL pending
     */
    public final void removePending(String url)
    {
        if (pendingCallbacks.containsKey(url))
        {
            pendingCallbacks.remove(url);
        }
    }

    /**
     * Receives the result of an image load
     */
    public interface LoadListener
    {

        /**
         * @param url    Specifies the keyed web resource
         * @param bitmap Specifies the loaded bitmap
         */
        void onBitmapLoaded(String url, Bitmap bitmap);

        /**
         * @param url   Specifies the keyed web resource
         * @param error describes the encountered error
         */
        void onLoadFailed(String url, String error);
    }

}
