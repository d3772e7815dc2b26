/*
 * Checks FileOpener.openFile with a file under the app's files/download folder. The activity is
 * started with a content URI, read permission and a new task, and the app's provider resolves that
 * URI back to the file's name and size. A file outside the provider's shared roots makes openFile
 * throw IllegalArgumentException.
 */
package app.config.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {

    @Test
    public void opensDownloadedFileThroughContentUriTheViewerCanRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "download");
        dir.mkdirs();
        // The space in the name checks that the display name survives the URI round trip.
        File apk = new File(dir, "game update.apk");
        // Five bytes, so the SIZE column must read 5.
        byte[] bytes = {80, 75, 3, 4, 9};
        Files.write(apk.toPath(), bytes);

        FileOpener.openFile(app, apk);

        Intent started = shadowOf(app).getNextStartedActivity();
        Uri uri = started.getData();
        assertEquals("content", uri.getScheme());
        // Read permission lets the receiving app open the URI; NEW_TASK is needed when starting
        // from an application context rather than an activity.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the viewer resolves the uri back to the file through the app's provider
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("game update.apk", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void refusesFileOutsideTheSharedRoots() {
        Application app = RuntimeEnvironment.getApplication();
        assertThrows(IllegalArgumentException.class, () -> FileOpener.openFile(app, new File("/etc/hosts")));
    }
}
