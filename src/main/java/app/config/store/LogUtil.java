package app.config.store;

import android.util.Log;

import iiIiII11.ii1II1I.iI11IIii.iII11Iii.logging.Logger;

public final class LogUtil {
  public static void logInfo(String tag, String msg) {
    Logger.getInstance().print(Log.DEBUG, tag, msg, null);
  }

  public static void logThrowable(String tag, String msg, Throwable throwable) {
    Logger.getInstance().print(Log.DEBUG, tag, msg, throwable);
  }

  public static void logMessage(String tag, String msg) {
    Logger.getInstance().print(Log.DEBUG, tag, msg, null);
  }

  public static void logVerbose(String tag, String msg) {
    Logger.getInstance().print(Log.DEBUG, tag, msg, null);
  }
}
