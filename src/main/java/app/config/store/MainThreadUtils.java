package app.config.store;

import android.os.Handler;

import app.sdk.core.messaging.MessageDispatcher;

public class MainThreadUtils {

    public static void post2(Runnable r) {
        HandlerHolder.getHandler().post(r);
    }

    public static void postDelayed2(Runnable r, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(r, delayMillis);
    }

    public static void post(Runnable r) {
        post2(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        postDelayed2(r, delayMillis);
    }

    public static Handler getMainHandler() {
        return HandlerHolder.getHandler();
    }

    public static class HandlerHolder {
        public static final Handler mainHandler = MessageDispatcher.getInstance();

        public static Handler getHandler() {
            return mainHandler;
        }
    }
}
