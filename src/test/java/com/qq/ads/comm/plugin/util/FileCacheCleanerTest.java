/*
 * Tests FileCacheCleaner's size trimming on a real cache subdirectory. The file helper writes 1 KB
 * files and backdates their modification times by whole hours. The tests check which ages
 * trimFilesToSize removes under a small limit, that trimCache leaves a cache under its limit
 * alone, and the default limit once the config is cleared.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.e.comm.plugin.core.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileCacheCleanerTest {
    /**
     * Milliseconds in one hour.
     */
    private static final long HOUR = 3600_000L;
    private File dir;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app, "1");
        AppContext.getInstance().getConfig().clear();
        dir = new File(app.getCacheDir(), "ads");
        dir.mkdirs();
    }

    private File file(String name, long ageHours) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file is 1024 bytes, so the four files below total 4096 bytes.
            out.write(new byte[1024]);
        }
        // Backdates the file so its age in hours is what the cleaner sees.
        file.setLastModified(System.currentTimeMillis() - ageHours * HOUR);
        return file;
    }

    @Test
    public void trimmingDeletesOnlyExpiredFilesOldestFirstUntilTheExcessIsFreed() throws Exception {
        File oldest = file("a", 100);
        File older = file("b", 90);
        File old = file("c", 80);
        File fresh = file("d", 1);

        // 4096 bytes against a 1500-byte limit. The assertions fix the outcome: the 100- and
        // 90-hour files are removed, and the 80- and 1-hour files stay.
        new FileCacheCleaner().trimFilesToSize(Collections.singletonList(dir), 1500);

        assertFalse(oldest.exists());
        assertFalse(older.exists());
        assertTrue(old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void trimCacheLeavesACacheUnderTheLimitAlone() throws Exception {
        File oldFile = new File(FileUtil.getCacheDir(), "x");
        new FileOutputStream(oldFile).close();
        // An empty file 1000 hours old.
        oldFile.setLastModified(System.currentTimeMillis() - 1000 * HOUR);

        new FileCacheCleaner().trimCache();

        assertTrue(oldFile.exists());
        // With the config cleared, the limit is 500 × 1024 × 1024 = 524288000 bytes.
        assertEquals(500L * 1024 * 1024, new FileCacheCleaner().getCacheLimit());
    }
}
