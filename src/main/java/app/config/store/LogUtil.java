/*
 * Thin static facade in which every method forwards a priority, tag, message and optional
 * throwable to Logger.getInstance().print. Most methods log at DEBUG regardless of their names,
 * including logInfo and logVerbose; only logError and error use ERROR, info uses INFO and warn
 * uses WARN. Methods without a tag pass an empty one, and the varargs variants build their message
 * through format.
 */
package app.config.store;

import android.util.Log;

import iiIiII11.ii1II1I.iI11IIii.iII11Iii.logging.Logger;

public class LogUtil {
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

  public static void logMessage(String msg) {
    Logger.getInstance().print(Log.DEBUG, "", msg, null);
  }

  public static void log(String tag, String msg) {
    Logger.getInstance().print(Log.DEBUG, tag, msg, null);
  }

  public static void log(String tag, String msg, Throwable throwable) {
    Logger.getInstance().print(Log.DEBUG, tag, msg, throwable);
  }

  public static void log(String tag, String format, Object... args) {
    Logger.getInstance().print(Log.DEBUG, tag, format(format, args), null);
  }

  /**
   * A call with exactly two strings binds to log(String, String) instead, which treats the first
   * string as a tag rather than as a format.
   */
  public static void log(String format, Object... args) {
    Logger.getInstance().print(Log.DEBUG, "", format(format, args), null);
  }

  public static void logDebug(String tag, String msg) {
    Logger.getInstance().print(Log.DEBUG, tag, msg, null);
  }

  public static void logError(String tag, String msg, Throwable throwable) {
    Logger.getInstance().print(Log.ERROR, tag, msg, throwable);
  }

  public static void logTagged(String tag, String format, Object... args) {
    Logger.getInstance().print(Log.DEBUG, tag, format(format, args), null);
  }

  public static void debug(String tag, String msg) {
    Logger.getInstance().print(Log.DEBUG, tag, msg, null);
  }

  public static void debug(String format, Object... args) {
    Logger.getInstance().print(Log.DEBUG, "", format(format, args), null);
  }

  public static void info(String tag, String format, Object... args) {
    Logger.getInstance().print(Log.INFO, tag, format(format, args), null);
  }

  public static void warn(String tag, String msg) {
    Logger.getInstance().print(Log.WARN, tag, msg, null);
  }

  public static void error(String msg, Throwable throwable) {
    Logger.getInstance().print(Log.ERROR, "", msg, throwable);
  }

  /**
   * Skips String.format when no arguments are given, so a message containing a literal % passes
   * through unchanged. With arguments, a format that does not match them throws
   * IllegalFormatException to the caller.
   */
  public static String format(String format, Object... args) {
    return args == null || args.length == 0 ? format : String.format(format, args);
  }
}
