/*
 * Reads an input stream fully into a byte array and closes streams without letting close failures
 * escape. readBytes hands both its input stream and its buffer stream to closeQuietly, whether
 * reading succeeds or fails.
 */
package app.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class StreamUtils {

    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int readCount;

        try {
            // Copies in 8192-byte chunks and stops when read returns -1 at end of stream (or 0).
            while ((readCount = inputStream.read(buffer, 0, buffer.length)) > 0) {
                outputStream.write(buffer, 0, readCount);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 206), e);
            // Any read failure is logged and null is returned, so callers must check for null
            // rather than catch an exception.
            return null;
        } finally {
            // The caller's stream is closed here in every case, so it cannot be read again after
            // this call.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 254), e);
            }
        }
    }
}
