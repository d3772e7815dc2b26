/*
 * Base for Runnable jobs: subclasses put their work in execute, and the final run calls it. run
 * logs any Throwable under the task's tag, with the task's message formatted into the text,
 * instead of letting it escape the executing thread.
 */
package app.task2;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.StringUtils;

public abstract class BaseTask implements Runnable {
    public String tag;
    public String message;
    public boolean debug;

    public BaseTask(String tag, String message) {
        this(tag, message, false);
    }

    public BaseTask(String tag, String message, boolean debug) {
        this.tag = StringUtils.nullToEmpty(tag);
        this.message = StringUtils.nullToEmpty(message);
        this.debug = debug;
    }

    public abstract void execute() throws Exception;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            String msg = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 207), new Object[]{message});
            AppLog.logErrorWithStack(tag, msg, t);
        }
    }
}
