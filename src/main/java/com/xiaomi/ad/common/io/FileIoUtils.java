/*
 * Small file helpers: readString reads a whole file into a String, writeBytes overwrites a file
 * with raw bytes, and writeString appends a decoded suffix and then delegates to writeBytes.
 * Streams are closed through StreamCloser in finally blocks. A failed read returns null and a
 * failed write returns false.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileIoUtils {

    /**
     * Read string in given file.
     */
    public static String readString(File f) {
        //if f is null ,then return a null
        if (f == null) {
            return null;
        }
        String stringBuilder = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(f);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            // Decodes with the platform default charset, the same charset writeString uses in
            // getBytes.
            stringBuilder = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            StreamCloser.closeQuietly(inputStream);
        }
        // Stays null if opening or reading the file threw an IOException.
        return stringBuilder;
    }

    /**
     * Write string to given file, with a fixed suffix appended.
     */
    public static boolean writeString(String content, File out) {
        if (content == null) {
            return false;
        }
        // Every string written through here carries this suffix, so a later readString of the same
        // file returns the content followed by the suffix.
        content += Base64DecryptUtils.decrypt(new byte[]{}, 211);
        return writeBytes(content.getBytes(), out);
    }

    /**
     * Write raw data to given file.
     */
    public static boolean writeBytes(byte[] bytes, File out) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            // Opens in overwrite mode, so any existing content is replaced rather than appended.
            outputStream = new FileOutputStream(out);
            outputStream.write(bytes);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                    Base64DecryptUtils.decrypt(new byte[]{}, 120), e);
            // On a failed write, the partly written file is deleted so no truncated data is left
            // behind.
            if (out.exists()) {
                out.delete();
            }
            
            return false;
        } finally {
            StreamCloser.closeQuietly(outputStream);
        }
        
    }
}
