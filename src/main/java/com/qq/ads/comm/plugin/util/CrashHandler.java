/*
 * Records uncaught exceptions to a file under the app cache directory and reports that saved trace
 * as an event the next time the handler is installed. When a setting is non-zero,
 * scheduleCrashCheck stamps lastCrashTime and installs the handler about two seconds later.
 * installUncaughtHandler chains to the previous default handler and at once sends any trace left
 * by an earlier run. A crash within 3000 ms of the stamp also bumps a counter in
 * SharedPreferences.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.report.BidContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashHandler {

    /**
     * Zero until scheduleCrashCheck runs, so without scheduling the difference in saveCrash is the
     * full epoch time and the counter never moves.
     */
    public static long lastCrashTime;

    public static void startCrashHandler() {
        installUncaughtHandler();
    }

    public static void reportCrash(Throwable throwable) {
        saveCrash(throwable);
    }

    /**
     * Creates the directory if it is missing and returns the file inside it without creating that
     * file. It returns null when the directory cannot be made, which turns saving and reporting
     * into no-ops.
     */
    public static File getCrashFile() {
        File file = new File(AppContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 89));
        if (file.exists() || file.mkdirs()) {
            return new File(file, Base64DecryptUtils.decrypt(new byte[]{}, 127));
        }
        return null;
    }

    public static void saveCrash(Throwable throwable) {
        File crashFile = getCrashFile();
        if (crashFile != null) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            String sb = stringWriter.toString();
            // Only traces containing a fixed substring are written, and the counter check below
            // runs whether or not anything was written.
            if (!TextUtils.isEmpty(sb) && sb.contains(Base64DecryptUtils.decrypt(new byte[]{}, 8))) {
                FileUtil.writeString(crashFile, sb);
            }
            // A crash shortly after scheduling counts as a startup crash
            if (System.currentTimeMillis() - lastCrashTime <= 3000) {
                incrementCrashCount();
            }
        }
    }

    public static void scheduleCrashCheck() {
        // Nothing is installed while the setting is absent or zero.
        if (AppContext.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 249), 0) != 0) {
            lastCrashTime = System.currentTimeMillis();
            // The 1000 ms delay plus the 1000 ms sleep put installation about 2000 ms after
            // lastCrashTime. That leaves roughly a 1000 ms window in which an uncaught crash still
            // falls inside the 3000 ms limit in saveCrash.
            ThreadPools.scheduledExecutor.schedule(new Runnable() {
                public void run() {
                    SystemClock.sleep(1000);
                    startCrashHandler();
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public static void installUncaughtHandler() {
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable throwable) {
                // The trace is saved before delegating, because the previous handler or the kill
                // below may end the process.
                CrashHandler.reportCrash(throwable);
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = defaultUncaughtExceptionHandler;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(thread, throwable);
                } else {
                    // With no earlier handler, the process is killed and exit status 1 is
                    // requested.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        });
        // Any trace left by a previous run is sent as soon as the handler is in place.
        reportSavedCrash();
    }

    public static void reportSavedCrash() {
        File crashFile = getCrashFile();
        if (crashFile != null && crashFile.exists()) {
            String readFileToString = FileUtil.readFileToString(crashFile);
            // The file is deleted before reporting, so a saved trace is not sent again on a later
            // install even if reporting fails.
            crashFile.delete();
            if (!TextUtils.isEmpty(readFileToString)) {
                LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 69) + readFileToString);
                ReportParams reportParams = new ReportParams();
                reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 86), readFileToString);
                ReportSender.reportEvent(9120017, new BidContext(), Integer.valueOf(0), reportParams);
            }
        }
    }

    public static void incrementCrashCount() {
        LogUtil.log(HexDecryptUtils.decrypt(new byte[]{}, 66));
        Context context = AppContext.getInstance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 66), 0);
        int i = sharedPreferences.getInt(HexDecryptUtils.decrypt(new byte[]{}, 112), 0);
        // commit() writes synchronously, so the stored value is on disk before a crashing process
        // is ended.
        sharedPreferences.edit().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 173), i + 1).commit();
    }
}
