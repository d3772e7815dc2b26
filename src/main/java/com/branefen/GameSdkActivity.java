/*
 * Hosts the Unity player and connects it to the SdkBridge singleton. Android lifecycle callbacks
 * are mirrored into an ActivityLifecycleDelegate, and that delegate's Lifecycle is also what
 * SdkBridge observes once init runs inside onCreate. Most public methods forward their arguments
 * to SdkBridge, and many of them are wrapped in MainThreadRunner.runOnMainThread. Asynchronous
 * results come back as CodedArgs, AdEvent or plain String posts on the default EventBus. They are
 * delivered on the main thread to the subscriber methods here and become
 * UnityPlayer.UnitySendMessage calls. Successful payments are also kept in three in-memory lists
 * until the caller clears them.
 */
package com.branefen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import app.config.model.SplashConfig;
import app.config.store.LogUtil;
import app.config.store.MainThreadRunner;
import app.config.store.StringCodec;
import app.lifecycle.reflect.DebugHelper;
import app.sdk.bridge.ActivityLifecycleDelegate;
import app.sdk.bridge.AdEvent;
import app.sdk.bridge.CodedArgs;
import app.sdk.bridge.SdkBridge;
import app.tracking.config.TrackingConfig;
import app.sdk.core.messaging.ScreenMetrics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Built during field initialisation with this activity, so it exists before onCreate.
     * getLifecycle returns its Lifecycle. The lifecycle overrides below, apart from onBackPressed,
     * call super first and then forward to it.
     */
    public ActivityLifecycleDelegate gameLifecycle = new ActivityLifecycleDelegate(this);
    /**
     * Log tag used by most log calls in this class. It is an instance field, so it is assigned
     * before any method here runs.
     */
    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 106);
    /**
     * Assigned only by init() during onCreate and null before that. onResume, onPause, onKeyDown,
     * onKeyUp and isExistModule read this field directly instead of calling
     * SdkBridge.getInstance(), so they depend on onCreate having run.
     */
    public SdkBridge gameManager;


    /**
     * 配置
     */
    public void init() {
        // Attaches the debug helper first. It then hands this activity to SdkBridge as its context
        // and adds SdkBridge as an observer of the Lifecycle returned by getLifecycle(), which is
        // the delegate's, so SdkBridge follows the states gameLifecycle reports.
        DebugHelper.getInstance().attach(this);
        gameManager = SdkBridge.getInstance();
        gameManager.initContext(GameSdkActivity.this);
        getLifecycle().addObserver(gameManager);
    }

    @Override
    public Lifecycle getLifecycle() {
        // Implements LifecycleOwner by handing out the delegate's Lifecycle, so every observer
        // added through getLifecycle(), SdkBridge included, follows the delegate's state.
        return gameLifecycle.getLifecycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The requested orientation comes from SplashConfig.getClickCount() and is applied before
        // super.onCreate. Any exception while reading it is swallowed and the orientation is left
        // unchanged.
        try {
            int systemUi = SplashConfig.getInstance().getClickCount();
            setRequestedOrientation(systemUi);
        } catch (Exception e) {}
        // Resets the tap counters used by the hidden region from test(), so a recreated activity
        // starts counting from zero.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registered before init() and test() run, so posts made while they run are already
        // delivered to the subscriber methods here. onDestroy unregisters.
        EventBus.getDefault().register(this);
        init();
        // Runs after init(), so SdkBridge is already observing the delegate's Lifecycle when
        // creation is reported.
        gameLifecycle.onActivityCreated(savedInstanceState, this);
        // Adds the hidden tap region on top of the content that super.onCreate set up.
        test();
        // Two SplashConfig flags are read here. When isFullScreenMode() is true the update window
        // is hidden, and when isClosed() is true SdkBridge.setForceUpdate(true) is called. A false
        // value leaves the matching action undone, and any exception from either read is
        // swallowed.
        try {
            boolean showStatusBar = SplashConfig.getInstance().isFullScreenMode();
            if (showStatusBar) {
                hideUpdateWin();
            }
            boolean isClosed = SplashConfig.getInstance().isClosed();
            if (isClosed) {
                SdkBridge.getInstance().setForceUpdate(isClosed);
            }
        } catch (Exception e) {
        }

        //设置退出后的回调，用户退出游戏的时候会将游戏资源释放掉
        SdkBridge.getInstance().setExitCallBack(new SdkBridge.ExitCallback() {
            @Override
            public void onExit() {
                LogUtil.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 190));
                // Destroys the Unity player when SdkBridge invokes the exit callback. Nothing in
                // this callback finishes the activity.
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to the delegate together with this activity after the Unity
        // activity has handled it.
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result reaches the delegate unfiltered, whatever its request code.
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start, restart and stop are forwarded without the activity reference, while created,
        // resumed and paused pass this activity along.
        gameLifecycle.onActivityStarted();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        gameLifecycle.onActivityRestarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the key state held by SdkBridge on resume, passing 600 as the second
        // argument. onPause turned keys off with 0.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onActivityResumed(this);
        // Calls onWindowFocusChanged(true) by hand, so the delegate is told of focus on every
        // resume. If the window then also gains real focus, the delegate hears of it a second
        // time.
        onWindowFocusChanged(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change is forwarded and logged, whether it is real or the synthetic one from
        // onResume.
        gameLifecycle.onFocusChanged(hasFocus);
        LogUtil.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 173));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled before the delegate is told of the pause. onKeyDown and onKeyUp then
        // return false until onResume restores them.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onActivityPaused(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onActivityStopped();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy. This pairs with the register call in onCreate and
        // stops EventBus posts from reaching this instance afterwards.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onActivityDestroyed();
    }

    /**
     * 在申请权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 1 is examined. Any other code reports status 3 and returns before
        // super, so the default handling is skipped for it. For code 1 on API levels below M
        // nothing is sent to Unity, but super still runs.
        if (requestCode == 1) {
            if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // has turns true if any entry was denied. With an empty permissions array it stays
                // false and status 0 is reported.
                boolean has = false;
                // The loop is bounded by permissions.length and indexes grantResults with the same
                // i, so grantResults must be at least as long as permissions.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        has = true;
                    }
                }
                if (!has) {//已经授权成功
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
                } else {
                    // Only the rationale flag of the first permission decides between statuses 1
                    // and 2, even when a later entry was the denied one. Example: for [A, B] with
                    // only B denied, A's flag is checked; false gives 1 and true gives 2.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                    } else {
                        requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                    }
                }
            }
        } else {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 权限结果回调给Unity
     * 0:全部授权 1:拒绝且不再提示 2:拒绝但可再次申请 3:其他请求码
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions,
                                             int[] grantResults, int success) {
        // Builds one JSON object per permission by joining preset text around the permission name
        // and its result code, then parsing that text with JSONObject. The objects go into an
        // array, which is stored in one object along with the request code and the status value.
        // That object is logged and sent to Unity as JSON text.
        try {
            JSONObject map = new JSONObject();
            JSONArray array = new JSONArray();
            // Reads grantResults[i] for each permission. An index error, or a permission name that
            // breaks the built JSON text, lands in the catch below, and no message reaches Unity.
            for (int i = 0; i < permissions.length; i++) {
                String myValue =
                        HexDecryptUtils.decrypt(new byte[]{}, 179) + permissions[i] + Base64DecryptUtils.decrypt(new byte[]{}, 13) + grantResults[i] + Base64DecryptUtils.decrypt(new byte[]{}, 115);
                JSONObject in = new JSONObject(myValue);
                array.put(in);
            }
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 76), requestCode);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), success);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), array);
            LogUtil.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 26) + map.toString());
            //回调Unity中某个脚本中的某个方法
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 249),
                    HexDecryptUtils.decrypt(new byte[]{}, 7), map.toString());
        } catch (Exception e) {
            // Failures are only printed. Unity gets no permission callback for this request.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, the event is reported as unhandled and the Unity activity's own
        // key handling is skipped.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keycode, KeyEvent event) {
        // Same gate as onKeyDown, so key down and key up are dropped together while keys are
        // disabled.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keycode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key does not finish the activity by
        // default. The delegate's onDispose decides what happens instead.
        gameLifecycle.onDispose();
    }

    /**
     * 申请权限
     *
     * @param permission
     */
    public void requestPermissions(String permission) {
        SdkBridge.getInstance().requestPermissions(permission);
    }

    /**
     * ---------------------------------------授权---------------------------------------
     */

    public void login(int type) {
        // The callback does not call Unity directly. It posts CodedArgs code 0 with the success
        // flag, and event() receives that on the main thread and calls loginResultCallUnity. The
        // result string is dropped.
        SdkBridge.getInstance().login(type, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                EventBus.getDefault().post(new CodedArgs(0, isSuccess));
            }
        });
    }

    /**
     * 登录结果回调给Unity
     */
    public void loginResultCallUnity(boolean isSuccess) {
        // Chooses one of two preset strings by isSuccess. No account data goes to Unity on this
        // path.
        String callInfo = "";
        if (isSuccess) {
            callInfo = HexDecryptUtils.decrypt(new byte[]{}, 93);
        } else {
            callInfo = HexDecryptUtils.decrypt(new byte[]{}, 200);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 89), callInfo);
    }

    public void loginAndGetUserInfo(int type) {
        // Posts code 2 with the flag and the result string. event() routes code 2 to the same
        // getUserInfoResultCallUnity as code 1.
        SdkBridge.getInstance().loginAndGetUserInfo(type, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                EventBus.getDefault().post(new CodedArgs(2, isSuccess, result));
            }
        });
    }

    public void getUserInfo(int type) {
        // Posts code 1. event() handles codes 1 and 2 the same way, so they differ only in which
        // request produced them.
        SdkBridge.getInstance().getUserInfo(type, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                EventBus.getDefault().post(new CodedArgs(1, isSuccess, result));
            }
        });
    }

    /**
     * Unity回调:
     */
    public void getUserInfoResultCallUnity(boolean isSuccess, String message) {
        String info;
        // A preset suffix chosen by isSuccess is appended to the SDK's message, so Unity receives
        // the raw result followed by a marker. A null message becomes the text null through string
        // concatenation.
        if (isSuccess) {
            info = message + Base64DecryptUtils.decrypt(new byte[]{}, 61);
        } else {
            info = message + Base64DecryptUtils.decrypt(new byte[]{}, 218);
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 47),
                HexDecryptUtils.decrypt(new byte[]{}, 85) + info);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 11),
                HexDecryptUtils.decrypt(new byte[]{}, 160), info);
    }

    /**
     * Returns SdkBridge's value unchanged. The many one-line getters and setters in this class
     * follow the same pattern, with no logic of their own.
     */
    public int authState() {
        return SdkBridge.getInstance().authState();
    }

    public boolean identityCardVerification(String idCard) {
        return SdkBridge.getInstance().identityCardVerification(idCard);
    }

    public void openAuth() {
        SdkBridge.getInstance().openAuth();
    }

    public void certification(String name, String idCard) {
        SdkBridge.getInstance().certification(name, idCard);
    }

    public void getVerForNet() {
        SdkBridge.getInstance().getVerForNet();
    }

    public void getSurveyVerForNet() {
        SdkBridge.getInstance().getSurveyVerForNet();
    }

    public void getAccountLevel(){
        SdkBridge.getInstance().getAccountLevel();
    }

    public void setAuthForceClose(boolean close){
        SdkBridge.getInstance().setAuthForceClose(close);
    }

    /**
     * 收到更新 告知Unity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(final CodedArgs event) {
        // Dispatch table from CodedArgs codes to Unity callbacks, run on the main thread because
        // of ThreadMode.MAIN. Each case casts args by position, so the poster must supply at least
        // that many values of exactly those types. Otherwise a ClassCastException or
        // ArrayIndexOutOfBoundsException is thrown, and a null Boolean or Integer throws when
        // unboxed. Codes 10, 19 and anything outside 0 to 28 fall to default and are ignored.
        if (event != null) {
            Object[] args = event.getArgs();
            switch (event.getCode()) {
                case 0:
                    loginResultCallUnity((Boolean) args[0]);
                    break;
                case 1:
                // Codes 1 and 2 share one handler, and both carry a Boolean followed by a String.
                case 2:
                    getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) args[0]);
                    break;
                case 4:
                    // Code 4 carries a String and an Integer. The handler sends only the Integer
                    // to Unity.
                    requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 9:
                    // Codes 9 and 18 take no arguments, and their handlers send an empty payload.
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // Code 11 is a payment result. Its args are a String result, an Integer pay
                    // id, a String extra and a String order id, in that order. On success
                    // PayResultCallUnity also records them in the three lists.
                    PayResultCallUnity((String) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) args[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    // Codes 20 and 21 reach the message-ad handlers through CodedArgs, not through
                    // the AdEvent subscriber below.
                    onAdStart((Boolean) args[0], (String) args[1]);
                    break;
                case 21:
                    msgAdResultCall((String) args[0]);
                    break;
                case 22:
                    // Code 22 is posted by the openWxCustomer callback in this class with two
                    // strings, which may be empty.
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 24:
                    // Code 24 hands the raw JSON text to authCertifyCallUnity, which does its own
                    // parsing.
                    authCertifyCallUnity((String) args[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) args[0]);
                    break;
                case 28:
                    accountLevelUnity((String) args[0]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 广告事件: 0 点击, 3 结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdEvent event) {
        // Only two event types act. Type 0 forwards the ad name as a click, and type 3 sends a
        // result unless adType equals one preset value; every other type is only logged. Thanks to
        // short-circuit evaluation, adType is dereferenced only for type 3 and must be non-null
        // then.
        if (event != null) {
            String adName = event.getAdName();
            String adType = event.getAdType();
            int resultCode = event.getResultCode();
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                    HexDecryptUtils.decrypt(new byte[]{}, 174) + event.getEventType()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 10) + adName);
            if (event.getEventType() == 0) {
                AdClickedCall(adName);
            } else if (event.getEventType() == 3
                    && !adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154))) {
                LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 91),
                        HexDecryptUtils.decrypt(new byte[]{}, 45) + resultCode);
                // resultCode 0 maps to success, and any other value, negative ones included, maps
                // to failure.
                if (resultCode == 0) {
                    AdResultCall(true, event);
                } else {
                    AdResultCall(false, event);
                }
            }
        }
    }

    public void AdClickedCall(String adName) {
        // Sends only the ad name as the payload.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 136),
                Base64DecryptUtils.decrypt(new byte[]{}, 152), adName);
    }

    public void AdResultCall(boolean isSuccess, AdEvent event) {
        // Formats eight event fields into one string with a preset pattern, in the order name,
        // success, open type, platform, agent, placement, error message, error code. It then sends
        // two messages: the formatted summary and the event's own toString() text.
        String result = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 133),
                event.getAdName(), isSuccess, event.getOpenType(), event.getPlatform(),
                event.getAgentName(), event.getPlacementId(), event.getErrorMessage(), event.getErrorCode());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 224),
                Base64DecryptUtils.decrypt(new byte[]{}, 86), result);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                Base64DecryptUtils.decrypt(new byte[]{}, 195), event.toString());
    }

    public void accountLevelUnity(String accountLevel){
        // String concatenation turns a null accountLevel into the text null in both the log and
        // the Unity payload.
        LogUtil.logVerbose(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 61) + accountLevel);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 171), "" + accountLevel);
    }

    public String getBuyChannel() {
        return SdkBridge.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return SdkBridge.getInstance().getBuyUserId();
    }

    /**
     * ---------------------------------------计费---------------------------------------
     */
    public void orderPay(final int buyPointId) {
        // Hands the call to MainThreadRunner.runOnMainThread. The parameters are final so the
        // anonymous Runnable can capture them. Nothing is returned to the caller, so any outcome
        // arrives later, such as a code 11 event. The other orderPay overloads follow the same
        // pattern.
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        SdkBridge.getInstance().orderPay(buyPointId);
                    }
                }
        );
    }

    public void orderPay(final int buyPointId, final int returnCount) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        SdkBridge.getInstance().orderPay(buyPointId, returnCount);
                    }
                }
        );
    }

    public void orderPay(final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        // The map is captured by reference, so any changes the caller makes before
                        // the Runnable runs are what SdkBridge sees.
                        SdkBridge.getInstance().orderPay(params);
                    }
                }
        );
    }

    public void orderPay(final int buyPointId, final int buyType, final String buyName,
                          final String buyDesc, final int buyCount, final String extra0,
                          final String extra1, final String extra2) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        // Eight-argument form. The overload below differs only by adding extra3.
                        SdkBridge.getInstance().orderPay(buyPointId, buyType, buyName, buyDesc, buyCount, extra0,
                                extra1, extra2);
                    }
                }
        );
    }

    public void orderPay(final int buyPointId, final int buyType, final String buyName,
                          final String buyDesc, final int buyCount, final String extra0,
                          final String extra1, final String extra2, final String extra3) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        SdkBridge.getInstance().orderPay(buyPointId, buyType, buyName, buyDesc, buyCount, extra0,
                                extra1, extra2, extra3);
                    }
                }
        );
    }

    public void orderPay(final int buyPointId, final int buyType, final String extra) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        SdkBridge.getInstance().orderPay(buyPointId, buyType, extra);
                    }
                }
        );
    }

    public void orderPay(final int buyPointId, final int buyType, final int count,
                          final String extra) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        // Same parameters as orderPayWithType below, but routed to
                        // SdkBridge.orderPay.
                        SdkBridge.getInstance().orderPay(buyPointId, buyType, count, extra);
                    }
                }
        );
    }

    public void orderPay(final int buyPointId, final String extra) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        SdkBridge.getInstance().orderPay(buyPointId, extra);
                    }
                }
        );
    }

    public void orderPay(final int buyPointId, final HashMap<String, String> params) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        SdkBridge.getInstance().orderPay(buyPointId, params);
                    }
                }
        );
    }

    public void orderPayWithType(final int buyPointId, final int buyType, final int count,
                                 final String extra) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        // Same four values as the orderPay overload above, but sent to
                        // SdkBridge.orderPayWithType.
                        SdkBridge.getInstance().orderPayWithType(buyPointId, buyType, count, extra);
                    }
                }
        );
    }

    /**
     * 调试错误码
     */
    public void showPayFailDialog() {
        SdkBridge.getInstance().showPayFailDialog();
    }

    public void orderPay(final String orderId) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override public void run() {
                        SdkBridge.getInstance().orderPay(orderId);
                    }
                }
        );
    }

    public boolean isPayReady() {
        return SdkBridge.getInstance().isPayReady();
    }

    /**
     * 获取等级下 是否存在改计费点
     *
     * @param buyPointId
     * @return
     */
    public boolean isBillingPointExist(String buyPointId) {
        return SdkBridge.getInstance().isBillingPointExist(buyPointId);
    }

    /**
     * 支付回调给Unity
     *
     * @param payResult 支付回调
     * @param payId     计费点
     * @param extra     透传字段
     * @param orderId   订单号
     */
    public void PayResultCallUnity(String payResult, int payId, String extra, String orderId) {
        // callInfo starts as a preset default, which is kept when payResult matches none of the
        // three known values. Each known value replaces it with payId, a separator specific to
        // that outcome, and extra. In every case a further separator and the order id are
        // appended, logged and sent to Unity. payResult must be non-null because equals is called
        // on it.
        String callInfo = Base64DecryptUtils.decrypt(new byte[]{}, 254);
        if (payResult.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
            // Only the first outcome records the payment. Example: order O1, pay id 7 and extra E
            // add 7 to payList, O1 and 7 joined by a separator to tradeList, and O1, 7 and E
            // joined to tradeInfoList. The entries stay until the matching Clear method removes
            // them.
            payList.add(payId);
            tradeList.add(orderId + HexDecryptUtils.decrypt(new byte[]{}, 41) + payId);
            tradeInfoList.add(orderId + Base64DecryptUtils.decrypt(new byte[]{}, 76) + payId + HexDecryptUtils.decrypt(new byte[]{}, 20) + extra);
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 2) + orderId + HexDecryptUtils.decrypt(new byte[]{}, 233) + payId + Base64DecryptUtils.decrypt(new byte[]{}, 171) + extra);
            callInfo = payId + Base64DecryptUtils.decrypt(new byte[]{}, 27) + extra;
        } else if (payResult.equals(Base64DecryptUtils.decrypt(new byte[]{}, 91))) {
            callInfo = payId + HexDecryptUtils.decrypt(new byte[]{}, 98) + extra;
        } else if (payResult.equals(HexDecryptUtils.decrypt(new byte[]{}, 42))) {
            callInfo = payId + HexDecryptUtils.decrypt(new byte[]{}, 158) + extra;
        }
        callInfo += HexDecryptUtils.decrypt(new byte[]{}, 164) + orderId;
        Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 161) + callInfo);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 130), callInfo);
    }

    /**
     * In-memory record of successful pay ids for this activity instance. It is not persisted, so a
     * new instance starts empty. In this class, entries are appended only by PayResultCallUnity.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Holds order id and pay id joined by a separator. ClearTradeIdList matches these entries by
     * substring.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Like tradeList but with extra appended. ClearTradeInfoList clears it separately.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    public int[] GetPayList() {
        // Copies the list into a new int array, unboxing each id. The list is not changed, so ids
        // stay until ClearPayList removes them.
        int[] payIds = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            payIds[i] = payList.get(i);
        }
        return payIds;
    }

    public void ClearPayList(int payId) {
        // Removes only the first entry equal to payId and stops. Duplicates from repeated
        // successes with the same id need one call each. The == unboxes the Integer and compares
        // values.
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == payId) {
                payList.remove(i);
                break;
            }
        }
    }

    public String[] GetLostTradeIdList() {
        String[] tradeIds = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            // Logs each entry while copying it into the returned array. The list itself is not
            // changed.
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 85) + tradeList.get(i));
            tradeIds[i] = tradeList.get(i);
        }
        return tradeIds;
    }

    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            // Matches with contains, so tradeId may be just the order id. Only the first entry
            // containing it is removed per call.
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    public String[] GetLostTradeInfoList() {
        // Plain copy into a new array, in list order.
        String[]tradeInfos = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            tradeInfos[i] = tradeInfoList.get(i);
        }
        return tradeInfos;
    }

    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            // Applies the same first-match substring rule as ClearTradeIdList to the info list.
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    public int getSurveyResState() {
        return SdkBridge.getInstance().getSurveyResState();
    }

    public int getQuestionResState() {
        return SdkBridge.getInstance().getQuestionResState();
    }


    public void getSurveyWinConfig() {
        SdkBridge.getInstance().getSurveyWinConfig();
    }

    public void getQuestionWinConfig() {
        SdkBridge.getInstance().getQuestionWinConfig();
    }

    public void getHbGroupMsg(final int resConfigId, final String memo) {
        SdkBridge.getInstance().getHbGroupMsg(resConfigId, memo);
    }

    public void getDhmInfo(String cdkey) {
        SdkBridge.getInstance().getDhmInfo(cdkey);
    }

    public int getVideoLimitOpenNum() {
        return SdkBridge.getInstance().getVideoLimitOpenNum();
    }

    public void getChatList() {
        SdkBridge.getInstance().getChatList();
    }

    /**
     * 获取邮件配置
     */
    public void getMailConfig(String configName) {
        SdkBridge.getInstance().getMailConfig(configName);
    }

    public void getGameNoticeConfig() {
        SdkBridge.getInstance().getGameNoticeConfig();
    }

    public void getLoginNoticeConfig() {
        SdkBridge.getInstance().getLoginNoticeConfig();
    }

    public void getCashConfig() {
        SdkBridge.getInstance().getCashConfig();
    }

    public void getIntegralData() {
        SdkBridge.getInstance().getIntegralData();
    }

    public String getAutoNodeInfo() {
        return SdkBridge.getInstance().getAutoNodeInfo();
    }

    public void pullLaunchAppList(String msg) {
        SdkBridge.getInstance().pullLaunchAppList(msg);
    }

    public void getProdouctData() {
        SdkBridge.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        SdkBridge.getInstance().getProdouctDataV3();
    }

    public void getOrderData(String orderId) {
        SdkBridge.getInstance().getOrderData(orderId);
    }

    public void getOrderDataV3(String orderId) {
        SdkBridge.getInstance().getOrderDataV3(orderId);
    }

    public void getReportUserData() {
        SdkBridge.getInstance().getReportUserData();
    }

    public void initGameConfig(int configId) {
        SdkBridge.getInstance().initGameConfig(configId);
    }

    public void gameSystemReport(String str, int a, int b, int c, String token, String time, String server) {
        // Passes a fixed leading code 2001 ahead of the caller's arguments. The next overload
        // sends the same code with an extras map in place of server.
        SdkBridge.getInstance().gameSystemReport(2001, str, a, b, c, token, time, server);
    }

    public void gameSystemReport(String str, int a, int b, int c, HashMap<String, String> extras, String token, String time) {
        SdkBridge.getInstance().gameSystemReport(2001, str, a, b, c, extras, token, time);
    }

    public void gameSystemLogin(String userId, String pwd, String nickName, String phone, int age, int level, int gender, int regionId, HashMap<String, String> extras, String ip, String token, String time) {
        // Uses leading code 1001. gameSystemRegister sends the same code with an empty phone.
        SdkBridge.getInstance().gameSystemLogin(1001, userId, pwd, nickName, phone, age, level, gender, regionId, extras, ip, token, time);
    }

    public void gameSystemQuery(String userId, String pwd, String nickName, String phone, int age, int level, int gender, int regionId, String ip, String token, String time, String server) {
        // Both gameSystemQuery overloads call SdkBridge.gameSystemLogin with code 1002, not a
        // separate query method. This one passes server and no extras map.
        SdkBridge.getInstance().gameSystemLogin(1002, userId, pwd, nickName, phone, age, level, gender, regionId, ip, token, time, server);
    }

    public void gameSystemQuery(String userId, String pwd, String nickName, String phone, int age, int level, int gender, int regionId, HashMap<String, String> extras, String ip, String token, String time) {
        SdkBridge.getInstance().gameSystemLogin(1002, userId, pwd, nickName, phone, age, level, gender, regionId, extras, ip, token, time);
    }

    /**
     * 注册
     *
     * @param pwd
     */
    public void gameSystemRegister(String userId, String pwd, String nickName, int age, int level, int gender, int regionId, HashMap<String, String> extras, String ip, String token, String time) {
        // Registration goes through gameSystemLogin with code 1001, the same code gameSystemLogin
        // uses, and an empty string in the phone position.
        SdkBridge.getInstance().gameSystemLogin(1001, userId, pwd, nickName, "", age, level, gender, regionId, extras, ip, token, time);
    }

    public void gameSystemBind(String bindType, String thirdId, String account, String pwd, String nickName, int age) {
        SdkBridge.getInstance().gameSystemBind(bindType, thirdId, account, pwd, nickName, age);
    }


    public void onAdStart(boolean ifShow, String showPosition) {
        // The payload is the flag as true or false, a preset separator, and then the position.
        String callInfo = Boolean.toString(ifShow) + Base64DecryptUtils.decrypt(new byte[]{}, 195) + showPosition;
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 141) + callInfo);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 28), callInfo);
    }

    public void msgAdResultCall(String msg) {
        // Logs msg and forwards it unchanged.
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 156) + msg);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 255), msg);
    }

    public String getConfigValue(String key) {
        return SdkBridge.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return SdkBridge.getInstance().getConfigVigameValue(key);
    }

    public boolean isAdTypeExist(String adType) {
        return SdkBridge.getInstance().isAdTypeExist(adType);
    }

    public boolean isAdBeOpenInLevel(String adName, int level) {
        return SdkBridge.getInstance().isAdBeOpenInLevel(adName, level);
    }

    /**
     * 判断广告条是否准备好了
     */
    public boolean isAdReady(String advName) {
        return SdkBridge.getInstance().isAdReady(advName);
    }

    public void updateADCfg() {
        SdkBridge.getInstance().updateADCfg();
    }

    /**
     * 调用广告
     */
    public void openAd(final String strName) {
        // Ad open and close requests are posted to the main thread. Queries such as isAdReady and
        // getAdPositionParam call SdkBridge directly on the caller's thread.
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openAd(strName);
                    }
                }
        );
    }

    /**
     * @param strName     广告名
     */
    public void openAd(final String strName, final int buttomIndex, final int x, final int y, final int buttomWidth) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openAd(strName, buttomIndex, x, y, buttomWidth);
                    }
                }
        );
    }

    public void openYsAd(final String adName, final int width, final int unusedParam, final int x, final int y) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // unusedParam is accepted but not forwarded, so SdkBridge.openYsAd
                        // receives only name, width, x and y.
                        SdkBridge.getInstance().openYsAd(adName, width, x, y);
                    }
                }
        );
    }

    public void openYsAd(final String adName, final int width, final int height, final int x, final int y, final int limitSize) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The six-argument form also forwards height, through a separate
                        // openYsAdLimitSize call.
                        SdkBridge.getInstance().openYsAdLimitSize(adName, width, height, x, y, limitSize);
                    }
                }
        );
    }

    public void closeAutoPos(String advName) {
        SdkBridge.getInstance().closeAutoPos(advName);
    }

    public void openAutoPos(String advName) {
        SdkBridge.getInstance().openAutoPos(advName);
    }

    /**
     * 关闭广告
     */
    public void closeAd(final String strName) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().closeAd(strName);
                    }
                }
        );
    }

    public void showMsgAD(String msgId, String showPositon) {
        SdkBridge.getInstance().showMsgAD(msgId, showPositon);
    }

    public void closeMSGAD(String closePosition) {
        SdkBridge.getInstance().closeMSGAD(closePosition);
    }

    /**
     * 获取广告位属性
     */
    public String getAdPositionParam(String advName, String bid) {
        return SdkBridge.getInstance().getAdPositionParam(advName, bid);
    }

    public boolean isMoreGameBtn() {
        return SdkBridge.getInstance().isMoreGameBtn();
    }

    public int getHideAdFlag() {
        return SdkBridge.getInstance().getHideAdFlag();
    }

    public void setHideAdFlag(int hideAdFlag) {
        SdkBridge.getInstance().setHideAdFlag(hideAdFlag);
    }

    public boolean isSupportExit() {
        return SdkBridge.getInstance().isSupportExit();
    }

    public void exposure(String adName, String by) {
        SdkBridge.getInstance().exposure(adName, by);
    }

    /**
     * ---------------------------------------支付---------------------------------------
     */

    public void setTjParameter(String apikey) {
        SdkBridge.getInstance().setTjParameter(apikey);
    }

    public void setPayWxFirst() {
        SdkBridge.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        SdkBridge.getInstance().setPayZfbFirst();
    }

    /**
     * ---------------------------------------提现---------------------------------------
     */
    public void cashMoney(final int takeCareNum, final String nianfen, final String yuefen, final float channelId, final int jine) {
        // Called directly on the caller's thread, unlike the orderPay methods.
        SdkBridge.getInstance().cashMoney(takeCareNum, nianfen, yuefen, channelId, jine);
    }


    /**
     * ---------------------------------------其它---------------------------------------
     */
    public String getIp() {
        // Identity and device values are read from SdkBridge on every call, and nothing is cached
        // in this activity.
        return SdkBridge.getInstance().getIp();
    }

    public String getPrjid() {
        return SdkBridge.getInstance().getPrjid();
    }

    public String getDnid() {
        return SdkBridge.getInstance().getDnid();
    }

    public String getLsn() {
        return SdkBridge.getInstance().getLsn();
    }

    public String getImsi() {
        return SdkBridge.getInstance().getImsi();
    }

    public String getImei() {
        return SdkBridge.getInstance().getImei();
    }

    public String getAndroidId() {
        return SdkBridge.getInstance().getAndroidId();
    }

    public String getPkgName() {
        return SdkBridge.getInstance().getPkgName();
    }

    public int getNetState() {
        return SdkBridge.getInstance().getNetState();
    }

    public String getUuid() {
        return SdkBridge.getInstance().getUuid();
    }

    public String getVerName() {
        return SdkBridge.getInstance().getVerName();
    }

    public String getAppKey() {
        return SdkBridge.getInstance().getAppKey();
    }

    public String getAppName() {
        return SdkBridge.getInstance().getAppName();
    }

    public String getAppid() {
        return SdkBridge.getInstance().getAppid();
    }

    public String getChannel() {
        return SdkBridge.getInstance().getChannel();
    }

    public String getCity() {
        return SdkBridge.getInstance().getCity();
    }

    public String getWifiSSID() {
        return SdkBridge.getInstance().getWifiSSID();
    }

    public long getElapsedRealtime() {
        return SdkBridge.getInstance().getElapsedRealtime();
    }

    public int getMarketType() {
        return SdkBridge.getInstance().getMarketType();
    }

    public boolean getAuditSwitch() {
        return SdkBridge.getInstance().getAuditSwitch();
    }

    public String getUpdateInfo() {
        return SdkBridge.getInstance().getUpdateInfo();
    }

    public String getNativeData(String key) {
        return SdkBridge.getInstance().getNativeData(key);
    }

    /**
     * 从assets文件夹获取文件信息
     *
     * @param FileName 文件名
     */
    public String getAssetsFileData(String FileName) {
        return SdkBridge.getInstance().getAssetsFileData(FileName);
    }

    public int getButtonType(int buttomType) {
        return SdkBridge.getInstance().getButtonType(buttomType);
    }

    public String getSignature() {
        return SdkBridge.getInstance().getSignature();
    }

    public String getCustomSwitch(String cSid) {
        return SdkBridge.getInstance().getCustomSwitch(cSid);
    }

    public boolean getConsumeOrderSwitch() {
        return SdkBridge.getInstance().getConsumeOrderSwitch();
    }

    public void setConsumeOrderSwitch(boolean isCheck) {
        SdkBridge.getInstance().setConsumeOrderSwitch(isCheck);
    }

    public int getCurBatteryLev() {
        return SdkBridge.getInstance().getCurBatteryLev();
    }

    /**
     * 统计部分
     */
    public void TJBuy(String moXingMingCheng, int shuLiang, double danJia) {
        // The statistics methods map one-to-one onto SdkBridge calls with unchanged arguments. The
        // exceptions are TJPayCharge, which inserts the default pay type, and the String-taking
        // overloads, which parse numbers first.
        SdkBridge.getInstance().buy(moXingMingCheng, shuLiang, danJia);
    }

    public void TJUse(String moXingMingCheng, int shuLiang, double danJia) {
        SdkBridge.getInstance().use(moXingMingCheng, shuLiang, danJia);
    }

    public void TJBonus(double shuLiang, int iapType) {
        SdkBridge.getInstance().bonus(shuLiang, iapType);
    }

    public void TJBonus(String jiangLiMingCheng, int shuLiang, double danJia, int iapType) {
        SdkBridge.getInstance().bonus(jiangLiMingCheng, shuLiang, danJia, iapType);
    }

    public void TJPay(double cunFaJinE, double hunBi, int fuKuanLeiXing) {
        SdkBridge.getInstance().TJPay(cunFaJinE, hunBi, fuKuanLeiXing);
    }

    public void TJPayCharge(String dingDanHao, int jinE, int qingQiuZhuangTai) {
        // Looks up the default pay type at call time and places it between the order number and
        // the amount.
        SdkBridge.getInstance().reportPayResult(dingDanHao, SdkBridge.getInstance().getDefaultPayType(), jinE,
                qingQiuZhuangTai);
    }

    public void TJChargeResult(String result) {
        SdkBridge.getInstance().TJChargeResult(result);
    }

    public void TJPayAndBuy(double cunFaJinE, String moXingMingCheng, int shuLiang,
                             double danJia, int fuKuanLeiXing) {
        SdkBridge.getInstance().TJPayAndBuy(cunFaJinE, moXingMingCheng, shuLiang, danJia, fuKuanLeiXing);
    }

    public void TJCustomEvent(String biaoshi, String canshu) {
        SdkBridge.getInstance().TJCustomEvent(biaoshi, canshu);
    }

    public void TJCustomEvent(String biaoshi) {
        SdkBridge.getInstance().TJCustomEvent(biaoshi);
    }

    public void TJCustomEvent(String biaoshi, HashMap<String, String> canshu) {
        SdkBridge.getInstance().TJCustomEvent(biaoshi, canshu);
    }

    public void TJEventValue(String eventName, HashMap<String, String> data, int value) {
        SdkBridge.getInstance().TJEventValue(eventName, data, value);
    }

    /**
     * 自定义事件 带数值, value 为 -1 时按自定义事件上报
     */
    public void TJEventValue(String eventName, String bndentifier, int value) {
        try {
            // bndentifier is JSON object text whose keys and values become a String map, and empty
            // or null input reports nothing. Entries with an empty key are skipped. Example:
            // {"lv":"3"} with value 10 reports TJEventValue with the map lv to 3 and the value 10.
            // Value -1 reports TJCustomEvent with the same map instead. A parse error is printed
            // and nothing is reported.
            if (!TextUtils.isEmpty(bndentifier)) {
                HashMap<String, String> data = new HashMap<>();
                JSONObject jsonObject = new JSONObject(bndentifier);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String fieldValue = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        data.put(key, fieldValue);
                    }
                }
                if (value == -1) {
                    SdkBridge.getInstance().TJCustomEvent(eventName, data);
                } else {
                    SdkBridge.getInstance().TJEventValue(eventName, data, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJProfileSignIn(String accountID, String accountClass) {
        SdkBridge.getInstance().profileSignIn(accountID, accountClass);
    }

    public void TJProfileSignOff() {
        SdkBridge.getInstance().profileSignOff();
    }

    public void TJPay(String cunFaJinE, String hunBi, int fuKuanLeiXing) {
        // Parses both amounts with Double.parseDouble outside any try block, so null or
        // non-numeric text throws to the caller.
        SdkBridge.getInstance().TJPay(Double.parseDouble(cunFaJinE), Double.parseDouble(hunBi), fuKuanLeiXing);
    }

    public void TJPayAndBuy(String cunFaJinE, String moXingMingCheng, int shuLiang,
                             String chengBenJinE, int fuKuanLeiXing) {
        // Applies the same parsing as the String TJPay above to the first amount and the cost.
        SdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(cunFaJinE), moXingMingCheng, shuLiang,
                Double.parseDouble(chengBenJinE), fuKuanLeiXing);
    }

    /**
     * 分享
     */
    public void share(final String shareJson) {
        try {
            // Parses the JSON into a String map on the calling thread and only then posts the
            // share to the main thread. Malformed text is printed and nothing is shared.
            JSONObject jsonObject = new JSONObject(shareJson);
            Iterator<String> iterator = jsonObject.keys();
            final HashMap<String, String> map = new HashMap<String, String>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, jsonObject.getString(key));
            }
            MainThreadRunner.runOnMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            SdkBridge.getInstance().share(map);
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload skips parsing and captures the caller's map by reference.
     */
    public void share(final HashMap<String, String> map) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().share(map);
                    }
                }
        );
    }

    /**
     * 关卡开始
     *
     * @param Level 关卡名称
     */
    public void startLevel(final String Level) {
        // Level tracking runs on the main thread like the payment calls, with the level name
        // passed unchanged.
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().startLevel(Level);
                    }
                }
        );
    }

    /**
     * 关卡完成
     *
     * @param Level
     * @param Score
     */
    public void finishLevel(final String Level, final String Score) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().finishLevel(Level, Score);
                    }
                }
        );
    }

    public void failLevel(final String Level, final String Score) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().failLevel(Level, Score);
                    }
                }
        );
    }

    public String getTasksActvitys() {
        return SdkBridge.getInstance().getTasksActvitys();
    }

    public void applicationExit() {
        // Posted to the main thread. The Unity player is destroyed only if SdkBridge later invokes
        // the exit callback set in onCreate.
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().applicationExit();
                    }
                }
        );
    }

    public void closeAccount() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().closeAccount();
                    }
                }
        );
    }

    /**
     * 统计前端发来的页面跳转事件
     */
    public void onPageStart(final String pageName) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().onPageStart(pageName);

                    }
                }
        );
    }

    public void onPageEnd(final String pageName) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().onPageEnd(pageName);
                    }
                }
        );
    }


    public void setKeyEnable(boolean isKey) {
        // Passes 0 as the second argument, the same value onPause uses, unlike the 600 that
        // onResume passes.
        SdkBridge.getInstance().setKeyEnable(isKey, 0);
    }

    public int getBannerHeight(String advName) {
        return SdkBridge.getInstance().getBannerHeight(advName);
    }

    /**
     * 更多游戏
     */
    public void openMoreGame() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openMoreGame();
                    }
                }
        );
    }

    /**
     * 打开网页
     */
    public void openUrl(final String url) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openUrl(url);
                    }
                }
        );
    }

    public void openIntegralActivity() {
        SdkBridge.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivity(String port) {
        SdkBridge.getInstance().openNewIntegralActivity(port);
    }

    public void openNewIntegralActivityV3(String port) {
        SdkBridge.getInstance().openNewIntegralActivityV3(port);
    }

    public void openQuestionH5(String url) {
        SdkBridge.getInstance().openQuestionH5(url);
    }

    public void openSurveyH5(String url) {
        SdkBridge.getInstance().openSurveyH5(url);
    }

    public void openInnerUrl(final String url) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openInnerUrl(url);
                    }
                }
        );
    }

    public void openDialogWeb(final String url, final String title) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openDialogWeb(url, title);
                    }
                }
        );
    }

    public void openMarket(final String pkg) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openMarket(pkg);
                    }
                }
        );
    }

    public void openMiniProgram(final String appId, final String path) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openMiniProgram(appId, path);
                    }
                }
        );
    }

    public void openExitGame() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openExitGame();
                    }
                }
        );
    }

    public void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openPrivacyPolicy();
                    }
                }
        );
    }

    public void openUserAgreement() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openUserAgreement();
                    }
                }
        );
    }

    public void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openUserAgreementByWeb();
                    }
                }
        );
    }

    public void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openUserAgreementNoCompany();
                    }
                }
        );
    }

    public void openClientCenter(String url, String title, boolean isShow) {
        SdkBridge.getInstance().openClientCenter(url, title, isShow);
    }

    public void openQuestionnaire(String url) {
        SdkBridge.getInstance().openQuestionnaire(url);
    }

    public String nativeGetConfigString() {
        return SdkBridge.getInstance().nativeGetConfigString();
    }

    public void showToast(final String text) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().showToast(text);
                    }
                }
        );
    }

    public void showYXDebugDialog() {
        // Opens the DebugHelper attached in init directly, without the tap sequence.
        DebugHelper.getInstance().showDebugDialog();
    }

    public void notifyNotification(final int id, final String content, final long delay, final int type,
                                   final HashMap<String, String> extras) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // All five values, the delay included, reach SdkBridge unchanged once the
                        // main thread runs the Runnable.
                        SdkBridge.getInstance().notifyNotification(id, content, delay, type, extras);
                    }
                }
        );
    }

    /**
     * 游戏主城打开
     */
    public void openActivityPage() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openActivityPage();
                    }
                }
        );
    }

    public void openActivityWeb(final String url, final String index) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openActivityWeb(url, index);
                    }
                }
        );
    }

    public void openActivityNotice() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openActivityNotice();
                    }
                }
        );
    }

    /**
     * 游戏排行榜
     */
    public void openRank() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openRank();
                    }
                }
        );
    }

    public void sumbitRankData(final String rankName, final int score, final int level, final int time,
                               final int extra) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().sumbitRankData(rankName, score, level, time, extra);
                    }
                }
        );
    }

    public int openZfbDp() {
        // Reads a preset asset file through getAssetsFileData and passes its contents as the
        // deep-link text. The int result comes straight from SdkBridge.openDeepLink.
        String deepLink = getAssetsFileData(HexDecryptUtils.decrypt(new byte[]{}, 111));
        return SdkBridge.getInstance().openDeepLink(deepLink);
    }

    public int openDeepLink(String codeText) {
        return SdkBridge.getInstance().openDeepLink(codeText);
    }

    /**
     * 收到更新 告知Unity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(final String msg) {
        // Checks three preset markers in order and handles only the first one that msg contains.
        // Each branch splits on its own separator, which String.split treats as a regular
        // expression, and sends parts[1]; the second and third branches add preset prefixes. The
        // separator must appear with text after it, or parts[1] is out of range. Empty, null or
        // unmatched messages are ignored.
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains(Base64DecryptUtils.decrypt(new byte[]{}, 65))) {
                String[] parts = msg.split(HexDecryptUtils.decrypt(new byte[]{}, 194));
                //回调Unity中某个脚本中的某个方法
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 229), parts[1]);
            } else if (msg.contains(HexDecryptUtils.decrypt(new byte[]{}, 106))) {
                String[] parts = msg.split(HexDecryptUtils.decrypt(new byte[]{}, 244));
                //回调Unity中某个脚本中的某个方法
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 130) + parts[1]);
            } else if (msg.contains(Base64DecryptUtils.decrypt(new byte[]{}, 4))) {
                String[] parts = msg.split(HexDecryptUtils.decrypt(new byte[]{}, 11));
                //回调Unity中某个脚本中的某个方法
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 220) + parts[1]);
            }
        }
    }

    /**
     * 在右上角加一个透明区域, 2秒内连续点击5次通过反射打开调试界面
     */
    public void test() {
        // Creates a transparent FrameLayout whose click listener counts taps in a window measured
        // from the first tap. It is pinned to the top-right corner by the layout params below.
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: taps at 0, 400, 800, 1200 and 1600 ms count 1 to 5 and open the helper
                // at 1600. If the fifth tap comes at 2100 ms it falls outside the window, so the
                // count restarts at 1 with 2100 as the new start. Because clickStartTime begins at
                // 0 after onCreate, the first tap takes the restart branch.
                long curTime = System.currentTimeMillis();
                if ((curTime - clickStartTime) < 2 * 1000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Both counters reset before the reflective call, so a failure there does
                        // not leave the count at five.
                        clickTime = 0;
                        clickStartTime = 0;
                        LogUtil.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 63));
                        // The class name and method name come from TrackingConfig encode helpers.
                        // If the method name comes back empty, a preset fallback name is used.
                        String className =
                                TrackingConfig.getInstance().encode(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                        LogUtil.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 95) + className);
                        try {
                            // Loads the class by name, creates it through its public no-argument
                            // constructor, finds a public method taking one Activity, and invokes
                            // it with this activity. Any failure, such as a missing class or
                            // method, is caught and only logged.
                            Class<?> cls = Class.forName(className);
                            Object helper = cls.newInstance();
                            Class[] paramTypesOpen = new Class[]{Activity.class};

                            Object[] argsOpen = new Object[]{GameSdkActivity.this};

                            String debugHelperMethodName =
                                    TrackingConfig.getInstance().encodePair(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 234));
                            if (TextUtils.isEmpty(debugHelperMethodName)) {
                                debugHelperMethodName = HexDecryptUtils.decrypt(new byte[]{}, 254);
                            }
                            Method openDebugHelper = cls.getMethod(debugHelperMethodName, paramTypesOpen);
                            openDebugHelper.invoke(helper, argsOpen);
                        } catch (Exception e) {
                            LogUtil.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{},
                                    121) + e.toString());
                        }
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = curTime;
                }
                LogUtil.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 184) + clickTime);
            }
        });

        // Width 10dp and height 60dp are converted to pixels for this screen. addContentView
        // places the view above the existing content without replacing it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ScreenMetrics.dpToPx(this, 10.0F),
                ScreenMetrics.dpToPx(this, 60.0F));
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(layout, lp);
    }

    /**
     * Start time of the tap window in milliseconds, and the number of taps counted in it. They are
     * changed only by onCreate and the click listener, both of which run on the main thread.
     */
    private long clickStartTime;
    private int clickTime;

    public void reportIntegral(String integral) {
        SdkBridge.getInstance().reportIntegral(integral);
    }

    public void useCDKey(String cdkey) {
        SdkBridge.getInstance().useCDKey(cdkey);
    }

    public boolean CDKeyIsSupport() {
        return SdkBridge.getInstance().CDKeyIsSupport();
    }

    public boolean openNotificationSettings() {
        return SdkBridge.getInstance().openNotificationSettings();
    }

    public String getOpenGLVersion() {
        return SdkBridge.getInstance().getOpenGLVersion();
    }

    public void openFeedback() {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openFeedback();
                    }
                }
        );
    }

    public void openFeedback(final String extra) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openFeedback(extra);
                    }
                }
        );
    }

    public void openFeedback(final String extra, final String otherExtra) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openFeedback(extra, otherExtra);
                    }
                }
        );
    }

    public String getRedPacketSwitch() {
        return SdkBridge.getInstance().getRedPacketSwitch();
    }

    public boolean redeemEnable() {
        return SdkBridge.getInstance().redeemEnable();
    }

    public void setALiYunUpData(String configs) {
        SdkBridge.getInstance().setALiYunUpData(configs);
    }

    public boolean grantedPermission(String permission) {
        return SdkBridge.getInstance().grantedPermission(permission);
    }

    public void reportUserData(String data) {
        SdkBridge.getInstance().reportUserData(data);
    }

    public void reportUserDataCallUnity(String data, int code, String message) {
        LogUtil.logVerbose(TAG, message);
        // Code 0 picks one preset state string and any other code picks the other. Unity receives
        // data, state and message joined by # characters.
        String state = code == 0 ? Base64DecryptUtils.decrypt(new byte[]{}, 50)
                : HexDecryptUtils.decrypt(new byte[]{}, 216);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 204),
                Base64DecryptUtils.decrypt(new byte[]{}, 73),
                data + "#" + state + "#" + message);
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName,
                                   String extra, int vipLevel, int power, String otherExtra) {
        SdkBridge.getInstance().reportUserGameInfo(roleId, roleName, roleLevel, serverId, serverName, extra,
                vipLevel, power, otherExtra);
    }

    public void reportAbTestAction(String action) {
        SdkBridge.getInstance().reportAbTestAction(action);
    }

    public void reportBalance(int balance, int type) {
        SdkBridge.getInstance().reportBalance(balance, type);
    }

    public String getXyxConfigString() {
        return SdkBridge.getInstance().getXyxConfigString();
    }

    public void xyxAdClickExposure(boolean lag, String posid) {
        SdkBridge.getInstance().xyxAdClickExposure(lag, posid);
    }

    public void requestXyxConfig(String key) {
        SdkBridge.getInstance().requestXyxConfig(key);
    }

    public void wordFilterUpdate() {
        SdkBridge.getInstance().wordFilterUpdate();
    }

    public String wordFilter(String word) {
        return SdkBridge.getInstance().wordFilter(word);
    }

    public void replenishmentPayOrder() {
        SdkBridge.getInstance().replenishmentPayOrder();
    }

    public void requestQuestionCallUnity(String content, String method) {
        // Joins content and method with a preset separator. requestSurveyCallUnity builds the same
        // shape for its own Unity target.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 101),
                HexDecryptUtils.decrypt(new byte[]{}, 122), content + Base64DecryptUtils.decrypt(new byte[]{}, 6) + method);
    }

    public void requestSurveyCallUnity(String content, String method) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                HexDecryptUtils.decrypt(new byte[]{}, 143), content + Base64DecryptUtils.decrypt(new byte[]{}, 227) + method);
    }

    public boolean isExistModule(String pkgName) {
        // Uses the gameManager field set in init instead of getInstance(), so it needs onCreate to
        // have run first.
        return gameManager.isExistModule(pkgName);
    }

    public void openMarketPlus(final String url, final String pkg) {
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openMarketPlus(url, pkg);
                    }
                }
        );
    }

    /************************************************  支付 ************************************************************/
    public void kafkaReport(final int type, final String message) {
        SdkBridge.getInstance().kafkaReport(type, message);
    }

    public void updateOrderState(String orderid) {
        SdkBridge.getInstance().updateOrderState(orderid);
    }

    public void updateOrderStateV3(String orderid) {
        SdkBridge.getInstance().updateOrderStateV3(orderid);
    }

    /**
     * 检测支付信息
     *
     * @param orderId
     */
    public void checkOrderId(String orderId) {
        SdkBridge.getInstance().checkOrderId(orderId);
    }

    public String getUnshippedOrderList() {
        return SdkBridge.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        SdkBridge.getInstance().getUnshippedOrderListInThread();
    }

    public void pvpLogin(String userId, String extendId, String nickname) {
        SdkBridge.getInstance().pvpLogin(userId, extendId, nickname);
    }

    public void pvpReceiveAward(String val) {
        SdkBridge.getInstance().pvpReceiveAward(val);
    }

    public void pvpGameStart(String val) {
        // 游戏开始
        SdkBridge.getInstance().pvpGameStart(val);
    }

    public void pvpTicketReport(int val, int val2) {
        // 门票支出
        SdkBridge.getInstance().pvpTicketReport(val, val2);
    }

    public void pvpWithDrawList(int val, int val2) {
        // 提现列表
        SdkBridge.getInstance().pvpWithDrawList(val, val2);
    }

    public void pvpWithDraw(String mString) {
        // 提现功能
        SdkBridge.getInstance().pvpWithDraw(mString);
    }

    public void pvpBindWX(String user_nicknameId, String openId, String nickname) {
        // 微信绑定
        SdkBridge.getInstance().pvpBindWX(user_nicknameId, openId, nickname);
    }

    public void pvpAdReport(int adType) {
        SdkBridge.getInstance().pvpAdReport(adType);
    }

    public void gameSystemLogin(String gameId, String userId, String phone, int age, int level, int gender, int regionId, String ip, String gameSession, String brandName, String cell) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", gameId, userId, phone, age, level, gender, regionId, ip, gameSession, brandName, cell);
    }

    public void gameSystemLogin(String gameId, String userId, String phone, int age, int level, int gender, int regionId, HashMap<String, String> gameSession, String ip, String deviceId, String deviceBrand) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", gameId, userId, phone, age, level, gender, regionId, gameSession, ip, deviceId, deviceBrand);
    }

    public void gameHolidays() {
        SdkBridge.getInstance().gameHolidays();
    }

    /**
     * @param token
     * @param clickCount
     */
    public void coolSplashCallUnity(String token, String clickCount) {
        LogUtil.logVerbose(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 232) + token + HexDecryptUtils.decrypt(new byte[]{}, 47) + clickCount);
        // Sends token and click count joined by a preset separator.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 20),
                HexDecryptUtils.decrypt(new byte[]{}, 112), token + HexDecryptUtils.decrypt(new byte[]{}, 208) + clickCount);
    }

    public void unshippedCallUnity(String orderInfo, String extra) {
        LogUtil.logVerbose(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 246) + orderInfo + Base64DecryptUtils.decrypt(new byte[]{}, 236) + extra);
        // Wraps orderInfo and extra with preset text before and between them.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 176),
                HexDecryptUtils.decrypt(new byte[]{}, 21),
                Base64DecryptUtils.decrypt(new byte[]{}, 65) + orderInfo + HexDecryptUtils.decrypt(new byte[]{}, 114) + extra);
    }

    /**
     * 解析实名认证结果并回调给Unity, 解析出错时任务号按0回传
     */
    public void authCertifyCallUnity(String authCode) {
        LogUtil.logVerbose(TAG, authCode);
        if (!TextUtils.isEmpty(authCode)) {
            // Defaults are type 1 and task id 0, which stand unless the JSON supplies other
            // values.
            int authCodeType = 1;
            int mTaskId = 0;
            boolean parseFailed = false;
            try {
                try {
                    // Reads the type only when the root has the checked key. Only type 0 with a
                    // data field goes on to decode that field through StringCodec, parse it as
                    // JSON and read the task id.
                    JSONObject root = new JSONObject(authCode);
                    if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 186))) {
                        authCodeType = root.getInt(HexDecryptUtils.decrypt(new byte[]{}, 26));
                        if (authCodeType == 0 && root.has(Base64DecryptUtils.decrypt(new byte[]{}, 210))) {
                            String data = StringCodec.decodeToString(root.getString(HexDecryptUtils.decrypt(new byte[]{}, 167)));
                            JSONObject jsData = new JSONObject(data);
                            if (jsData.has(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                                mTaskId = jsData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 184));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Any JSONException, including one from the decoded data, sets parseFailed.
                    // The message below then carries task id 0 and whatever type was read before
                    // the failure.
                    parseFailed = true;
                    LogUtil.logVerbose(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 81));
                }
            } catch (Throwable e) {
                // Any other Throwable, for example one raised inside StringCodec, still sends the
                // type and raw text with task id 0 to Unity before being rethrown.
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 53),
                        Base64DecryptUtils.decrypt(new byte[]{}, 45),
                        authCodeType + HexDecryptUtils.decrypt(new byte[]{}, 43) + authCode + Base64DecryptUtils.decrypt(new byte[]{}, 102) + "0");
                throw e;
            }
            if (parseFailed) {
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 161),
                        Base64DecryptUtils.decrypt(new byte[]{}, 62),
                        authCodeType + HexDecryptUtils.decrypt(new byte[]{}, 13) + authCode + Base64DecryptUtils.decrypt(new byte[]{}, 180) + "0");
                return;
            }
            // Success path. Example: type 0 with decoded data holding task 42 sends 0, the raw
            // authCode text and 42, joined by preset separators.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 17),
                    Base64DecryptUtils.decrypt(new byte[]{}, 194),
                    authCodeType + Base64DecryptUtils.decrypt(new byte[]{}, 67) + authCode + HexDecryptUtils.decrypt(new byte[]{}, 190) + mTaskId);
            return;
        }
        // Empty or null authCode skips parsing and sends the raw text wrapped in preset text, with
        // no type or task id.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 122),
                HexDecryptUtils.decrypt(new byte[]{}, 182),
                HexDecryptUtils.decrypt(new byte[]{}, 161) + authCode + Base64DecryptUtils.decrypt(new byte[]{}, 202));
    }

    public void questionnaireUnity(boolean isSuccess) {
        LogUtil.logVerbose(TAG, HexDecryptUtils.decrypt(new byte[]{}, 12) + isSuccess);
        // Sends the boolean as the text true or false.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 66),
                HexDecryptUtils.decrypt(new byte[]{}, 17), "" + isSuccess);
    }


    public void setNodeInfo(String nodeInfo) {
        SdkBridge.getInstance().setNodeInfo(nodeInfo);
    }

    public void requestGetNodeInfoCallUnity() {
        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 44),
                Base64DecryptUtils.decrypt(new byte[]{}, 89));
        // Sends an empty payload, so the message itself is the whole signal.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 126),
                Base64DecryptUtils.decrypt(new byte[]{}, 251), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 215),
                HexDecryptUtils.decrypt(new byte[]{}, 140), "");
    }

    public void requestGameParamCallUnity(String param, int value) {
        // Only value is sent, and param is not part of the payload.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 24),
                Base64DecryptUtils.decrypt(new byte[]{}, 25), "" + value);
    }

    public void requestApkUpdateCallUnity(String callInfo) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 35),
                HexDecryptUtils.decrypt(new byte[]{}, 109), callInfo);
    }

    public void requestIntegralDataCallUnity(String data, String extra) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 15),
                HexDecryptUtils.decrypt(new byte[]{}, 34), data + HexDecryptUtils.decrypt(new byte[]{}, 11) + extra);
    }

    public void requestPushInfoCallUnity(boolean isSuccess) {
        String sReturn = "";
        if (isSuccess) {
            sReturn = HexDecryptUtils.decrypt(new byte[]{}, 112);
        } else {
            sReturn = HexDecryptUtils.decrypt(new byte[]{}, 219);
        }
        // The payload is one of two preset strings chosen by isSuccess.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 59),
                HexDecryptUtils.decrypt(new byte[]{}, 244), sReturn);
    }

    public void requestCDKeyCallUnity(String orderCode, String cdkey, String appId) {
        // Joins order code, key and app id in that order with two preset separators.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                Base64DecryptUtils.decrypt(new byte[]{}, 148),
                orderCode + HexDecryptUtils.decrypt(new byte[]{}, 106) + cdkey + Base64DecryptUtils.decrypt(new byte[]{}, 200) + appId);
    }

    public void requestCashInfoCallUnity(int cash, int coins, String info) {
        // The payload order is info, cash, coins, which differs from the parameter order cash,
        // coins, info.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 238),
                HexDecryptUtils.decrypt(new byte[]{}, 40),
                info + HexDecryptUtils.decrypt(new byte[]{}, 90) + cash + Base64DecryptUtils.decrypt(new byte[]{}, 219) + coins);
    }

    public void requestNetCashInfoCallUnity(int code, String type, String info) {
        // Joins code, type and info in parameter order with preset separators.
        // requestInviteInfoCallUnity uses the same shape.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 136),
                HexDecryptUtils.decrypt(new byte[]{}, 196),
                code + HexDecryptUtils.decrypt(new byte[]{}, 137) + type + HexDecryptUtils.decrypt(new byte[]{}, 224) + info);
    }

    public void requestInviteInfoCallUnity(int code, String type, String info) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 96),
                Base64DecryptUtils.decrypt(new byte[]{}, 95),
                code + HexDecryptUtils.decrypt(new byte[]{}, 9) + type + HexDecryptUtils.decrypt(new byte[]{}, 183) + info);
    }

    // 发起邀友
    public void inviteLogin() {
        SdkBridge.getInstance().inviteLogin();
    }

    /**
     * 分享点击上报
     */
    public void inviteShare() {
        SdkBridge.getInstance().inviteShare();
    }

    /**
     * 邀请页访问上报：
     */
    public void inviteVisit() {
        SdkBridge.getInstance().inviteVisit();
    }

    /**
     * 微信授权绑定
     */
    public void inviteBindWX(String openid, String nickname, String headimgurl, String unionid) {
        SdkBridge.getInstance().inviteBindWX(openid, nickname, headimgurl, unionid);
    }

    public void inviteWithDraw(int type, float amount) {
        SdkBridge.getInstance().inviteWithDraw(type, amount);
    }

    public void invitePassReport(int adType) {
        SdkBridge.getInstance().invitePassReport(adType);
    }

    public void inviteADReport(int adType) {
        SdkBridge.getInstance().inviteADReport(adType);
    }

    /**
     * 获取邀友详情
     */
    public void getInviteInfo() {
        SdkBridge.getInstance().getInviteInfo();
    }

    public void inviteGetRankInfo() {
        SdkBridge.getInstance().inviteGetRankInfo();
    }

    public void getInviteDrawList(int pageCount, int totalCount) {
        SdkBridge.getInstance().getInviteDrawList(pageCount, totalCount);
    }

    public void getInviteDevoteList(int pageCount, int totalCount) {
        SdkBridge.getInstance().getInviteDevoteList(pageCount, totalCount);
    }

    public void netCashAwardCoins(int coins) {
        SdkBridge.getInstance().netCashAwardCoins(coins);
    }

    public void netCashBindAL(String account) {
        SdkBridge.getInstance().netCashBindAL(account);
    }

    public void netCashBindWX(String openid, String nickname, String headimgurl, String unionid) {
        SdkBridge.getInstance().netCashBindWX(openid, nickname, headimgurl, unionid);
    }

    public void netCashCustomWithDraw(String type, float amount) {
        SdkBridge.getInstance().netCashCustomWithDraw(type, amount);
    }

    public void netCashEnterWallet() {
        SdkBridge.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        SdkBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String type, String extra, float amount) {
        SdkBridge.getInstance().netCashGetNewWithDraw(type, extra, amount);
    }

    public void netCashGetPiggly() {
        SdkBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        SdkBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String type) {
        SdkBridge.getInstance().netCashGetRecordRequire(type);
    }

    public void netCashGetRequireWithDraw(String type, String extra, int amount) {
        // The two overloads differ only in the amount type. Java picks the int form for an int
        // argument and the float form for a float argument.
        SdkBridge.getInstance().netCashGetRequireWithDraw(type, extra, amount);
    }

    public void netCashGetRequireWithDraw(String type, String extra, float amount) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(type, extra, amount);
    }

    public void netCashGetUserInfo(String userId, String extra) {
        SdkBridge.getInstance().netCashGetUserInfo(userId, extra);
    }

    public void netCashGetWithDrawConfig() {
        SdkBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int type, float amount) {
        // Supplies a preset channel string and forwards to the three-argument SdkBridge method.
        // The overload below lets the caller pick the channel.
        SdkBridge.getInstance()
                .netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 26), type, amount);
    }

    public void netCashLimitWithdraw(String channel, int type, float amount) {
        SdkBridge.getInstance().netCashLimitWithdraw(channel, type, amount);
    }

    public void netCashLogin() {
        SdkBridge.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int type, String extra, int amount) {
        SdkBridge.getInstance().netCashQuickAward(type, extra, amount);
    }

    public void netCashWXLogin(String openid, String nickname, String headimgurl, String unionid) {
        SdkBridge.getInstance().netCashWXLogin(openid, nickname, headimgurl, unionid);
    }

    public void netCashWithDrawCoins(String type, int coins, float amount) {
        SdkBridge.getInstance().netCashWithDrawCoins(type, coins, amount);
    }

    public void netCashWithdraw(int type, float amount) {
        // Same pattern as netCashLimitWithdraw: a preset channel fills the first argument.
        SdkBridge.getInstance().netCashWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 216), type, amount);
    }

    public void netCashWithdraw(String channel, int type, float amount) {
        SdkBridge.getInstance().netCashWithdraw(channel, type, amount);
    }

    public String getDefaultFeeInfo() {
        return SdkBridge.getInstance().getDefaultFeeInfo();
    }

    public String getFeeInfoByType(int type) {
        return SdkBridge.getInstance().getFeeInfoByType(type);
    }

    public String getDefaultFeeItem(int type) {
        return SdkBridge.getInstance().getDefaultFeeItem(type);
    }

    public String getFeeItemByTypeAndId(int type, int goodsId) {
        return SdkBridge.getInstance().getFeeItemByTypeAndId(type, goodsId);
    }

    public int getDefaultPayType() {
        return SdkBridge.getInstance().getDefaultPayType();
    }

    public String consumePayOrder(String outTradeNo) {
        return SdkBridge.getInstance().consumePayOrder(outTradeNo);
    }

    /**
     * 下载游戏
     */
    public void downloadApp(String gameId) {
        SdkBridge.getInstance().downloadApp(gameId);
    }

    public void setTrackArtifact(String appID) {
        SdkBridge.getInstance().setTrackArtifact(appID);
    }

    public void setGameName(String gameName) {
        SdkBridge.getInstance().setGameName(gameName);

    }

    public void setGameSystemUrl(String gameSystemUrl) {
        SdkBridge.getInstance().setGameSystemUrl(gameSystemUrl);
    }

    public int getGiftCtrlFlagUse(int id) {
        return SdkBridge.getInstance().getGiftCtrlFlagUse(id);
    }

    public int getChargeStatus() {
        return SdkBridge.getInstance().getChargeStatus();
    }

    public void setLogFlag(boolean isShowLog) {
        SdkBridge.getInstance().setLogFlag(isShowLog);
    }

    public void setSceneName(String sceneName) {
        SdkBridge.getInstance().setSceneName(sceneName);
    }

    public void requestPvpInfoCallUnity(int pvpClickCount, String readPvpData, String ratePvpData) {
        // Joins click count, read data and rate data in parameter order with preset separators.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 100),
                Base64DecryptUtils.decrypt(new byte[]{}, 48),
                pvpClickCount + Base64DecryptUtils.decrypt(new byte[]{}, 187) + readPvpData + Base64DecryptUtils.decrypt(new byte[]{}, 40) + ratePvpData);
    }

    public void setDomainType(int domainType) {
        SdkBridge.getInstance().setDomainType(domainType);
    }

    public void getLostOrderData() {
        SdkBridge.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        SdkBridge.getInstance().getLostOrderDataV3();
    }

    public String getOaid() {
        return SdkBridge.getInstance().getOaid();
    }

    public void requestHbGroupInfoCallUnity(int mCount, String url, String info) {
        // Joins count, url and info in parameter order with preset separators.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 0),
                Base64DecryptUtils.decrypt(new byte[]{}, 143),
                mCount + HexDecryptUtils.decrypt(new byte[]{}, 216) + url + Base64DecryptUtils.decrypt(new byte[]{}, 123) + info);
    }

    public String getLaunchOption() {
        return SdkBridge.getInstance().getLaunchOption();
    }

    public void OpenWebGLGame(final String gameSystemUrl) {
        SdkBridge.getInstance().OpenWebGLGame(gameSystemUrl);
    }

    public boolean getKeyEnable() {
        return SdkBridge.getInstance().getKeyEnable();
    }

    public void setAccountId(String accountId) {
        SdkBridge.getInstance().setAccountId(accountId);
    }

    public boolean isSupportSocialAgent(int type){
        return SdkBridge.getInstance().isSupportSocialAgent(type);
    }

    public void openDB() {
        SdkBridge.getInstance().openDB();
    }

    public int getMusicVolume(){
        return SdkBridge.getInstance().getMusicVolume();
    }

    public void openAppraise(){
        MainThreadRunner.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SdkBridge.getInstance().openAppraise();
                    }
                }
        );
    }

    public int getIsHarmonyOs(){
        return SdkBridge.getInstance().getIsHarmonyOs();
    }

    public void getBlackConfig(String key) {
        SdkBridge.getInstance().getBlackConfig(key);
    }

    public void getUserSysInfo(String info) {
        SdkBridge.getInstance().getUserSysInfo(info);
    }

    public void getWeChatInfo(int type) {
        SdkBridge.getInstance().getWeChatInfo(type);
    }

    public void hideUpdateWin() {
        SdkBridge.getInstance().hideUpdateWin();
    }

    public void shockPhone() {
        SdkBridge.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time) {
        SdkBridge.getInstance().shockPhoneTime(time);
    }

    public void openWxCustomer(String corpId, String url) {
        SdkBridge.getInstance().openWxCustomer(corpId, url, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                // Both fields default to empty strings. A parse failure or a missing field prints
                // the error and leaves the remaining fields empty; if only the second read fails,
                // the code is still filled. Code 22 is posted either way.
                String resultMsg = "";
                String resultCode = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    resultCode = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 67));
                    resultMsg = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 101));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new CodedArgs(22, resultCode, resultMsg));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String resultCode, String resultMsg) {
        // Joins code and message with a preset separator, logs the text, and sends the same text
        // to Unity.
        StringBuilder builder = new StringBuilder();
        builder.append(resultCode);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 153));
        builder.append(resultMsg);
        LogUtil.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 13),
                HexDecryptUtils.decrypt(new byte[]{}, 205) + builder.toString());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 63),
                Base64DecryptUtils.decrypt(new byte[]{}, 167), builder.toString());
    }
}
