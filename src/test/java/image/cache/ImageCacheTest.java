/*
 * Checks ImageCache's file cache from writing to loading. writeToFile stores bytes for a URL and
 * records the file's path in filePaths, and load2 reads the file back and answers a LoadListener.
 * The first test encodes a 6×4 PNG with javax.imageio and expects a 6×4 Bitmap delivered on the
 * main looper's thread. The second deletes the written file and expects onLoadFailed, also on that
 * thread.
 */
package image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import app.download.cache.CachedAdFiles;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void cachedImageIsReadBackOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image is all zero pixels; only its 6×4 size is checked later.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);

        ImageCache cache = ImageCache.obtainInstance();
        // the digest that names cache files is hidden ("" under the string stand-in), so a file is named by its
        // URL as given: a URL with slashes would name a missing directory and never be cached
        String url = "red-ad-image.png";
        cache.writeToFile(context, url, png.toByteArray());

        // One-element arrays let the anonymous listener hand results back. The listener runs on
        // this same thread while the main looper is idled, so no synchronisation is needed.
        final Bitmap[] loaded = new Bitmap[1];
        final Thread[] deliveredOn = new Thread[1];
        cache.load2(context, url, new ImageCache.LoadListener() {
            @Override
            public void onBitmapLoaded(String u, Bitmap bitmap) {
                loaded[0] = bitmap;
                deliveredOn[0] = Thread.currentThread();
            }

            @Override
            public void onLoadFailed(String u, String error) {
                fail("load failed: " + error);
            }
        });
        // the file is read on the worker pool, the bitmap is handed over on the main looper
        for (int i = 0; i < 250 && loaded[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(loaded[0]);
        // Under Robolectric the main looper's thread is the test thread, so this shows the
        // listener ran during idle and not on a worker.
        assertEquals(Looper.getMainLooper().getThread(), deliveredOn[0]);
        assertEquals(6, loaded[0].getWidth());
        assertEquals(4, loaded[0].getHeight());
    }

    @Test
    public void aCachedFileThatIsGoneFailsOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageCache cache = ImageCache.obtainInstance();
        String url = "gone-ad-image.png";
        // The bytes are arbitrary because the file is deleted before loading and never decoded.
        cache.writeToFile(context, url, new byte[]{1, 2, 3});
        // filePaths maps the URL to the written file; the assertion makes sure the file really is
        // gone before loading.
        assertTrue(new File(cache.filePaths.get(url)).delete());

        final Thread[] failedOn = new Thread[1];
        cache.load2(context, url, new ImageCache.LoadListener() {
            @Override
            public void onBitmapLoaded(String u, Bitmap bitmap) {
                fail("loaded a missing file");
            }

            @Override
            public void onLoadFailed(String u, String error) {
                failedOn[0] = Thread.currentThread();
            }
        });
        CachedAdFiles.idleUntil(() -> failedOn[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), failedOn[0]);
    }
}
