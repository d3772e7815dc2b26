/*
 * A singleton that receives every engine call from the game activity. Most methods forward in one
 * line to a manager singleton, and the rest keep bridge-wide values that later calls read.
 * initContext installs the payment callbacks and reports the loaded state; until it runs,
 * context() falls back to SdkController's context. Results bound for the engine travel as
 * CodedArgs posted on EventBus, either from the payment and certification callbacks or from
 * answer(), which turns a server reply into the argument list for its code. Server calls need
 * setGameSystemUrl first; without it, serverCall answers at once with result -1 and empty content.
 */
package app.sdk.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.channel.reader.ChannelReader;
import app.config.model.SplashConfig;
import app.config.store.AssetReader;
import app.config.store.ConfigStore;
import app.config.store.DeviceUtils;
import app.config.store.MmkvPrefs;
import app.device.identity.DeviceIdManager;
import app.device.info2.DeviceInfo;
import app.intent.IntentLauncher;
import app.launch.ActivityLauncher;
import app.launcher.AppLauncher;
import app.lifecycle.reflect.settings.NoticePopup;
import app.net.http.HttpRequestHelper;
import app.net.http.HttpResponse;
import app.reporting.AdState;
import app.reporting.SdkController;
import app.reporting.StatusCode;
import app.payment.order.ConfigParams;
import app.payment.order.GameSdkManager;
import app.payment.order.PayManager;
import app.payment.order.XmlConfigReader;
import app.settings.IdCardValidator;

import ad.core.manager.AdInfo;
import ad.core.manager.AdManager2;
import ad.core.manager.NativeAdDispatcher;
import ad.interstitial.view.Md5Utils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.branefen.GameSdkActivity;
import com.cytavex.analytics.AnalyticsHub;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The engine's calls, made on {@link GameSdkActivity}, handed to the part of the app that does each job: payment,
 * login and sharing, analytics, ads, pages, notices, device and config values. Calls that no class of the app
 * answers go to the game's server at the address the game sets ({@link #setGameSystemUrl}); its answer reaches the
 * engine through {@link CodedArgs} on EventBus.
 */
public class SdkBridge implements DefaultLifecycleObserver {
    /**
     * Tag used for every log line this class writes.
     */
    public static final String TAG = "SdkBridge";
    /**
     * Created lazily by getInstance and never replaced, so the fields below live as long as the
     * process.
     */
    private static SdkBridge instance;

    /**
     * Null before initContext, and again after onDestroy for this same owner.
     */
    private GameSdkActivity activity;
    private ExitCallback exitCallback;
    /**
     * Bound to the main looper, so delayed key changes and notifications run on the UI thread
     * whatever thread scheduled them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The keys are the words wordFilter masks. answer() refills the map when a code-101 call
     * succeeds.
     */
    private final Map<String, String> wordFilters = new HashMap<>();
    /**
     * In-memory switch read through getKeyEnable. It starts true and is separate from the
     * persisted isKey flag.
     */
    private boolean keyEnable = true;
    /**
     * Copied into every certification JSON as forceClose.
     */
    private boolean authForceClose;
    private boolean consumeOrderSwitch = true;
    /**
     * Any nonzero value makes isAdBeOpenInLevel false, whatever state the ad is in.
     */
    private int hideAdFlag;
    /**
     * Sent in every server request body.
     */
    private int domainType;
    /**
     * Base address of the game's server. While it is empty, serverUrl returns empty and server
     * calls are answered locally with result -1.
     */
    private String gameSystemUrl = "";
    /**
     * gameName, sceneName and accountId go into every server request body; gameName is also the
     * page title used by OpenWebGLGame.
     */
    private String gameName = "";
    private String sceneName = "";
    private String accountId = "";
    private String nodeInfo = "";
    /**
     * Filled from the code-17 answer to getVerForNet and returned by getUpdateInfo; empty until
     * that answer arrives.
     */
    private String updateInfo = "";

    /**
     * Called by applicationExit before the activity is finished.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * Receives login, user-info and customer-service results as a success flag plus a JSON object
     * string.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess, String result);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SdkBridge getInstance() {
        if (instance == null) {
            instance = new SdkBridge();
        }
        return instance;
    }

    // ---------------------------------------------------------------- activity, keys, exit

    /**
     * The game activity is up: the bridge works on it, and the start-up parts waiting for the loaded config
     * ({@code SdkController}'s state listeners, e.g. the startup guard) are told.
     */
    public void initContext(GameSdkActivity activity) {
        // Stored before the callbacks are installed, so applicationExit, reached from the payment
        // exit callback, finishes this activity.
        this.activity = activity;
        PayManager.getInstance().setPayResultCallback(new GameSdkManager.PlatformCallback() {
            public void onResult(ConfigParams result) {
                // A payment result reaches the engine as code 11, with the result code as text
                // followed by limit, name and description.
                EventBus.getDefault().post(new CodedArgs(11, String.valueOf(result.getCode()), result.getLimit(),
                        result.getName(), result.getDescription()));
            }
        });
        PayManager.getInstance().setUnshippedCallback(new PayManager.UnshippedCallback() {
            public void onUnshipped(int code, String data) {
                // Unshipped orders reach the engine as code 26 with the data first and the code as
                // text second, the same content-first shape answer() builds for code 26.
                EventBus.getDefault().post(new CodedArgs(26, data, String.valueOf(code)));
            }
        });
        PayManager.getInstance().setGameExitCallback(new Runnable() {
            public void run() {
                // Exiting through applicationExit means the registered ExitCallback still runs
                // before finish.
                applicationExit();
            }
        });
        // Reported only after the activity and all three payment callbacks are set.
        SdkController.getInstance().notifyState(AdState.LOADED, StatusCode.SUCCESS);
    }

    public Context context() {
        // The methods that read system services, start pages or build toasts go through this, so
        // they still have a context before initContext and after the activity is destroyed.
        return activity != null ? activity : SdkController.getInstance().getContext();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Clears the field only when the destroyed owner is the activity held, so a late destroy
        // from an older activity does not wipe a newer one.
        if (owner == activity) {
            activity = null;
        }
    }

    public boolean isKey() {
        // Persisted under bridge_key_enable with true as the default; not linked to the keyEnable
        // field.
        return MmkvPrefs.getBoolean("bridge_key_enable", true);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /**
     * Keys reach the game only while enabled; a delay lets the game's own screen come back first.
     */
    public void setKeyEnable(final boolean enable, int delayMillis) {
        // A delay of zero or less applies the value at once; otherwise the change is posted. For
        // example, setKeyEnable(true, 500) leaves keys as they were for half a second.
        if (delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        // A pending change is not cancelled by later calls, so a delayed change can overwrite an
        // immediate change made after it was posted.
        handler.postDelayed(new Runnable() {
            public void run() {
                keyEnable = enable;
            }
        }, delayMillis);
    }

    public void setExitCallBack(ExitCallback callback) {
        this.exitCallback = callback;
    }

    public void applicationExit() {
        // The callback runs even with no activity; only the finish is skipped in that case.
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public void setForceUpdate(boolean forceUpdate) {
        // Only logged; no state changes.
        Log.i(TAG, "force update: " + forceUpdate);
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void hideUpdateWin() {
        // Does nothing before initContext or after the activity is destroyed.
        if (activity != null) {
            SplashConfig.getInstance().hideSystemUi(activity);
        }
    }

    public void setLogFlag(boolean isShowLog) {
        SdkController.getInstance().setVerboseLogging(isShowLog);
    }

    public void requestPermissions(String permission) {
        // Skipped below API 23, where permissions are granted at install time, or when there is no
        // activity. The answer goes to the activity's own permission result callback with request
        // code 1.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }

    public boolean grantedPermission(String permission) {
        // Checked for the app's own process, so it tells whether this app holds the permission.
        return context().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context().getPackageName());
        // Returns whatever IntentLauncher.startIntent reports about starting the settings page.
        return IntentLauncher.startIntent(intent);
    }

    public void showToast(String text) {
        Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
    }

    public void shockPhone() {
        // Fixed vibration of 300 ms.
        shockPhoneTime(300);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        // A missing vibrator service is skipped silently.
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }

    public void notifyNotification(final int id, final String content, long delay, int type,
                                   final HashMap<String, String> extras) {
        // Runs on the main handler after the delay, with negative delays clamped to 0. The
        // manager, builder and context are fetched only when it fires.
        handler.postDelayed(new Runnable() {
            public void run() {
                NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(context());
                // On API 26 and above the "notices" channel is created before each post; creating
                // it again with the same id keeps a single channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(new NotificationChannel("notices", "Notices",
                            NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(context(), "notices");
                }
                // The title is the app label and the notification clears itself when tapped.
                // Posting again with an id that is already shown replaces that notification.
                manager.notify(id, builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(getAppName())
                        .setContentText(content).setAutoCancel(true).build());
            }
        }, Math.max(0, delay));
    }

    // ---------------------------------------------------------------- login, user info, sharing

    public void login(int type, ResultCallback callback) {
        com.r.ld.SocialAgentManager.getInstance().login(type, toConfigCallback(callback));
    }

    public void loginAndGetUserInfo(final int type, final ResultCallback callback) {
        // Two agent calls in a chain: user info is fetched only after a successful login and is
        // reported to the original callback. A failed login reaches the callback once, with the
        // login result, and no user-info call is made.
        com.r.ld.SocialAgentManager.getInstance().login(type, toConfigCallback(new ResultCallback() {
            public void onResult(boolean isSuccess, String result) {
                if (!isSuccess) {
                    callback.onResult(false, result);
                    return;
                }
                com.r.ld.SocialAgentManager.getInstance().updateUserInfo(type, toConfigCallback(callback));
            }
        }));
    }

    public void getUserInfo(int type, ResultCallback callback) {
        com.r.ld.SocialAgentManager.getInstance().updateUserInfo(type, toConfigCallback(callback));
    }

    public boolean isSupportSocialAgent(int type) {
        return com.r.ld.SocialAgentManager.getInstance().isSupportSocialAgent(type);
    }

    public void share(HashMap<String, String> params) {
        com.r.ld.SocialAgentManager.getInstance().share(params);
    }

    public void openMiniProgram(String appId, String path) {
        com.r.ld.SocialAgentManager manager = com.r.ld.SocialAgentManager.getInstance();
        // The mini program opens through the agent's default type; the caller cannot choose one.
        manager.launchMiniProgram(manager.getDefaultAgentType(), appId, path);
    }

    public void openWxCustomer(String corpId, String url, ResultCallback callback) {
        com.r.ld.SocialAgentManager.getInstance().openWxCustomer(corpId, url, toConfigCallback(callback));
    }

    public sdk.api.ConfigCallback toConfigCallback(final ResultCallback callback) {
        // Adapts the agent's ConfigCallback. The source loads its values into a map, which becomes
        // the JSON result text.
        return new sdk.api.ConfigCallback() {
            public void onConfigReady(sdk.api.ConfigSource source) {
                HashMap<String, String> result = new HashMap<>();
                if (source != null) {
                    source.load(result);
                }
                // Success needs a non-null source whose getCount() is 0. A null source gives false
                // with "{}".
                callback.onResult(source != null && source.getCount() == 0, new JSONObject(result).toString());
            }
        };
    }

    // ---------------------------------------------------------------- real name and identity

    public boolean identityCardVerification(String idCard) {
        // True only when the validator returns its VALID value.
        return IdCardValidator.VALID.equals(IdCardValidator.validateIdCard(idCard));
    }

    public int authState() {
        // 1 when GameSdkManager reports the player as certified, otherwise 0.
        return GameSdkManager.getInstance().isCertificationed() ? 1 : 0;
    }

    public void openAuth() {
        PayManager.getInstance().openCertification(new GameSdkManager.CertificationListener() {
            public void onCertificationResult(boolean certified) {
                // The listener's answer reaches the engine as code 24 carrying the certification
                // JSON.
                EventBus.getDefault().post(new CodedArgs(24, certification(certified)));
            }
        });
    }

    /**
     * A real-name check from the game: a valid ID-card number certifies the player.
     */
    public void certification(String name, String idCard) {
        // Needs a non-empty name and a valid ID number; the name is checked only for emptiness.
        boolean certified = !TextUtils.isEmpty(name) && identityCardVerification(idCard);
        if (certified) {
            GameSdkManager.getInstance().setCertificationed(true);
        }
        // after openAuth its listener has answered a certified player
        if (!certified || GameSdkManager.getInstance().certificationListener == null) {
            // A failed check posts code 24 in every case, while a passing one posts only when no
            // certification listener is set.
            EventBus.getDefault().post(new CodedArgs(24, certification(certified)));
        }
    }

    public String certification(boolean certified) {
        // For example, a certified player with authForceClose false gives code 0 and forceClose
        // false; a failed check gives code 1.
        JSONObject json = new JSONObject();
        try {
            json.put("code", certified ? 0 : 1);
            json.put("forceClose", authForceClose);
        } catch (Exception e) {
            // A put failure is only logged, and whatever was put before it is still returned.
            Log.w(TAG, "certification", e);
        }
        return json.toString();
    }

    // ---------------------------------------------------------------- payment

    public PayManager pay() {
        // Every payment call goes through this one PayManager singleton.
        return PayManager.getInstance();
    }

    public void orderPay(int buyPointId) {
        pay().orderPay(buyPointId);
    }

    public void orderPay(int buyPointId, int price) {
        pay().orderPay(buyPointId, price);
    }

    public void orderPay(HashMap<String, String> params) {
        // Copied into a HashMap with Object values, the type the PayManager overload used here
        // takes.
        pay().orderPay(new HashMap<String, Object>(params));
    }

    public void orderPay(int buyPointId, int buyType, String buyName, String buyDesc, int buyCount, String extra0,
                         String extra1, String extra2) {
        // The eight-argument form delegates with an empty extra3.
        orderPay(buyPointId, buyType, buyName, buyDesc, buyCount, extra0, extra1, extra2, "");
    }

    public void orderPay(int buyPointId, int buyType, String buyName, String buyDesc, int buyCount, String extra0,
                         String extra1, String extra2, String extra3) {
        // PayManager takes the count before the name and description, and a fixed 0 goes in ahead
        // of the four extras.
        pay().orderPay(buyPointId, buyType, buyCount, buyName, buyDesc, 0, extra0, extra1, extra2, extra3);
    }

    public void orderPay(int buyPointId, int price, String extra) {
        pay().orderPay(buyPointId, price, extra);
    }

    public void orderPay(int buyPointId, int price, int payType, String extra) {
        pay().orderPay(buyPointId, price, payType, extra);
    }

    public void orderPay(int buyPointId, String extra) {
        pay().orderPay(buyPointId, extra);
    }

    public void orderPay(int buyPointId, HashMap<String, String> params) {
        pay().orderPay(buyPointId, params);
    }

    /**
     * Pays for the buy point with the given pay type, at the price its fee item gives.
     */
    public void orderPayWithType(int buyPointId, int payType, int count, String extra) {
        // The item is looked up in the default fee list, not in the list for payType. A missing id
        // does nothing and sends no answer to the engine.
        XmlConfigReader.ConfigItem item = feeItem(pay().getDefaultFeeInfo(), buyPointId);
        if (item != null) {
            // The price is the item's level times the count, with a count below 1 treated as 1:
            // level 600 with count 3 charges 1800, and count 0 charges 600.
            pay().orderPay(buyPointId, item.getLevel() * Math.max(1, count), payType, extra);
        }
    }

    /**
     * Checkout for an order the game already holds.
     */
    public void orderPay(String orderId) {
        ConfigParams order = new ConfigParams();
        // The order id travels in the description field and the default pay type in the status
        // field.
        order.setDescription(orderId);
        order.setStatus(pay().getDefaultPayType());
        GameSdkManager.getInstance().pay(activity, order);
    }

    public void showPayFailDialog() {
        ConfigParams order = GameSdkManager.getInstance().getLastFailedOrder();
        // Only when a failed order is remembered. A RuntimeException raised while showing the
        // dialog is logged and does not reach the engine.
        if (order != null) {
            try {
                pay().showPayFailDialog(activity, order);
            } catch (RuntimeException e) {
                Log.w(TAG, "showPayFailDialog", e);
            }
        }
    }

    public boolean isPayReady() {
        com.ads.adapter.BaseAdAdapter adapter = GameSdkManager.getInstance().getAdapter(pay().getDefaultPayType());
        // Ready means an adapter exists for the default pay type and its isAdInitialized returns
        // true.
        return adapter != null && adapter.isAdInitialized();
    }

    public boolean isBillingPointExist(String buyPointId) {
        try {
            // A non-numeric id such as "abc" returns false instead of throwing.
            return feeItem(pay().getDefaultFeeInfo(), Integer.parseInt(buyPointId)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static XmlConfigReader.ConfigItem feeItem(XmlConfigReader fees, int id) {
        // Returns null for a missing fee list or a missing id, so callers check once.
        return fees == null ? null : fees.findItem(id);
    }

    public static String feeJson(XmlConfigReader.ConfigItem item) {
        JSONObject json = new JSONObject();
        // A null item gives "{}". The price is the item's level, the same value orderPayWithType
        // multiplies by the count.
        if (item != null) {
            try {
                json.put("id", item.getId());
                json.put("price", item.getLevel());
                json.put("title", item.getTitle());
                json.put("summary", item.getSummary());
            } catch (Exception e) {
                Log.w(TAG, "fee item", e);
            }
        }
        return json.toString();
    }

    public String getDefaultFeeInfo() {
        XmlConfigReader fees = pay().getDefaultFeeInfo();
        // Returns only the number of fee items, as text, or empty when there is no list.
        return fees == null ? "" : String.valueOf(fees.size());
    }

    public String getFeeInfoByType(int payType) {
        XmlConfigReader fees = pay().getFeeInfo(payType);
        return fees == null ? "" : String.valueOf(fees.size());
    }

    public String getDefaultFeeItem(int buyPointId) {
        return feeJson(feeItem(pay().getDefaultFeeInfo(), buyPointId));
    }

    public String getFeeItemByTypeAndId(int payType, int buyPointId) {
        return feeJson(feeItem(pay().getFeeInfo(payType), buyPointId));
    }

    public int getDefaultPayType() {
        return pay().getDefaultPayType();
    }

    public int getMarketType() {
        return pay().getMarketType();
    }

    public int getChargeStatus() {
        ConfigParams order = GameSdkManager.getInstance().getLastFailedOrder();
        // The last failed order's code, or 0 when no failed order is remembered.
        return order == null ? 0 : order.getCode();
    }

    public void checkOrderId(String orderId) {
        pay().checkOrderId(orderId);
    }

    public String getUnshippedOrderList() {
        return pay().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        pay().getUnshippedOrderListInThread();
    }

    public String consumePayOrder(String outTradeNo) {
        // Goes through PayManager.consumeOrderLocked; its result text is passed back unchanged.
        return pay().consumeOrderLocked(outTradeNo);
    }

    public void setPayWxFirst() {
        // Only logged; the order in which channels are offered stays the same.
        Log.i(TAG, "setPayWxFirst: the checkout dialog offers every ready channel");
    }

    public void setPayZfbFirst() {
        Log.i(TAG, "setPayZfbFirst: the checkout dialog offers every ready channel");
    }

    public void openExitGame() {
        pay().openExitGame();
    }

    public boolean isSupportExit() {
        return pay().isExitGame();
    }

    public void openMoreGame() {
        pay().openMoreGame();
    }

    public boolean isMoreGameBtn() {
        return pay().isMoreGame();
    }

    public void openAppraise() {
        pay().openAppraise();
    }

    public void openMarket(String pkg) {
        pay().openMarket(pkg);
    }

    // ---------------------------------------------------------------- ads

    public AdManager2 ads() {
        // All ad calls below use this one AdManager2 instance.
        return AdManager2.getInstance3();
    }

    /**
     * The engine's ad call as the ad manager's JSON request: the engine's request (a JSON object), or else a
     * request naming the position, with where to show it. Results come back to the engine as {@link AdEvent}s from
     * the ad manager's callbacks.
     */
    public static String adMessage(String name, int index, int x, int y, int width, int height) {
        JSONObject json;
        try {
            // When name is already JSON object text it is kept and extended; any other text starts
            // an empty object.
            json = new JSONObject(name);
        } catch (Exception e) {
            json = new JSONObject();
        }
        try {
            // Plain text becomes the ad name. JSON without an ad-name key gets its own whole text
            // as the name.
            if (!json.has(AdInfo.KEY_AD_NAME)) {
                json.put(AdInfo.KEY_AD_NAME, name);
            }
            // A negative index means no offset field.
            if (index >= 0) {
                json.put(AdInfo.KEY_OFFSET, index);
            }
            // The position is added only when width or height is positive, and then all four
            // values are added together. For example, ("banner", 2, 10, 20, 300, 0) adds offset 2
            // with x 10, y 20, width 300 and height 0.
            if (width > 0 || height > 0) {
                json.put("x", x);
                json.put("y", y);
                json.put("width", width);
                json.put("height", height);
            }
        } catch (Exception e) {
            Log.w(TAG, "ad request", e);
        }
        return json.toString();
    }

    /**
     * Registers the request with the ad manager the first time, then has it shown; a request the manager can't take
     * (no id, or one that is not a number) answers the engine with a failed result.
     */
    public void showAd(String message) {
        // The request is looked up again after registering because registration may not take the
        // message; a second miss means the manager refused it.
        if (ads().findRequestByKey(message) == null) {
            ads().registerAd(message);
            if (ads().findRequestByKey(message) == null) {
                // The failure is reported through a new AdInfo built from the message's own
                // fields, with result -1.
                new AdInfo(app.report.ReportManager.parseJsonMap(message)).sendResult(-1, "no ad request");
                return;
            }
        }
        ads().handleAdRequest(message);
    }

    public void openAd(String name) {
        // Name only: no offset and no position.
        showAd(adMessage(name, -1, 0, 0, 0, 0));
    }

    public void openAd(String name, int index, int x, int y, int width) {
        // Height is 0, so the position is sent only when width is positive.
        showAd(adMessage(name, index, x, y, width, 0));
    }

    public void openYsAd(String name, int width, int x, int y) {
        showAd(adMessage(name, -1, x, y, width, 0));
    }

    public void openYsAdLimitSize(String name, int width, int height, int x, int y, int limitSize) {
        // limitSize is sent in the offset field, and height counts toward adding the position.
        showAd(adMessage(name, limitSize, x, y, width, height));
    }

    public void closeAd(String name) {
        String message = adMessage(name, -1, 0, 0, 0, 0);
        // Opens the request for the message before the close by id, both with the same name-only
        // message.
        ads().startRequest(message);
        ads().closeAdById(message);
    }

    public void showMsgAD(String msgId, String position) {
        try {
            JSONObject json = new JSONObject(adMessage(msgId, -1, 0, 0, 0, 0));
            // msgId becomes the ad name and position the placement, unless msgId was JSON that
            // already carried a placement.
            if (!json.has(AdInfo.KEY_PLACEMENT)) {
                json.put(AdInfo.KEY_PLACEMENT, position);
            }
            showAd(json.toString());
        } catch (Exception e) {
            Log.w(TAG, "showMsgAD", e);
        }
    }

    public void closeMSGAD(String position) {
        // Closes by position alone, using it as the ad name.
        closeAd(position);
    }

    public void openAutoPos(String name) {
        ads().showContainers();
    }

    public void closeAutoPos(String name) {
        ads().collapseContainers();
    }

    public boolean isAdReady(String name) {
        String message = adMessage(name, -1, 0, 0, 0, 0);
        // Checks the request before reading its state. An unknown ad is not ready, and a known one
        // is ready only in STATE_LOADED.
        ads().checkRequest(message);
        AdInfo info = ads().findRequestByKey(message);
        return info != null && info.getState() == AdInfo.STATE_LOADED;
    }

    public boolean isAdTypeExist(String adType) {
        return ads().findPlugin(adType) != null;
    }

    public boolean isAdBeOpenInLevel(String name, int level) {
        // Needs hideAdFlag at 0 and a ready ad. For example, a flag of 1 gives false even for a
        // loaded ad.
        return hideAdFlag == 0 && isAdReady(name);
    }

    public void exposure(String name, String by) {
        ads().updateRequest(adMessage(name, -1, 0, 0, 0, 0), false, 0);
    }

    public void updateADCfg() {
        // Class names are reloaded before the plugins.
        ads().loadClassNames();
        ads().loadPlugins();
    }

    public String getAdPositionParam(String name, String bid) {
        AdInfo info = ads().findRequestByKey(adMessage(name, -1, 0, 0, 0, 0));
        // Empty for an unknown ad, otherwise the request's own text form.
        return info == null ? "" : String.valueOf(info);
    }

    public int getBannerHeight(String name) {
        android.widget.FrameLayout container = ads().getContainer(name);
        // 0 when there is no container, and also before the container has been laid out.
        return container == null ? 0 : container.getHeight();
    }

    public String getNativeData(String key) {
        // The key must be a decimal int. Any other key, or missing data, gives an empty string.
        try {
            Object data = NativeAdDispatcher.getInstance().getNativeDataById(Integer.parseInt(key));
            return data == null ? "" : String.valueOf(data);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- config values

    /**
     * A value of the app's config file, under the name the engine asks for.
     */
    public String configValue(String name) {
        String value = ConfigStore.getInstance(context()).getValue(name);
        // Null from the store becomes empty, so the getters below that use this never return null.
        return value == null ? "" : value;
    }

    public String getAppKey() {
        return app.sdk.analytics.device.DeviceInfo.getInstance().getAppKey();
    }

    public String getOaid() {
        return app.sdk.analytics.device.DeviceInfo.getInstance().getAdvertiseId();
    }

    public String getAppid() {
        return configValue("appid");
    }

    public String getPrjid() {
        return configValue("prjid");
    }

    public String getDnid() {
        return configValue("dnid");
    }

    public String getLsn() {
        return configValue("lsn");
    }

    public String getCity() {
        return configValue("city");
    }

    public String getBuyChannel() {
        return configValue("buy_channel");
    }

    public String getBuyUserId() {
        return configValue("buy_user_id");
    }

    public boolean getAuditSwitch() {
        // True only for the text "true" in any case; a missing value gives false.
        return Boolean.parseBoolean(configValue("audit"));
    }

    public int getButtonType(int buttonType) {
        // A numeric value stored under button_type_<n> replaces n; otherwise n comes back. For
        // example, button_type_2 = "5" gives 5, and a missing entry gives 2.
        try {
            return Integer.parseInt(configValue("button_type_" + buttonType));
        } catch (NumberFormatException e) {
            return buttonType;
        }
    }

    // ---------------------------------------------------------------- analytics

    public AnalyticsHub hub() {
        return AnalyticsHub.getInstance();
    }

    public void TJPay(double amount, double coins, int source) {
        hub().pay(amount, coins, source);
    }

    public void TJPayAndBuy(double amount, String item, int count, double price, int source) {
        hub().pay(amount, item, count, price, source);
    }

    public void buy(String item, int count, double price) {
        hub().buy(item, count, price);
    }

    public void use(String item, int count, double price) {
        hub().use(item, count, price);
    }

    public void bonus(double coins, int source) {
        hub().bonus(coins, source);
    }

    public void bonus(String item, int count, double price, int source) {
        hub().bonus(item, count, price, source);
    }

    public void TJCustomEvent(String eventId) {
        hub().event(context(), eventId);
    }

    public void TJCustomEvent(String eventId, String label) {
        hub().event(context(), eventId, label);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        hub().event(context(), eventId, params);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        hub().eventValue(context(), eventId, params, value);
    }

    public void TJChargeResult(String result) {
        // Logged as an event named TJChargeResult with the result as its label.
        hub().event(context(), "TJChargeResult", result);
    }

    public void reportPayResult(String orderId, int payType, int amount, int state) {
        // All four values are sent as text under these keys, in one reportPayResult event.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", String.valueOf(payType));
        params.put("amount", String.valueOf(amount));
        params.put("state", String.valueOf(state));
        hub().event(context(), "reportPayResult", params);
    }

    public void startLevel(String level) {
        hub().startLevel(level);
    }

    public void finishLevel(String level, String score) {
        hub().finishLevel(level, score);
    }

    public void failLevel(String level, String score) {
        hub().failLevel(level, score);
    }

    public void onPageStart(String pageName) {
        hub().onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        hub().onPageEnd(pageName);
    }

    public void profileSignIn(String accountId, String accountClass) {
        // The arguments are swapped: the hub takes the account class first.
        hub().profileSignIn(accountClass, accountId);
    }

    public void profileSignOff() {
        hub().profileSignOff();
    }

    public void setAccountId(String accountId) {
        // Also kept here because every server request body carries accountId.
        this.accountId = accountId;
        hub().setAccountId(accountId);
    }

    public void setTjParameter(String apikey) {
        hub().trackCustomParameter(apikey);
    }

    public void reportAbTestAction(String action) {
        hub().event(context(), "reportAbTestAction", action);
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName,
                                   String extra, int vipLevel, int power, String otherExtra) {
        // Numbers stay numbers in this map, unlike the text values of reportPayResult.
        Map<String, Object> params = new HashMap<>();
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", roleLevel);
        params.put("serverId", serverId);
        params.put("serverName", serverName);
        params.put("extra", extra);
        params.put("vipLevel", vipLevel);
        params.put("power", power);
        params.put("otherExtra", otherExtra);
        hub().trackCommonParameter(params);
        // The role level is also set as the player level.
        hub().setPlayerLevel(roleLevel);
    }

    // ---------------------------------------------------------------- pages and links

    public void openUrl(String url) {
        IntentLauncher.openUrl(url, false, 0);
    }

    public void openInnerUrl(String url) {
        // Opens with an empty title and index.
        ActivityLauncher.getDefault().openActivity(context(), "", url, "");
    }

    public void openDialogWeb(String url, String title) {
        ActivityLauncher.getDefault().openActivity(context(), title, url, "");
    }

    public void openActivityWeb(String url, String index) {
        ActivityLauncher.getDefault().openActivity(context(), "", url, index);
    }

    public void OpenWebGLGame(String url) {
        // Titled with the gameName set earlier, which is empty before setGameName.
        ActivityLauncher.getDefault().openActivity(context(), gameName, url, "");
    }

    public void openClientCenter(String url, String title, boolean isShow) {
        // isShow is passed as the text "true" or "false" in the index slot.
        ActivityLauncher.getDefault().openActivity(context(), title, url, String.valueOf(isShow));
    }

    public void openQuestionnaire(String url) {
        // the page's own extra name for its URL (hidden); its result reaches the engine as questionnaireUnity
        context().startActivity(new Intent(context(), com.braratra.WebViewActivity2.class)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 42), url));
    }

    public void openQuestionH5(String url) {
        ActivityLauncher.getDefault().openActivity(context(), "", url, "");
    }

    public void openSurveyH5(String url) {
        ActivityLauncher.getDefault().openActivity(context(), "", url, "");
    }

    public void openPrivacyPolicy() {
        // The page address comes from the splash config; when it is missing, nothing opens.
        openConfigPage("privacy_url");
    }

    public void openUserAgreement() {
        openConfigPage("agreement_url");
    }

    public void openUserAgreementByWeb() {
        // Opens the same config page as openUserAgreement.
        openConfigPage("agreement_url");
    }

    public void openUserAgreementNoCompany() {
        openConfigPage("agreement_url");
    }

    public void openFeedback() {
        openFeedback("", "");
    }

    public void openFeedback(String extra) {
        openFeedback(extra, "");
    }

    public void openFeedback(String extra, String otherExtra) {
        // extra and otherExtra are joined with no separator. serverUrl gives an empty address
        // before setGameSystemUrl.
        ActivityLauncher.getDefault().openActivity(context(), "", serverUrl("openFeedback"), extra + otherExtra);
    }

    public void openIntegralActivity() {
        openNewIntegralActivity("");
    }

    public void openNewIntegralActivity(String port) {
        // port is passed in the index slot.
        ActivityLauncher.getDefault().openActivity(context(), "", serverUrl("openIntegralActivity"), port);
    }

    public void openNewIntegralActivityV3(String port) {
        ActivityLauncher.getDefault().openActivity(context(), "", serverUrl("openIntegralActivityV3"), port);
    }

    public void openActivityPage() {
        ActivityLauncher.getDefault().openActivity(context(), "", serverUrl("openActivityPage"), "");
    }

    public void openRank() {
        ActivityLauncher.getDefault().openActivity(context(), "", serverUrl("openRank"), "");
    }

    public void openConfigPage(String key) {
        String url = SplashConfig.getInstance().getConfigValue(key);
        if (!TextUtils.isEmpty(url)) {
            ActivityLauncher.getDefault().openActivity(context(), "", url, "");
        }
    }

    public int openDeepLink(String codeText) {
        // 0 when the link opened, 1 otherwise.
        return IntentLauncher.openUrl(codeText, false, 0) ? 0 : 1;
    }

    public void openMarketPlus(String url, String pkg) {
        // Falls back to the market page for pkg when url is empty or fails to open.
        if (TextUtils.isEmpty(url) || !IntentLauncher.openUrl(url, false, 0)) {
            openMarket(pkg);
        }
    }

    public boolean isExistModule(String pkgName) {
        return DeviceInfo.isPackageInstalled(context(), pkgName);
    }

    public void downloadApp(String gameId) {
        // Tries to launch gameId, and opens the market page for it when the launch fails.
        if (!AppLauncher.launchApp(context(), gameId)) {
            openMarket(gameId);
        }
    }

    // ---------------------------------------------------------------- device and app values

    public String getPkgName() {
        return context().getPackageName();
    }

    public String getVerName() {
        return DeviceInfo.getCurrentVersionName(context());
    }

    public String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    public String getAndroidId() {
        return DeviceInfo.getAndroidId(context());
    }

    public String getImei() {
        return DeviceUtils.getImei(context());
    }

    public String getImsi() {
        return DeviceUtils.getSubscriberId(context());
    }

    public String getUuid() {
        return DeviceIdManager.getInstance().getUuid();
    }

    public String getIp() {
        InetAddress address = DeviceUtils.getLocalIpAddress();
        // Empty when no local address is found.
        return address == null ? "" : address.getHostAddress();
    }

    public String getChannel() {
        return ChannelReader.sharedInstance().getChannel(context());
    }

    public String getWifiSSID() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Empty without the Wi-Fi service or connection info. The SSID is returned as the platform
        // reports it, usually in double quotes.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getSSID();
    }

    /**
     * 0 no network, 1 wifi, 2 mobile.
     */
    public int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // 0 when there is no active network or it is not connected.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi, mobile or not, counts as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public long getElapsedRealtime() {
        // Milliseconds since boot, including time spent asleep.
        return SystemClock.elapsedRealtime();
    }

    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // Battery percent from 0 to 100, or 0 without the service.
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // The music stream volume in the device's own steps, not a percent.
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // The OpenGL ES version as text such as "3.2", or empty without the service.
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public int getIsHarmonyOs() {
        try {
            // 1 when the class ohos.system.version.SystemVersion can be loaded, otherwise 0.
            Class.forName("ohos.system.version.SystemVersion");
            return 1;
        } catch (ClassNotFoundException e) {
            return 0;
        }
    }

    public String getSignature() {
        try {
            android.content.pm.Signature[] signatures = context().getPackageManager()
                    .getPackageInfo(getPkgName(), PackageManager.GET_SIGNATURES).signatures;
            // MD5 hex of the first signing certificate. Missing signatures or any failure give an
            // empty string.
            return signatures == null || signatures.length == 0 ? "" : Md5Utils.md5Hex(signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    public String getTasksActvitys() {
        JSONArray names = new JSONArray();
        // Class names of SdkController's tracked activities, as a JSON array of strings.
        for (Activity a : SdkController.getInstance().activities) {
            names.put(a.getClass().getName());
        }
        return names.toString();
    }

    public String getLaunchOption() {
        // The data URI that launched the activity, or empty when there is no activity, intent or
        // data.
        if (activity == null || activity.getIntent() == null) {
            return "";
        }
        Uri data = activity.getIntent().getData();
        return data == null ? "" : data.toString();
    }

    public String getAssetsFileData(String fileName) {
        return AssetReader.readAssetText(fileName, context());
    }

    public String getConfigValue(String key) {
        return SplashConfig.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return ConfigStore.getInstance(context()).getValue(key);
    }

    public String getCustomSwitch(String id) {
        return SplashConfig.getInstance().getRemoteString(id, "");
    }

    public String nativeGetConfigString() {
        // The whole remote config map as one JSON object.
        return new JSONObject(SplashConfig.getInstance().getRemoteMap()).toString();
    }

    public void setNodeInfo(String nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setAuthForceClose(boolean close) {
        this.authForceClose = close;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void setConsumeOrderSwitch(boolean isCheck) {
        this.consumeOrderSwitch = isCheck;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int hideAdFlag) {
        this.hideAdFlag = hideAdFlag;
    }

    // ---------------------------------------------------------------- the game's server

    public void setGameSystemUrl(String url) {
        // Null becomes empty so that serverUrl and CDKeyIsSupport only have to test for emptiness.
        this.gameSystemUrl = url == null ? "" : url;
    }

    public void setDomainType(int domainType) {
        this.domainType = domainType;
    }

    public String serverUrl(String method) {
        if (TextUtils.isEmpty(gameSystemUrl)) {
            return "";
        }
        // Adds a slash only when the base lacks one: "srv/api" with "getChatList" gives
        // "srv/api/getChatList", and "srv/api/" gives the same.
        return gameSystemUrl + (gameSystemUrl.endsWith("/") ? "" : "/") + method;
    }

    /**
     * Sends a call to the game's server (its name as the path, the game's values and the call's arguments as JSON)
     * and hands the answer to the engine under the code {@code GameSdkActivity.event} maps for it
     * (-1: no engine call takes the answer).
     */
    public void serverCall(final int code, final String method, Object... args) {
        // The body carries the method, the game values set earlier, the device uuid and the call's
        // arguments as a JSON array.
        JSONObject body = new JSONObject();
        try {
            body.put("method", method);
            body.put("gameName", gameName);
            body.put("accountId", accountId);
            body.put("sceneName", sceneName);
            body.put("domainType", domainType);
            body.put("uuid", getUuid());
            JSONArray params = new JSONArray();
            for (Object arg : args) {
                // A Map argument, such as the extras of gameSystemLogin, becomes a nested object;
                // other values are put as they are.
                params.put(arg instanceof Map ? new JSONObject((Map) arg) : arg);
            }
            body.put("args", params);
        } catch (Exception e) {
            // A failure while building is only logged, and the request still goes out with what
            // was put before it.
            Log.w(TAG, "request " + method, e);
        }
        String url = serverUrl(method);
        if (url.isEmpty()) {
            Log.w(TAG, method + ": no game server address");
            // Even with no address the engine still gets an answer, with result -1 and empty
            // content.
            answer(code, method, -1, "", args);
            return;
        }
        new HttpRequestHelper().postAsync(url, body.toString(), new HttpRequestHelper.ResponseCallback() {
            public void onResponse(HttpResponse response) {
                String content = response.getContent() == null ? "" : response.getContent();
                // HTTP 200 maps to result 0; any other status passes through as the result, so 404
                // stays 404. A null body becomes empty text.
                answer(code, method, response.getStatusCode() == HttpURLConnection.HTTP_OK ? 0 : response.getStatusCode(), content, args);
            }
        });
    }

    /**
     * The server's answer in the arguments the engine call for {@code code} takes.
     */
    public void answer(int code, String method, int result, String content, Object... sent) {
        Log.i(TAG, method + " answered " + result + ": " + content);
        Object[] args;
        // Each code has a fixed argument shape, matched to the engine call that
        // GameSdkActivity.event makes for it.
        switch (code) {
            case 3:
            case 27:
                // Success only when result is 0, meaning HTTP 200.
                args = new Object[]{result == 0};
                break;
            case 4:
                args = new Object[]{content, result};
                break;
            case 5:
                JSONObject json = parse(content);
                // cash and coins are 0 when missing or when the content is not JSON; the raw
                // content goes third.
                args = new Object[]{json.optInt("cash"), json.optInt("coins"), content};
                break;
            case 7:
            case 8:
            case 12:
            case 15:
                args = new Object[]{result, method, content};
                break;
            case 14:
                // The result as text, then the first argument sent (the CD key for getDhmInfo and
                // useCDKey), or empty when nothing was sent.
                args = new Object[]{String.valueOf(result), sent.length > 0 ? String.valueOf(sent[0]) : "", content};
                break;
            case 23:
                args = new Object[]{method, result, content};
                break;
            case 6:
            case 13:
            case 16:
            case 25:
            case 26:
                args = new Object[]{content, method};
                break;
            case 17:
                // Stored even on failure, so getUpdateInfo then returns the error body. The engine
                // gets the content on success, or the result number as text otherwise.
                updateInfo = content;
                args = new Object[]{result == 0 ? content : String.valueOf(result)};
                break;
            case 24:
            case 28:
                // The content on success, or the result number as text; for example a 500 status
                // gives "500".
                args = new Object[]{result == 0 ? content : String.valueOf(result)};
                break;
            case 100:
                // A successful body goes to the notice popup; nothing reaches the engine in either
                // case.
                if (result == 0) {
                    NoticePopup.getInstance().handleResponse(content);
                }
                return;
            case 101:
                if (result == 0) {
                    // The list is replaced only on success, and a failure keeps the previous
                    // words. For example, {"words":["ab","cd"]} leaves exactly ab and cd.
                    wordFilters.clear();
                    JSONArray words = parse(content).optJSONArray("words");
                    for (int i = 0; words != null && i < words.length(); i++) {
                        wordFilters.put(words.optString(i), "*");
                    }
                }
                return;
            default:
                // Codes with no shape, -1 included, are posted as the plain string
                // "method#content" rather than as CodedArgs.
                EventBus.getDefault().post(method + "#" + content);
                return;
        }
        EventBus.getDefault().post(new CodedArgs(code, args));
    }

    public static JSONObject parse(String content) {
        try {
            // Any parse failure gives an empty object, so optInt and optJSONArray then return
            // their defaults.
            return new JSONObject(content);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void getVerForNet() {
        // Sends the current version name; the code-17 answer also becomes updateInfo.
        serverCall(17, "getVerForNet", getVerName());
    }

    public void getSurveyVerForNet() {
        serverCall(16, "getSurveyVerForNet");
    }

    public void getAccountLevel() {
        serverCall(28, "getAccountLevel");
    }

    public void getSurveyWinConfig() {
        serverCall(16, "getSurveyWinConfig");
    }

    public void getQuestionWinConfig() {
        serverCall(13, "getQuestionWinConfig");
    }

    public int getSurveyResState() {
        // A stored flag, 0 when it was never set.
        return MmkvPrefs.getInt("bridge_survey_state", 0);
    }

    public int getQuestionResState() {
        return MmkvPrefs.getInt("bridge_question_state", 0);
    }

    public void getHbGroupMsg(int resConfigId, String memo) {
        serverCall(12, "getHbGroupMsg", resConfigId, memo);
    }

    public void getDhmInfo(String cdkey) {
        serverCall(14, "getDhmInfo", cdkey);
    }

    public void useCDKey(String cdkey) {
        serverCall(14, "useCDKey", cdkey);
    }

    public boolean CDKeyIsSupport() {
        // Supported exactly when a server address is set.
        return !TextUtils.isEmpty(gameSystemUrl);
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    public void getChatList() {
        serverCall(4, "getChatList");
    }

    public void getMailConfig(String configName) {
        // Code 100 answers go to the notice popup, not to the engine.
        serverCall(100, "getMailConfig", configName);
    }

    public void getGameNoticeConfig() {
        serverCall(100, "getGameNoticeConfig");
    }

    public void getLoginNoticeConfig() {
        serverCall(100, "getLoginNoticeConfig");
    }

    public void openActivityNotice() {
        serverCall(100, "openActivityNotice");
    }

    public void getCashConfig() {
        serverCall(5, "getCashConfig");
    }

    public void cashMoney(int takeCareNum, String year, String month, float channelId, int amount) {
        serverCall(5, "cashMoney", takeCareNum, year, month, channelId, amount);
    }

    public void getIntegralData() {
        serverCall(6, "getIntegralData");
    }

    public void reportIntegral(String integral) {
        serverCall(6, "reportIntegral", integral);
    }

    public void pullLaunchAppList(String msg) {
        serverCall(4, "pullLaunchAppList", msg);
    }

    public void getProdouctData() {
        serverCall(4, "getProdouctData");
    }

    public void getProdouctDataV3() {
        serverCall(4, "getProdouctDataV3");
    }

    public void getOrderData(String orderId) {
        serverCall(26, "getOrderData", orderId);
    }

    public void getOrderDataV3(String orderId) {
        serverCall(26, "getOrderDataV3", orderId);
    }

    public void getLostOrderData() {
        serverCall(26, "getLostOrderData");
    }

    public void getLostOrderDataV3() {
        serverCall(26, "getLostOrderDataV3");
    }

    public void updateOrderState(String orderId) {
        serverCall(26, "updateOrderState", orderId);
    }

    public void updateOrderStateV3(String orderId) {
        serverCall(26, "updateOrderStateV3", orderId);
    }

    public void replenishmentPayOrder() {
        serverCall(26, "replenishmentPayOrder");
    }

    public void getReportUserData() {
        serverCall(23, "getReportUserData");
    }

    public void reportUserData(String data) {
        serverCall(23, "reportUserData", data);
    }

    public void initGameConfig(int configId) {
        serverCall(4, "initGameConfig", configId);
        // The server call is asynchronous, so notifyResult runs at once with the remote config,
        // and the server's answer arrives later as code 4.
        SdkController.getInstance().notifyResult(String.valueOf(configId), nativeGetConfigString());
    }

    public void getBlackConfig(String key) {
        serverCall(4, "getBlackConfig", key);
    }

    public void getUserSysInfo(String info) {
        serverCall(4, "getUserSysInfo", info);
    }

    public void getWeChatInfo(int type) {
        serverCall(4, "getWeChatInfo", type);
    }

    public void requestXyxConfig(String key) {
        serverCall(4, "requestXyxConfig", key);
    }

    public void gameHolidays() {
        serverCall(4, "gameHolidays");
    }

    public void setALiYunUpData(String configs) {
        serverCall(3, "setALiYunUpData", configs);
    }

    public void openDB() {
        serverCall(4, "openDB");
    }

    public void closeAccount() {
        // Code -1: answer posts "closeAccount#content" instead of CodedArgs.
        serverCall(-1, "closeAccount", accountId);
    }

    public void kafkaReport(int type, String message) {
        serverCall(-1, "kafkaReport", type, message);
    }

    public void reportBalance(int balance, int type) {
        serverCall(-1, "reportBalance", balance, type);
    }

    public void sumbitRankData(String rankName, int score, int level, int time, int extra) {
        serverCall(-1, "sumbitRankData", rankName, score, level, time, extra);
    }

    public void setTrackArtifact(String appId) {
        serverCall(-1, "setTrackArtifact", appId);
    }

    public void xyxAdClickExposure(boolean click, String posId) {
        serverCall(-1, "xyxAdClickExposure", click, posId);
    }

    public String getXyxConfigString() {
        return SplashConfig.getInstance().getRemoteString("xyx_config", "");
    }

    public void wordFilterUpdate() {
        // Code 101 answers replace the word list that wordFilter uses.
        serverCall(101, "wordFilterUpdate");
    }

    /**
     * The word with each filtered word (from the server's last list) masked.
     */
    public String wordFilter(String word) {
        String result = word;
        // Words are replaced in map order, each by as many asterisks as it has characters. For
        // example, the word "bad" turns "badly" into "***ly".
        for (String bad : wordFilters.keySet()) {
            // Empty keys are skipped, because replacing "" would put asterisks between every
            // character.
            if (!bad.isEmpty()) {
                result = result.replace(bad, new String(new char[bad.length()]).replace('\0', '*'));
            }
        }
        return result;
    }

    public String getRedPacketSwitch() {
        return SplashConfig.getInstance().getRemoteString("red_packet_switch", "");
    }

    public int getGiftCtrlFlagUse(int id) {
        // Stored per id, 0 when it was never set.
        return MmkvPrefs.getInt("bridge_gift_flag_" + id, 0);
    }

    public int getVideoLimitOpenNum() {
        return MmkvPrefs.getInt("bridge_video_limit", 0);
    }

    public void gameSystemLogin(int type, String a, String b, String c, String d, int age, int level, int gender,
                                int regionId, String ip, String token, String time, String server) {
        serverCall(-1, "gameSystemLogin", type, a, b, c, d, age, level, gender, regionId, ip, token, time, server);
    }

    public void gameSystemLogin(int type, String a, String b, String c, String d, int age, int level, int gender,
                                int regionId, HashMap<String, String> extras, String ip, String token, String time) {
        // This overload sends the extras map where the other sends server, ahead of ip, token and
        // time.
        serverCall(-1, "gameSystemLogin", type, a, b, c, d, age, level, gender, regionId, extras, ip, token, time);
    }

    public void gameSystemReport(int type, String str, int a, int b, int c, String token, String time, String server) {
        serverCall(-1, "gameSystemReport", type, str, a, b, c, token, time, server);
    }

    public void gameSystemReport(int type, String str, int a, int b, int c, HashMap<String, String> extras,
                                 String token, String time) {
        // Sends extras as a nested object in place of the server argument of the other overload.
        serverCall(-1, "gameSystemReport", type, str, a, b, c, extras, token, time);
    }

    public void gameSystemBind(String bindType, String thirdId, String account, String pwd, String nickName, int age) {
        serverCall(-1, "gameSystemBind", bindType, thirdId, account, pwd, nickName, age);
    }

    public void pvpLogin(String userId, String extendId, String nickname) {
        // Code 15: the engine gets the result, the method name and the content.
        serverCall(15, "pvpLogin", userId, extendId, nickname);
    }

    public void pvpReceiveAward(String val) {
        serverCall(15, "pvpReceiveAward", val);
    }

    public void pvpGameStart(String val) {
        serverCall(15, "pvpGameStart", val);
    }

    public void pvpTicketReport(int val, int val2) {
        serverCall(15, "pvpTicketReport", val, val2);
    }

    public void pvpWithDrawList(int val, int val2) {
        serverCall(15, "pvpWithDrawList", val, val2);
    }

    public void pvpWithDraw(String val) {
        serverCall(15, "pvpWithDraw", val);
    }

    public void pvpBindWX(String userId, String openId, String nickname) {
        serverCall(15, "pvpBindWX", userId, openId, nickname);
    }

    public void pvpAdReport(int adType) {
        serverCall(15, "pvpAdReport", adType);
    }

    public void inviteLogin() {
        // Code 8 uses the same result, method and content shape as code 15.
        serverCall(8, "inviteLogin");
    }

    public void inviteShare() {
        serverCall(8, "inviteShare");
    }

    public void inviteVisit() {
        serverCall(8, "inviteVisit");
    }

    public void inviteBindWX(String openid, String nickname, String headimgurl, String unionid) {
        serverCall(8, "inviteBindWX", openid, nickname, headimgurl, unionid);
    }

    public void inviteWithDraw(int type, float amount) {
        serverCall(8, "inviteWithDraw", type, amount);
    }

    public void invitePassReport(int adType) {
        serverCall(8, "invitePassReport", adType);
    }

    public void inviteADReport(int adType) {
        serverCall(8, "inviteADReport", adType);
    }

    public void getInviteInfo() {
        serverCall(8, "getInviteInfo");
    }

    public void inviteGetRankInfo() {
        serverCall(8, "inviteGetRankInfo");
    }

    public void getInviteDrawList(int pageCount, int totalCount) {
        serverCall(8, "getInviteDrawList", pageCount, totalCount);
    }

    public void getInviteDevoteList(int pageCount, int totalCount) {
        serverCall(8, "getInviteDevoteList", pageCount, totalCount);
    }

    public void netCashAwardCoins(int coins) {
        // Code 7 uses the same result, method and content shape.
        serverCall(7, "netCashAwardCoins", coins);
    }

    public void netCashBindAL(String account) {
        serverCall(7, "netCashBindAL", account);
    }

    public void netCashBindWX(String openid, String nickname, String headimgurl, String unionid) {
        serverCall(7, "netCashBindWX", openid, nickname, headimgurl, unionid);
    }

    public void netCashCustomWithDraw(String type, float amount) {
        serverCall(7, "netCashCustomWithDraw", type, amount);
    }

    public void netCashEnterWallet() {
        serverCall(7, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        serverCall(7, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String type, String extra, float amount) {
        serverCall(7, "netCashGetNewWithDraw", type, extra, amount);
    }

    public void netCashGetPiggly() {
        serverCall(7, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        serverCall(7, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String type) {
        serverCall(7, "netCashGetRecordRequire", type);
    }

    public void netCashGetRequireWithDraw(String type, String extra, int amount) {
        // The int and float overloads differ only in the type of amount put into the JSON
        // arguments.
        serverCall(7, "netCashGetRequireWithDraw", type, extra, amount);
    }

    public void netCashGetRequireWithDraw(String type, String extra, float amount) {
        serverCall(7, "netCashGetRequireWithDraw", type, extra, amount);
    }

    public void netCashGetUserInfo(String userId, String extra) {
        serverCall(7, "netCashGetUserInfo", userId, extra);
    }

    public void netCashGetWithDrawConfig() {
        serverCall(7, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String channel, int type, float amount) {
        serverCall(7, "netCashLimitWithdraw", channel, type, amount);
    }

    public void netCashLogin() {
        serverCall(7, "netCashLogin");
    }

    public void netCashQuickAward(int type, String extra, int amount) {
        serverCall(7, "netCashQuickAward", type, extra, amount);
    }

    public void netCashWXLogin(String openid, String nickname, String headimgurl, String unionid) {
        serverCall(7, "netCashWXLogin", openid, nickname, headimgurl, unionid);
    }

    public void netCashWithDrawCoins(String type, int coins, float amount) {
        serverCall(7, "netCashWithDrawCoins", type, coins, amount);
    }

    public void netCashWithdraw(String channel, int type, float amount) {
        serverCall(7, "netCashWithdraw", channel, type, amount);
    }
}
