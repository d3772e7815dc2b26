/*
 * Wraps android.util.Log with a level gate and a per-call tag. buildMessage builds the tag from a
 * fixed base tag, the caller's prefix and the current thread: a fixed label on the main thread,
 * otherwise the thread name, or its id if the name is empty. logDebug and logError write through
 * logChunked, which splits long messages. logException writes one Log.e entry with the stack
 * trace, with IP addresses replaced. level is compared with Log priority constants, so the default
 * 1 lets errors and exceptions through but blocks debug output.
 */
package app.intent;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Logger {

    /**
     * Captured once at class load from the main looper, so buildMessage can recognise main-thread
     * calls by id.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();
    public static String tag = HexDecryptUtils.decrypt(new byte[]{}, 207);
    /**
     * Error and exception output need level >= 0; debug output needs level >= Log.DEBUG, which is
     * 3.
     */
    public static int level = 1;

    public static String buildMessage(String prefix) {
        String threadName;
        if (mainThreadId == Thread.currentThread().getId()) {
            threadName = HexDecryptUtils.decrypt(new byte[]{}, 133);
        } else if (TextUtils.isEmpty(Thread.currentThread().getName())) {
            threadName = String.valueOf(Thread.currentThread().getId());
        } else {
            threadName = Thread.currentThread().getName();
        }

        StringBuilder builder = new StringBuilder();
        builder.append(tag);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 70));
        builder.append(prefix);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 129));
        if (!TextUtils.isEmpty((CharSequence) null)) {
            builder.append((String) null);
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 125));
        }

        if (!TextUtils.isEmpty((CharSequence) null)) {
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 196));
            builder.append((String) null);
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 199));
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        }

        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 24));
        builder.append(threadName);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 123));
        return builder.toString();
    }

    // Writes the message in chunks of 3000 characters; priority 0..4 selects e, w, i, d, v
    public static void logChunked(String logTag, String message, int priority) {
        if (!TextUtils.isEmpty(message)) {
            // For a 7000-character message, lastChunk is 2 and the ranges are 0–3000, 3000–6000
            // and 6000–7000. For exactly 6000 characters, index 2 gives start == end, and the
            // start < end check skips the empty chunk.
            int lastChunk = message.length() / 3000;

            for (int index = 0; index <= lastChunk; ++index) {
                int start = index * 3000;
                int end = Math.min(message.length(), 3000 * (index + 1));
                if (start < end) {
                    String chunk = message.substring(start, end);
                    // Any priority outside 0..4 writes nothing.
                    if (priority == 0) {
                        Log.e(logTag, chunk);
                    } else if (priority != 1) {
                        if (priority != 2) {
                            if (priority != 3) {
                                if (priority == 4) {
                                    Log.v(logTag, chunk);
                                }
                            } else {
                                Log.d(logTag, chunk);
                            }
                        } else {
                            Log.i(logTag, chunk);
                        }
                    } else {
                        Log.w(logTag, chunk);
                    }
                }
            }

        }
    }

    public static void logDebug(String prefix, String message) {
        if (level >= Log.DEBUG) {
            // The built string becomes the log tag and the message is the body. Log.DEBUG (3) maps
            // to Log.d in logChunked.
            logChunked(buildMessage(prefix), message, Log.DEBUG);
        }
    }

    public static void logError(String prefix, String message) {
        if (level >= 0) {
            String logTag = buildMessage(prefix);
            // Priority 0 maps to Log.e, so long error messages are also split into 3000-character
            // chunks.
            logChunked(logTag, message, 0);
        }
    }

    /**
     * Arguments are joined with no separator and null arguments are skipped, so logDebugArgs(p,
     * "a", null, 1) logs "a1". The level check avoids building the string when debug output is
     * off.
     */
    public static void logDebugArgs(String prefix, Object... args) {
        if (level >= Log.DEBUG) {
            StringBuilder builder = new StringBuilder();
            int count = args.length;

            for (int index = 0; index < count; ++index) {
                Object arg = args[index];
                if (arg != null) {
                    builder.append(arg.toString());
                }
            }

            logDebug(prefix, builder.toString());
        }

    }

    /**
     * 打印异常信息
     *
     * @param prefix 前缀信息
     * @param message 提示信息
     * @param throwable 异常信息
     **/
    public static void logException(String prefix, String message, Throwable throwable) {
        // Unlike logError, this writes a single Log.e call without chunking, so the message and
        // the whole trace go out as one entry.
        if (level >= 0) {
            String logTag = buildMessage(prefix);
            // IP addresses in the stack trace are masked
            String stackTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(throwable)).replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 11));
            StringBuilder builder = new StringBuilder();
            builder.append(message);
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 122));
            builder.append(stackTrace);
            Log.e(logTag, builder.toString());
        }

    }
}
