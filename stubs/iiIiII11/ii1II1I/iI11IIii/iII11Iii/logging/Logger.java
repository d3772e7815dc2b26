// Stand-in for the outside logging library (obfuscated package) that LogUtil and ConfigLoader print through; it hands on to app.intent.Logger.
package iiIiII11.ii1II1I.iI11IIii.iII11Iii.logging;

import android.util.Log;

import ad.interstitial.view.AppLog;

/**
 * Instance face of {@link app.intent.Logger}: priorities are android.util.Log's.
 */
public class Logger {
    public static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        AppLog.setDebugEnabled(debug);
    }

    public void print(int priority, String tag, String msg, Throwable throwable) {
        // Log.ERROR..Log.VERBOSE map onto app.intent.Logger's 0..4 (e, w, i, d, v)
        int index = Log.ERROR - priority;
        if (AppLog.level >= index) {
            String message = throwable == null ? msg : msg + '\n' + Log.getStackTraceString(throwable);
            AppLog.logChunked(AppLog.buildMessage(tag), message, index);
        }
    }
}
