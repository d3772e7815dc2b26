package ad.interstitial.view;

import android.util.Log;

import app.intent.Logger;

/**
 * {@link Logger} under the names the ad code calls.
 */
public class AppLog extends Logger {

    public static void setDebugEnabled(boolean enabled) {
        // 4 lets every priority (e, w, i, d, v) through; 1 is Logger's default (e, w)
        level = enabled ? 4 : 1;
    }

    public static void logDebugVarargs(String prefix, Object... args) {
        logDebugArgs(prefix, args);
    }

    public static void logErrorWithStack(String prefix, String message, Throwable throwable) {
        logException(prefix, message, throwable);
    }

    public static void logDebugWithStack(String prefix, String message, Throwable throwable) {
        if (level >= Log.DEBUG) {
            logChunked(buildMessage(prefix), message + '\n' + Log.getStackTraceString(throwable), Log.DEBUG);
        }
    }

    public static void logInfo(String prefix, String message) {
        if (level >= 2) {
            logChunked(buildMessage(prefix), message, 2);
        }
    }

    public static void logWarn(String prefix, String message) {
        if (level >= 1) {
            logChunked(buildMessage(prefix), message, 1);
        }
    }
}
