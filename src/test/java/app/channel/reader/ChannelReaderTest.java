/*
 * Checks how ChannelReader finds the install channel of the APK named by
 * applicationInfo.sourceDir. apk builds a small zip with an optional comment. The tests read a
 * channel from that comment and from an APK signing block spliced into a zip without a comment.
 * They expect an empty string for an overlong comment, a file that is not a zip, and a missing
 * file.
 */
package app.channel.reader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    /** A small APK (zip) with the given comment. */
    private static File apk(String comment) throws Exception {
        File file = File.createTempFile("base", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            // With a null comment the zip has none, so its end-of-central-directory record is
            // exactly the last 22 bytes.
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return file;
    }

    private static String channelOfInstalledApk(File apk) {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = apk.getPath();
        return new ChannelReader().getChannel(app);
    }

    @Test
    public void readsInstallChannelFromApkComment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = apk("huawei_12").getPath();
        ChannelReader reader = ChannelReader.sharedInstance();
        // For the comment huawei_12, getChannel drops the _12 that getRawChannel keeps.
        assertEquals("huawei", reader.getChannel(app));
        assertEquals("huawei_12", reader.getRawChannel(app));
    }

    @Test
    public void readsChannelFromSigningBlockWhenApkHasNoComment() throws Exception {
        File file = apk(null);
        byte[] zip = Files.readAllBytes(file.toPath());
        // insert an APK signing block holding the channel pair just before the central directory
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = zip.length - 22;
        // Offset 16 of the end record holds where the central directory starts; the block is
        // inserted at that point.
        int cdOffset = in.getInt(eocd + 16);
        byte[] value = "oppo".getBytes(StandardCharsets.UTF_8);
        long pairLength = 4 + value.length;
        // The block size counts everything after its own first 8-byte field: the pair length, the
        // pair, the repeated size and the 16-byte magic. For the 4-byte value oppo, pairLength is
        // 8 and blockSize is 40, so the buffer is 48 bytes.
        long blockSize = 8 + pairLength + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
        // Layout: size, pair length, pair id, value, size again, then the magic text.
        block.putLong(blockSize).putLong(pairLength).putInt(0x71777777).put(value).putLong(blockSize)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(zip, 0, cdOffset);
        out.write(block.array());
        out.write(zip, cdOffset, zip.length - cdOffset);
        byte[] signed = out.toByteArray();
        // The central directory now starts 48 bytes later, so the end record's offset field is
        // patched to match.
        ByteBuffer.wrap(signed).order(ByteOrder.LITTLE_ENDIAN).putInt(signed.length - 22 + 16, cdOffset + block.capacity());
        Files.write(file.toPath(), signed);

        assertEquals("oppo", channelOfInstalledApk(file));
    }

    @Test
    public void givesNoChannelForLongCommentOrUnreadableApk() throws Exception {
        // An overlong comment, a non-zip file and a missing path all give an empty channel instead
        // of an exception.
        assertEquals("", channelOfInstalledApk(apk("a_very_long_channel_name")));
        File notZip = File.createTempFile("broken", ".apk");
        Files.write(notZip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertEquals("", channelOfInstalledApk(notZip));
        assertEquals("", channelOfInstalledApk(new File(notZip.getParentFile(), "missing.apk")));
    }
}
