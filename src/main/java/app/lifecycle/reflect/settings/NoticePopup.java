/*
 * Shows notices configured by a server as dialogs over the current activity, one at a time.
 * parseConfig reads the JSON response once. It fills the keyed map with notice objects and the
 * list with one integer per notice, then copies those integers into array sorted in descending
 * order. handleResponse takes the head of array, finds the notice whose id equals it, and removes
 * it from both the map and array. It then uses the display type and stored preferences to decide
 * whether to show that notice after one second or skip to the next. The dialog's button either
 * calls exitApp or calls handleResponse again, so the queue advances one notice per press; all of
 * this state lives on the single shared instance.
 */
package app.lifecycle.reflect.settings;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.gsdts.mig.R;

import app.reporting.SdkController;
import app.config.model.SplashConfig;
import app.sdk.core.messaging.plugin.ModuleRegistry;
import app.sdk.core.messaging.plugin.callback.EventPlugin;
import app.lifecycle.sdk.core.util.HandlerUtil;
import app.config.store.LogUtil;
import app.lifecycle.sdk.core.util.MainThreadUtil;
import app.lifecycle.sdk.core.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticePopup {

    public Button btn_clicklistener;
    public TextView txt_title;
    public TextView msg_content;
    /**
     * Holds the dialog built most recently; handleResponse dismisses it and the button's click
     * handler cancels it.
     */
    public Dialog noticeDialog;
    /**
     * Created on the first getInstance call and reused afterwards, so map, list and array persist
     * across calls.
     */
    public static NoticePopup mInstance;

    public static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 162);
    /**
     * Set after the first parseConfig call even when the response was empty or could not be
     * parsed, so later responses are never parsed.
     */
    public boolean isInit;
    /**
     * Notices keyed by a string field read from each JSON entry; handleResponse removes each
     * notice as it is taken, which eventually makes isValidResponse return false.
     */
    public HashMap<String, StaticAdRenderer> map = new HashMap<>();
    public Object[] objects;
    /**
     * Filled with one integer per parsed notice, then rebuilt from array on every handleResponse
     * call.
     */
    public List<Integer> list = new ArrayList<>();
    /**
     * Remaining queue of notice ids, sorted in descending order after parsing; element 0 is the
     * next notice to consider.
     */
    public Integer[] array;
    public StaticAdRenderer currentNotice;

    public static NoticePopup getInstance() {
        if (mInstance == null) {
            mInstance = new NoticePopup();
        }
        return mInstance;
    }

    /**
     * Returns false for empty text or text that is not a JSON object. Otherwise it returns true
     * only if the JSON, serialised again by toString, contains a marker substring and at least one
     * notice remains in the map.
     */
    public boolean isValidResponse(String jsonResponse) {
        if (TextUtils.isEmpty(jsonResponse)) {
            LogUtil.logMessage(logTag, HexDecryptUtils.decrypt(new byte[]{}, 85));
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            String jsonData = jsonObject.toString();

            return jsonData.contains(Base64DecryptUtils.decrypt(new byte[]{}, 237)) && !(map.isEmpty());

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns without reporting or showing anything if there is no current activity, if it is
     * finishing or destroyed, or if the API level is below 17, where isDestroyed does not exist.
     */
    public void showDialog(final StaticAdRenderer notice, final String response) {

        Activity activity = SdkController.getSharedInstance().getCurrentActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || activity == null
                || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Event parameters are the notice key plus one fixed value, sent through reportEvent
        // before the dialog is built.
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 38), notice.getKey());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 212));
        reportEvent(activity, params);

        SplashConfig.getInstance().hideSystemUi(activity);
        noticeDialog = new Dialog(activity, R.style.ard);
        // With cancelling and outside touches both disabled, the button is the only way to close
        // the dialog.
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        RelativeLayout rl_layout;
        // One of two layouts is chosen depending on whether the click count is zero; both must
        // contain the title, message and button ids and ll_container.
        if (SplashConfig.getInstance().getClickCount() == 0) {
            rl_layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.ign, null);
        } else {
            rl_layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.v4v, null);
        }

        txt_title = (TextView) rl_layout.findViewById(R.id.ve7);
        msg_content = (TextView) rl_layout.findViewById(R.id.ecf);
        btn_clicklistener = (Button) rl_layout.findViewById(R.id.q5o);
        txt_title.setText(notice.getTitle());
        msg_content.setText(notice.getMessage());
        txt_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only action types 1 and 2 set a button label; any other type keeps the layout's default
        // text and the button just cancels the dialog.
        if (notice.getActionType() == 1) {
            btn_clicklistener.setText(R.string.eo4);
        } else if (notice.getActionType() == 2) {
            btn_clicklistener.setText(R.string.ezj);
        }

        btn_clicklistener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 ends the process through exitApp. Type 2 calls handleResponse, which
                // dismisses this dialog and moves on to the next notice in the queue.
                if (notice.getActionType() == 1) {
                    exitApp();
                } else if (notice.getActionType() == 2) {
                    handleResponse(response);
                }
                noticeDialog.cancel();
            }
        });
        noticeDialog.setContentView(rl_layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // After setContentView, the container is given wrap-content height and centred in the root
        // layout, so the dialog body sits in the middle of the full-screen root.
        LinearLayout llContainer = (LinearLayout) rl_layout.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llContainer.setLayoutParams(layoutParams);
        noticeDialog.show();
    }

    /**
     * Worked example: parsed values [3,7,5] are sorted to [7,5,3]. The first call picks the notice
     * with id 7, removes it from the map and leaves array as [5,3]. The next call picks 5.
     */
    public void handleResponse(final String response) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        // Has effect only on the first call; later calls reuse the queue already built.
        parseConfig(response);

        if (isValidResponse(response) && array.length > 0) {

            list = new ArrayList<>(Arrays.asList(array));

            currentNotice = null;
            // Scans every entry, so if several notices share an id, the last one the scan visits
            // wins.
            for (Map.Entry<String, StaticAdRenderer> entry : map.entrySet()) {
                if (entry.getValue().getId() == list.get(0)) {
                    currentNotice = entry.getValue();
                }
            }
            LogUtil.logVerbose(logTag, HexDecryptUtils.decrypt(new byte[]{}, 78) + list);
            // The head is dropped even when no notice matched it; in that case nothing is shown
            // and the chain stops.
            list.remove(0);
            if (currentNotice != null) {
                map.remove(currentNotice.getKey());
            }
            array = toIntegerArray(list.toArray());
            LogUtil.logVerbose(logTag, HexDecryptUtils.decrypt(new byte[]{}, 26) + array);

            if (currentNotice != null) {
                LogUtil.logVerbose(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 242) + currentNotice.getKey() + HexDecryptUtils.decrypt(new byte[]{}, 2) + currentNotice.getDisplayType());

                // The display decision and the delayed showDialog are both posted to the main
                // thread.
                MainThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        // Type 1001 shows once per install, 1002 once per calendar day, and 1003
                        // up to a maximum count. Any other type shows nothing and does not advance
                        // the queue.
                        switch (currentNotice.getDisplayType()) {
                            case 1001:
                                // The flag is stored under the notice key and set before the
                                // delayed show, so the notice counts as shown even if showDialog
                                // later returns early.
                                boolean isOnceShow = PrefsUtil.getBoolean(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 34) + currentNotice.getKey(), false);
                                if (!isOnceShow) {
                                    //终身只弹一次
                                    PrefsUtil.putBoolean3(logTag, HexDecryptUtils.decrypt(new byte[]{}, 32) + currentNotice.getKey(), true);
                                    HandlerUtil.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(currentNotice, response);
                                        }
                                    }, 1000);
                                } else {
                                    // An already-shown notice is skipped by recursing, so the next
                                    // queued notice is considered at once.
                                    handleResponse(response);
                                }
                                break;
                            case 1002:
                                //当天只弹出一次
                                int todayDays = PrefsUtil.getInt(logTag, HexDecryptUtils.decrypt(new byte[]{}, 217) + currentNotice.getKey(), -1);
                                // The stored value is a day-of-year number. For example, stored
                                // 120 with today 121 means the notice is shown and 121 is stored;
                                // stored 121 means it is skipped.
                                int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                if (todayDays == -1 || todayDays != today) {
                                    PrefsUtil.putInt3(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 171) + currentNotice.getKey(), today);
                                    LogUtil.logVerbose(logTag, HexDecryptUtils.decrypt(new byte[]{}, 142) + PrefsUtil.getInt(logTag, HexDecryptUtils.decrypt(new byte[]{}, 54), 0));
                                    HandlerUtil.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(currentNotice, response);
                                        }
                                    }, 1000);
                                } else {
                                    handleResponse(response);
                                }
                                break;
                            case 1003:
                                int count = PrefsUtil.getInt(logTag, HexDecryptUtils.decrypt(new byte[]{}, 182) + currentNotice.getKey(), 0);
                                // For example, with a maximum of 3: a stored 2 becomes 3 and the
                                // notice is shown, while a stored 3 skips to the next notice.
                                if (count < currentNotice.getMaxShowCount()) {
                                    PrefsUtil.putInt3(logTag, HexDecryptUtils.decrypt(new byte[]{}, 130) + currentNotice.getKey(), ++count);
                                    LogUtil.logVerbose(logTag, HexDecryptUtils.decrypt(new byte[]{}, 175) + PrefsUtil.getInt(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 99) + currentNotice.getKey(), 0));
                                    HandlerUtil.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(currentNotice, response);
                                        }
                                    }, 1000);
                                } else {
                                    handleResponse(response);
                                }
                                break;
                        }
                    }
                });

            }
        }
    }

    /**
     * Does nothing when no event plugin has been registered.
     */
    public static void reportEvent(Context context, HashMap<String, String> args) {
        EventPlugin eventPlugin = ModuleRegistry.eventPlugin;
        if (null != eventPlugin) {
            eventPlugin.track(context, HexDecryptUtils.decrypt(new byte[]{}, 96), args);
        }
    }

    /**
     * Casts each element; an element that is not an Integer throws ClassCastException.
     */
    public Integer[] toIntegerArray(Object[] objectArray) {
        Integer[] integerArray = new Integer[objectArray.length];
        for (int i = 0; i < objectArray.length; i++) {
            integerArray[i] = (Integer) objectArray[i];
        }
        return integerArray;
    }

    /**
     * On API 21 and above, it finishes and removes every app task, then finishes the current
     * activity. System.exit(0) then terminates the process, so nothing after this call runs.
     */
    public final void exitApp() {
        Activity currentActivity = SdkController.getSharedInstance().getCurrentActivity();
        ActivityManager activityManager = (ActivityManager) currentActivity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 125));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> mAppTaskList = activityManager.getAppTasks();
            if (mAppTaskList != null) {
                for (ActivityManager.AppTask appTask : mAppTaskList) {
                    LogUtil.logVerbose(logTag, HexDecryptUtils.decrypt(new byte[]{}, 227) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }

        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
        System.exit(0);
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Runs its body only while isInit is false; an empty response still sets isInit, so a later
     * non-empty response is ignored.
     */
    public final void parseConfig(String response) {
        if (!isInit) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String jsonData = jsonObject.toString();

                    // Notices are read only when the serialised JSON contains this marker;
                    // otherwise map, list and array are left as they were.
                    if (jsonData.contains(Base64DecryptUtils.decrypt(new byte[]{66, 50, 103, 80, 90, 103, 104, 71, 75, 86, 48, 48, 86, 122, 73, 61, 10}, 107))) {

                        JSONObject data = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 127));
                        JSONArray noticeArray = data.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 177));
                        LogUtil.logVerbose(logTag, HexDecryptUtils.decrypt(new byte[]{}, 239) + noticeArray.length());
                        for (int i = 0; i < noticeArray.length(); i++) {
                            StaticAdRenderer notice = new StaticAdRenderer();
                            JSONObject noticeJson = noticeArray.optJSONObject(i);
                            // Every field is read as a string with a fallback, and numeric fields
                            // go through Integer.parseInt. A non-numeric value throws
                            // NumberFormatException, which the JSONException handler does not
                            // catch.
                            notice.setKey(noticeJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 99)));
                            notice.setTitle(noticeJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 156), ""));
                            notice.setMessage(noticeJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 86)));
                            notice.setActionType(Integer.parseInt(noticeJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 163))));

                            int type = Integer.parseInt(noticeJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 64)));
                            notice.setDisplayType(type);
                            if (type == 1003) {
                                // The maximum show count is read only for type 1003, the only type
                                // that checks it.
                                notice.setMaxShowCount(Integer.parseInt(noticeJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 119))));
                            }
                            notice.setId(Integer.parseInt(noticeJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 104))));
                            // The map key comes from its own JSON field, separate from the value
                            // passed to setKey.
                            map.put(noticeJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 94)), notice);
                            // Appends to the existing list, so its earlier contents are carried
                            // into objects and array.
                            list.add(Integer.parseInt(noticeJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 53))));
                        }
                        objects = list.toArray();
                        array = toIntegerArray(objects);
                        LogUtil.logVerbose(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 181) + objects.length + HexDecryptUtils.decrypt(new byte[]{}, 147) + array.length);

                        // sort in descending order
                        for (int j = 0; j < array.length; j++) {
                            for (int k = j + 1; k < array.length; k++) {
                                if (array[j] < array[k]) {
                                    int temp = array[j];
                                    array[j] = array[k];
                                    array[k] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            isInit = true;
        }
    }

}
