/*
 * Resolves the app's cache and private directories and reads, writes, moves, measures and deletes
 * files inside them. Most directory getters build a named subdirectory under the internal cache,
 * the external-or-internal cache root, or a private app directory, and create it with mkdirs on
 * first use. Key-to-file lookups hash the key with MD5 through DigestUtil. getVerifiedCacheFile
 * counts a cache entry as present only when both the data file and its companion index file exist,
 * and it refreshes both timestamps on a hit. readFileToString, writeString, openStream and
 * copyStreamToFile return null or false on I/O failure instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.common.Constants;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Tag for the Logger calls made by the cache lookup methods.
     */
    public static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[0], 238);

    public FileUtil() {
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, so the internal cache
     * directory is used in that case. Both paths come from the application context.
     */
    public static File getCacheRoot() {
        File externalCacheDir = AppContext.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = AppContext.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    /**
     * getFileByKey places its hashed file names in this directory.
     */
    public static File getNestedDir() {
        File dir = new File(getPrivateDirectory(), Base64DecryptUtils.decrypt(new byte[0], 132));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static File getPrivateDirectory() {
        // Context.getDir with mode 0 (MODE_PRIVATE) creates the directory if it is missing, so
        // callers get an existing directory.
        return AppContext.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[0], 159), 0);
    }

    public static File getPrivateDir() {
        // mkdirs is called on every call. It simply returns false when the directory already
        // exists.
        File globalDiskCacheDir = new File(AppContext.getInstance().getContext().getDir(Base64DecryptUtils.decrypt(new byte[0], 22), 0).getAbsolutePath());
        globalDiskCacheDir.mkdirs();
        return globalDiskCacheDir;
    }

    public static File getPluginCacheDir() {
        // Unlike the sibling getters, this method does not create the directory, so a caller must
        // run mkdirs before writing into it.
        return new File(AppContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[0], 134));
    }

    /**
     * Resolves the directory through the passed Context's application context instead of the
     * AppContext singleton. getAppCacheDir below works the same way.
     */
    public static File getTempCacheDir(Context context) {
        File cdir = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[0], 179));
        if (!cdir.exists()) {
            cdir.mkdirs();
        }

        return cdir;
    }

    public static File getAppCacheDir(Context context) {
        File cdir = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[0], 124));
        if (!cdir.exists()) {
            cdir.mkdirs();
        }

        return cdir;
    }

    /**
     * Lives under the internal cache directory, not getCacheRoot, so it stays on internal storage
     * even when external cache is available.
     */
    public static File getVideoCacheDir() {
        File dir = new File(AppContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[0], 52));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static File getImageCacheDir() {
        File dir = new File(AppContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[0], 94));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static File getFileInCacheDir() {
        File root = new File(AppContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[0], 141));
        if (!root.exists()) {
            root.mkdirs();
        }

        return root;
    }

    /**
     * Sits under getBaseDir, so it follows getCacheRoot onto external storage when that is
     * available.
     */
    public static File getFileDir() {
        File baseDir = getBaseDir();
        File fileDir = null;
        if (baseDir != null) {
            fileDir = new File(baseDir, HexDecryptUtils.decrypt(new byte[0], 82));
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }

        return fileDir;
    }

    /**
     * Common parent of the file, indexed, aux and extra cache directories. Because it sits under
     * getCacheRoot, all of them move to internal storage when there is no external cache.
     */
    public static File getBaseDir() {
        File root = new File(getCacheRoot(), HexDecryptUtils.decrypt(new byte[0], 251));
        if (!root.exists()) {
            root.mkdirs();
        }

        return root;
    }

    public static File getIndexedCacheDir() {
        File baseDir = getBaseDir();
        File indexedCacheDir = null;
        if (baseDir != null) {
            indexedCacheDir = new File(baseDir, HexDecryptUtils.decrypt(new byte[0], 146));
            if (!indexedCacheDir.exists()) {
                indexedCacheDir.mkdirs();
            }
        }

        return indexedCacheDir;
    }

    public static File getAuxCacheDir() {
        File baseDir = getBaseDir();
        File auxCacheDir = null;
        if (baseDir != null) {
            auxCacheDir = new File(baseDir, HexDecryptUtils.decrypt(new byte[0], 63));
            if (!auxCacheDir.exists()) {
                auxCacheDir.mkdirs();
            }
        }

        return auxCacheDir;
    }

    public static File getExtraCacheDir() {
        File baseDir = getBaseDir();
        File extraCacheDir = null;
        if (baseDir != null) {
            extraCacheDir = new File(baseDir, HexDecryptUtils.decrypt(new byte[0], 188));
            if (!extraCacheDir.exists()) {
                extraCacheDir.mkdirs();
            }
        }

        return extraCacheDir;
    }

    /**
     * Returns the MD5 of the key through DigestUtil, the same value encodeKey returns.
     */
    public static String hashName(String key) {
        return DigestUtil.stringMd5(key);
    }

    /**
     * Returns null when the hash comes back empty. Otherwise it returns a File that may not exist
     * yet.
     */
    public static File getFileByKey(String key) {
        File fileDir = getNestedDir();
        if (fileDir != null) {
            String fileName = hashName(key);
            if (!TextUtils.isEmpty(fileName)) {
                return new File(fileDir, fileName);
            }
        }

        return null;
    }

    /**
     * With h = hashName(key), checks the index file (h plus a suffix) and the data file h in the
     * indexed cache dir. A missing index returns null. An index with no data file is deleted, then
     * null is returned. When both exist, both get the current time as last-modified and the data
     * file is returned. Any exception is logged and also yields null.
     */
    public static File getVerifiedCacheFile(String key) {
        try {
            File dir = getIndexedCacheDir();
            if (dir == null) {
                return null;
            }

            String hashName = hashName(key);
            if (TextUtils.isEmpty(hashName)) {
                return null;
            }

            File indexFile = new File(dir, hashName + HexDecryptUtils.decrypt(new byte[0], 166));
            File cacheFile = new File(dir, hashName);
            if (indexFile.exists()) {
                if (!cacheFile.exists()) {
                    // Removes the orphaned index so that later lookups take the no-index path
                    // straight away.
                    indexFile.delete();
                    return null;
                } else {
                    // Both timestamps are updated together, so their last-modified times mark the
                    // most recent access.
                    cacheFile.setLastModified(System.currentTimeMillis());
                    indexFile.setLastModified(System.currentTimeMillis());
                    Logger.debugTagged(LOG_TAG, Base64DecryptUtils.decrypt(new byte[0], 95), new Object[]{cacheFile.getName()});
                    return cacheFile;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.errorTagged(LOG_TAG, HexDecryptUtils.decrypt(new byte[0], 55), e);
            return null;
        }
    }

    /**
     * Uses the key as the file name directly, without hashing, inside getFileDir. The File is
     * returned even when it does not exist so the caller can create it. Only an existing file gets
     * its timestamp updated. An empty key returns null.
     */
    public static File getFileAndTouch(String key) {
        try {
            File fileDir = getFileDir();
            if (!TextUtils.isEmpty(key) && fileDir != null && fileDir.exists()) {
                File file = new File(fileDir, key);
                if (file.exists()) {
                    file.setLastModified(System.currentTimeMillis());
                }

                return file;
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.errorTagged(LOG_TAG, HexDecryptUtils.decrypt(new byte[0], 51), e);
            return null;
        }
    }

    /**
     * Reads once into a buffer sized by available() and decodes it with Constants.CHARSET. Returns
     * null for a null or missing file, or when an IOException occurs.
     */
    public static String readFileToString(File file) {
        String text = null;
        if (file != null && file.exists()) {
            FileInputStream inputStream = null;

            try {
                inputStream = new FileInputStream(file);
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                text = new String(buffer, Constants.CHARSET);
            } catch (IOException e) {
                ;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        ;
                    }
                }

            }
        }

        return text;
    }

    /**
     * FileOutputStream truncates the file, so the file is overwritten with the string's bytes in
     * Constants.CHARSET. A null or empty string returns false and leaves the file untouched.
     */
    public static boolean writeString(File file, String key) {
        if (file != null && !TextUtils.isEmpty(key)) {
            try {
                FileOutputStream os = new FileOutputStream(file);
                os.write(key.getBytes(Constants.CHARSET));
                os.flush();
                os.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static String encodeKey(String key) {
        return DigestUtil.stringMd5(key);
    }

    /**
     * Builds the path private dir / key / fixed name without creating anything.
     * getFileInPrivateDir and getDefaultDir below also only build paths.
     */
    public static File getFileInDir(String key) {
        File dir = getFileInPrivateDir(key);
        return new File(dir.getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[0], 62));
    }

    public static File getFileInPrivateDir(String key) {
        return new File(getPrivateDirectory().getAbsolutePath() + File.separator + key);
    }

    public static File getDefaultDir() {
        return new File(getPrivateDirectory().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[0], 225));
    }

    public static File getFileInDefaultDir(String key) {
        return new File(getDefaultDir() + File.separator + key);
    }

    public static boolean moveFile(File destinationInputStream, File destination) {
        if (destinationInputStream != null && destination != null && destinationInputStream.exists()) {
            // Tries renameTo first. If that fails, for example across file systems, it copies the
            // bytes instead, and in that case the source file stays where it is. If the source
            // cannot be opened, openStream gives null and copyStreamToFile returns false.
            return !destinationInputStream.renameTo(destination) ? copyStreamToFile(openStream(destinationInputStream), destination) : true;
        } else {
            return false;
        }
    }

    public static InputStream openStream(File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates any missing parent directories, then copies in 16 KB chunks. In finally it closes
     * both streams, including the input stream it was given, so callers must not reuse that
     * stream. Any Throwable logs the destination path and returns false.
     */
    public static boolean copyStreamToFile(InputStream data, File destination) {
        if (data != null && destination != null) {
            FileOutputStream outputStream = null;

            try {
                File parentDir = destination.getParentFile();
                if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                    return false;
                }

                outputStream = new FileOutputStream(destination);
                byte[] buffer = new byte[16384];

                // Stops when read returns -1 at end of stream, and also on a read of 0.
                for(int count = 0; (count = data.read(buffer)) > 0; outputStream.write(buffer, 0, count)) {
                    ;
                }
                return true;
            } catch (Throwable e) {
                String errorFormat = HexDecryptUtils.decrypt(new byte[0], 147);
                GDTLogger.d(String.format(errorFormat, destination.getAbsolutePath()));
                return false;
            } finally {
                closeQuietly(data);
                closeQuietly(outputStream);
            }
        } else {
            return false;
        }
    }

    /**
     * Ignores null and any exception thrown by close. The OutputStream overload below does the
     * same.
     */
    public static void closeQuietly(InputStream closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            ;
        }

    }

    public static void closeQuietly(OutputStream closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Works depth-first, deleting children before the directory itself. A plain file or null
     * target is left alone.
     */
    public static void deleteRecursively(File target) {
        if (target != null && target.isDirectory()) {
            for (File file : target.listFiles()) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }

            target.delete();
        }

    }

    /**
     * Adds up file lengths recursively. Directory entries themselves add nothing, and a null or
     * non-directory argument yields 0.
     */
    public static long getDirSize(File dir) {
        long dirSize = 0L;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();

            for (File file : files) {
                if (file.isDirectory()) {
                    dirSize += getDirSize(file);
                } else {
                    dirSize += file.length();
                }
            }
        }

        return dirSize;
    }

    /**
     * Appends the MD5 of the app id to fileName, with a separator string in between unless the app
     * id already ends with a particular string. For example, "cfg" becomes "cfg" + separator +
     * md5(appId). An empty name or empty app id returns the name unchanged.
     */
    public static String appendSuffix(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            String appId = AppContext.getInstance().getAppConfig().getAppId();
            if (!TextUtils.isEmpty(appId)) {
                boolean endsWith = appId.endsWith(Base64DecryptUtils.decrypt(new byte[0], 77));
                fileName = fileName + (endsWith ? "" : Base64DecryptUtils.decrypt(new byte[0], 165)) + DigestUtil.stringMd5(appId);
            }
        }

        return fileName;
    }

    /**
     * 缓存目录：带访问时间的索引缓存
     */
    public static File getCacheDir() {
        return getIndexedCacheDir();
    }

    /**
     * Delegates to HttpUtil.sendGet, which uses High priority when allowRandomDelay is true and
     * Low when it is false.
     */
    public static void submit(String url, boolean allowRandomDelay) {
        HttpUtil.sendGet(url, allowRandomDelay);
    }
}
