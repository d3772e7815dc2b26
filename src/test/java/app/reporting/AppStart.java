package app.reporting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.startup.tasks.InitTaskManager;

import com.branefen.GameSdkActivity;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

/**
 * README's start command, not a test: under Robolectric, Android creates the manifest's Application
 * ({@link CacheApplication}), which runs the start, then launches the game activity ({@link GameSdkActivity}) with the
 * engine's stand-in and makes the engine's calls given in the system property {@code calls}
 * ({@code "orderPay 3;openAd banner"}: a method of the activity and its arguments, separated by ';'). The game's
 * server stand-in runs on this machine and the game's server address points at it. Prints the start-up log, what
 * comes back to the engine ({@code UnitySendMessage}) and what is on screen.
 * Run with {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dcalls="..."}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Thread.sleep(1000); // the startup tasks that run off the main thread
        ShadowLooper.idleMainLooper();
        System.out.println("== started " + RuntimeEnvironment.getApplication().getClass().getName());
        printLog();
        System.out.println("== startup tasks " + InitTaskManager.getTaskClasses());
        for (ShadowApplication.Wrapper receiver : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            System.out.println("== receiver " + receiver.getBroadcastReceiver().getClass().getName());
        }

        GameServer server = new GameServer().start();
        System.out.println("== game server stand-in at " + server.url());
        GameSdkActivity activity = Robolectric.buildActivity(GameSdkActivity.class).setup().get();
        System.out.println("== launched " + activity.getClass().getName());
        activity.setGameSystemUrl(server.url());
        printLog();

        String calls = System.getProperty("calls", "");
        for (String call : calls.split(";")) {
            if (!call.trim().isEmpty()) {
                System.out.println("== engine call: " + call.trim());
                Object result = call(activity, call.trim().split("\\s+"));
                Thread.sleep(500); // answers that come from another thread (the game's server)
                ShadowLooper.idleMainLooper();
                System.out.println("== returned " + result);
                printLog();
            }
        }
        printScreen(activity);
        server.stop();
    }

    /**
     * Calls the activity's public method of that name taking that many arguments, converting each given text.
     */
    public static Object call(GameSdkActivity activity, String[] words) throws Exception {
        for (Method method : GameSdkActivity.class.getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                Class<?>[] types = method.getParameterTypes();
                try {
                    for (int i = 0; i < args.length; i++) {
                        args[i] = convert(types[i], words[i + 1]);
                    }
                } catch (Exception e) {
                    continue;
                }
                return method.invoke(activity, args);
            }
        }
        throw new IllegalArgumentException("no engine call " + words[0] + " with " + (words.length - 1) + " arguments");
    }

    public static Object convert(Class<?> type, String text) throws Exception {
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == float.class) return Float.parseFloat(text);
        if (type == double.class) return Double.parseDouble(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == HashMap.class) {
            HashMap<String, String> map = new HashMap<>();
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        if (type == String.class) return text;
        throw new IllegalArgumentException(type.getName());
    }

    public static int printed;

    public static void printLog() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (!item.tag.equals("UnityPlayer")) {
                System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg
                        + (item.throwable == null ? "" : " (" + item.throwable + ")"));
            }
        }
    }

    public static void printScreen(Activity activity) {
        System.out.println("== on screen: " + activity.getClass().getName());
        printView(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printView(dialog.getWindow().getDecorView(), "  ");
        }
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("== started " + next);
        }
    }

    public static void printView(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
