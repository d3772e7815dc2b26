/*
 * Trims the cache, data and extra cache directories when their combined size reaches a limit from
 * settings (default 500 MB). trimCache sums the three directories, compares the total with the
 * limit and passes the excess to trimFilesToSize. That method walks each directory with
 * deleteFilesRecursively, deleting only entries older than the expiry window (default 72 hours),
 * oldest first. Limit and expiry are read from AppContext settings on each call.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileCacheCleaner {
    public static final String logTag= Base64DecryptUtils.decrypt(new byte[]{}, 36);

    public static String getLogTag(){

        return  logTag;
    }
    /**
     * Returns the bytes freed under file and stops once limit is reached. The limit is a budget,
     * so a file is deleted whole even if it overshoots: with limit 100 and children of 60 and 70
     * bytes, both are deleted and 130 is returned.
     */
    public long deleteFilesRecursively(File file, long limit, FileFilter fileFilter, Comparator<File> fileComparator) {
        long totalDeleted = 0L;

        if (file != null && file.exists()) {
            boolean delete;
            if (file.isDirectory()) {
                // An empty directory is removed whatever the filter says and adds nothing to the
                // count.
                if (file.listFiles().length == 0) {
                    LogUtil.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 199) + file.getAbsolutePath());
                    delete = file.delete();
                } else {
                    // Only children the filter accepts are visited; rejected ones stay, which
                    // keeps their parent from being removed below.
                    File[] files = file.listFiles(fileFilter);
                    if (files == null) {
                        return totalDeleted;
                    }

                    // The age comparator sorts oldest first, so the oldest accepted entries are
                    // deleted before newer ones.
                    Arrays.sort(files, fileComparator);

                    for (File child : files) {
                        // Each child gets the remaining budget; once the budget is used up, later
                        // children are skipped, though the loop still runs to the end.
                        if (totalDeleted < limit) {
                            totalDeleted += deleteFilesRecursively(child, limit - totalDeleted, fileFilter, fileComparator);
                        }
                    }

                    // Remove the directory itself once it has been emptied
                    if (file.listFiles().length == 0) {
                        LogUtil.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 50) + file.getAbsolutePath());
                        delete = file.delete();
                    }
                }
            } else if (file.isFile()) {
                try {
                    // The size is read before deleting and counted only if the delete succeeds.
                    long fileSize = file.length();
                    delete = file.delete();
                    if (delete) {
                        LogUtil.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 53) + file.getAbsolutePath());
                        totalDeleted += fileSize;
                    }
                } catch (Exception ex) {
                    LogUtil.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 191) + file.getAbsolutePath(),ex);
                }
            }
        }

        return totalDeleted;
    }

    public long getTotalSize(List<File> cacheDirs) {
        long totalSize = 0L;
        if (cacheDirs != null && !cacheDirs.isEmpty()) {
            for (File dir : cacheDirs) {
                totalSize += FileUtil.getDirSize(dir);
            }
        }
        return totalSize;
    }

    public void trimFilesToSize(List<File> cacheDirs, long diff) {
        // Nothing happens when diff is zero or negative.
        if (cacheDirs != null && !cacheDirs.isEmpty() && diff > 0L) {
            LogUtil.log(FileCacheCleaner.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 33) + FileSizeFormatter.formatMb(diff));
            // The cutoff, hours and comparator are computed once, so every entry in this pass is
            // judged against the same cutoff.
            final long expireTime = this.getExpireTime();
            final int cacheExpireHours = this.getCacheExpireHours();
            final Comparator<File> comparator = this.getFileAgeComparator();
            long deletedSize = 0L;

            for (File dir : cacheDirs) {
                if (deletedSize < diff) {
                    // Each directory gets the full diff rather than what remains, so the total
                    // freed can exceed diff. The outer check only skips later directories once
                    // diff has been reached.
                    deletedSize += deleteFilesRecursively(dir, diff, new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            // The filter also applies to subdirectories by their own modified
                            // time, so a recently changed subdirectory is skipped with everything
                            // in it.
                            boolean expired = pathname.lastModified() < expireTime;
                            if (!expired) {
                                LogUtil.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 31) + cacheExpireHours + Base64DecryptUtils.decrypt(new byte[]{}, 195) + pathname.getAbsolutePath());
                            }

                            return expired;
                        }
                    }, comparator);
                }
            }

            LogUtil.log(FileCacheCleaner.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 230), FileSizeFormatter.formatMb(deletedSize));
        }

    }

    /**
     * True means total has reached or passed the threshold, which is when trimCache trims. A
     * threshold of zero or below only logs and returns false.
     */
    public boolean hasEnoughSpace(long total, long threshold) {
        if (threshold <= 0L) {
            LogUtil.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 204), new Object[] { threshold });
        } else if (total >= threshold) {
            return true;
        }
        return false;
    }

 public List<File> getCacheDirs(){
    List<File> cacheDirs = new ArrayList<File>();
    cacheDirs.add(FileUtil.getCacheDir());
    cacheDirs.add(FileUtil.getFileDir());
    cacheDirs.add(FileUtil.getExtraCacheDir());
    return cacheDirs;
}
 public long getTotalCacheSize(){
     return getTotalSize(getCacheDirs());
 }
    public int getCacheExpireHours() {
        return AppContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 212), 72);
    }

    public Comparator<File> getFileAgeComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                long t1 = f1.lastModified();
                long t2 = f2.lastModified();
                return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
            }
        };
    }

    public long getExpireTime() {
        // Hours become minutes first, then milliseconds: 72 hours is 4320 minutes, and times 60000
        // that is 259,200,000 ms before now.
        long expireHours = (long)(60 * this.getCacheExpireHours());
        return System.currentTimeMillis() - expireHours * 60L * 1000L;
    }

    public long getCacheLimit() {
        // The setting is in megabytes, and the cast to long before multiplying keeps the product
        // from overflowing int: 500 becomes 524,288,000 bytes.
        return (long)AppContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 129), 500) * 1024L * 1024L;
    }

    public void trimCache() {
        LogUtil.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 141));

        try {
            List<File> cacheDirs = this.getCacheDirs();
            long totalSize = this.getTotalSize(cacheDirs);
            long cacheLimit = this.getCacheLimit();
            // Below the limit, only the total and the limit are logged.
            if (!this.hasEnoughSpace(totalSize, cacheLimit)) {
                LogUtil.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 83), FileSizeFormatter.formatMb(totalSize), FileSizeFormatter.formatMb(cacheLimit));
            } else {
                // Asks to free the excess: a 620 MB total against a 500 MB limit asks for 120 MB.
                this.trimFilesToSize(cacheDirs, totalSize - cacheLimit);
            }
        } catch (Exception ex) {
            // Exceptions from sizing or deleting are logged here and do not reach the caller.
            LogUtil.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 102),ex);
        }

    }

}
