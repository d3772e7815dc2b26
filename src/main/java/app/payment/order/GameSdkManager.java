package app.payment.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ads.adapter.BaseAdAdapter;
import com.payment.order.OrderPayPlugin;
import com.paysdk.PaySdk;

import java.util.HashMap;
import java.util.Map;

import app.config.store.LogUtil;

/**
 * The app's side of payment: the registry of pay channels ({@link BaseAdAdapter}, keyed by pay type),
 * the order keeping ({@link OrderStore}), the age-based spending limit ({@link QuotaManager}) around every
 * payment and result, and the platform services (real-name certification, exit game, more games, market).
 * No channel platform SDK is in the build: these services run on what the app itself keeps.
 */
public class GameSdkManager {
    public static final String TAG = "GameSdkManager";
    public static final String QUOTA_PREFS = "pay_quota";
    public static final String PLATFORM_PREFS = "pay_platform";
    public static final String KEY_CERTIFIED = "certified";

    /** The billing's order events: an order was made (its id in the description), the billing is ready. */
    public interface OrderListener {
        void onOrderQueued(ConfigParams order);

        void onReady();
    }

    /** A payment's result: code 0 paid, 2 cancelled, anything else not paid. */
    public interface PlatformCallback {
        void onResult(ConfigParams result);
    }

    /** The real-name certification's state. */
    public interface CertificationListener {
        void onCertificationResult(boolean certified);
    }

    private static final GameSdkManager instance = new GameSdkManager();

    public static GameSdkManager getInstance() {
        return instance;
    }

    public Context context;
    public Activity activity;
    public final Map<Integer, BaseAdAdapter> adapters = new HashMap<Integer, BaseAdAdapter>();
    public QuotaManager quotaManager = new QuotaManager();
    public PlatformCallback payResultCallback;
    public ConfigParams lastFailedOrder;
    public CertificationListener certificationListener;
    public Runnable exitCallback;
    public Runnable openExitGameCallback;
    public Runnable privilegeCallback;

    /** What the billing is given as its purchase listener: every result passes here on its way to the game. */
    public final PlatformCallback resultHandler = new PlatformCallback() {
        @Override
        public void onResult(ConfigParams result) {
            onPayResult(result);
        }
    };

    /**
     * Once per Application: the spending limit's store, the billing's results to this manager,
     * then the pay plugins, which register themselves.
     */
    public synchronized void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context) {
            return;
        }
        context = app;
        adapters.clear();
        quotaManager = new QuotaManager();
        try {
            quotaManager.init(QUOTA_PREFS);
        } catch (Throwable t) {
            LogUtil.logThrowable(TAG, "spending limit store", t);
        }
        PaySdk.setPurchaseListener(resultHandler);
        OrderPayPlugin checkout = new OrderPayPlugin();
        LogUtil.logInfo(TAG, "checkout plugin ready: " + checkout.initialize(context));
    }

    public void registerAdapter(BaseAdAdapter adapter) {
        adapters.put(adapter.getAdapterId(), adapter);
    }

    public BaseAdAdapter getAdapter(int payType) {
        return adapters.get(payType);
    }

    /**
     * The spending limit before a payment: true blocks it. A limit that cannot be read blocks too.
     */
    public boolean checkQuota(int count) {
        try {
            return quotaManager.checkLimit(count);
        } catch (Throwable t) {
            LogUtil.logThrowable(TAG, "spending limit unreadable, payment blocked", t);
            return true;
        }
    }

    /** The same for an order given as a map (the keys {@link ConfigParams} reads). */
    public boolean checkQuota(Map<String, ?> order) {
        HashMap<String, String> fields = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : order.entrySet()) {
            fields.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        int count;
        try {
            count = new ConfigParams(fields).getCount();
        } catch (NumberFormatException e) {
            count = 0;
        }
        return checkQuota(count);
    }

    /**
     * Pays an order through the channel registered for its pay type (the checkout for {@link OrderPayPlugin}'s id),
     * or through the billing when no channel has that type.
     */
    public void pay(Activity activity, ConfigParams order) {
        if (checkQuota(order.getCount())) {
            return;
        }
        BaseAdAdapter adapter = getAdapter(order.getStatus());
        if (adapter == null || !adapter.isAdInitialized()) {
            PaySdk.pay(order.getLimit(), order.getCount(), order.getStatus(), order.getName(), order.getBucket());
            return;
        }
        try {
            adapter.showAd(activity, order);
        } catch (RuntimeException e) {
            LogUtil.logThrowable(TAG, "channel " + order.getStatus() + " failed", e);
            order.setCode(-1);
            submitOrder(order);
        }
    }

    /** The engine's payment (the billing's arguments) through {@link #pay(Activity, ConfigParams)} on the game activity. */
    public void pay(int limit, int count, int payType, String name, String bucket) {
        ConfigParams order = new ConfigParams();
        order.setLimit(limit);
        order.setCount(count);
        order.setStatus(payType);
        order.setName(name);
        order.setBucket(bucket);
        pay(activity, order);
    }

    /**
     * A billing result: counted against the spending limit, a paid order kept as unshipped, then given to the game.
     */
    public void onPayResult(ConfigParams result) {
        try {
            quotaManager.onEventReceived(result);
        } catch (Throwable t) {
            LogUtil.logThrowable(TAG, "spending limit not updated", t);
        }
        if (result.getCode() == 0) {
            saveOrder(result);
        } else if (result.getCode() != 2) {
            lastFailedOrder = result;
        }
        submitOrder(result);
    }

    /** Keeps the game's result callback; returns the listener the billing is to be given. */
    public PlatformCallback setPayResultCallback(PlatformCallback callback) {
        payResultCallback = callback;
        return resultHandler;
    }

    public ConfigParams getLastFailedOrder() {
        return lastFailedOrder;
    }

    public void saveOrder(ConfigParams order) {
        OrderStore.getInstance().saveOrder(order);
    }

    /** Gives an order's final result to the game. */
    public void submitOrder(ConfigParams order) {
        LogUtil.logInfo(TAG, "order " + order.getDescription() + " result " + order.getCode());
        if (payResultCallback != null) {
            payResultCallback.onResult(order);
        }
    }

    private SharedPreferences platformPrefs() {
        return context == null ? null : context.getSharedPreferences(PLATFORM_PREFS, Context.MODE_PRIVATE);
    }

    public boolean isCertificationed() {
        SharedPreferences prefs = platformPrefs();
        return prefs != null && prefs.getBoolean(KEY_CERTIFIED, false);
    }

    /**
     * Records the app's own real-name check (no platform certification here) and tells the listener.
     */
    public void setCertificationed(boolean certified) {
        SharedPreferences prefs = platformPrefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_CERTIFIED, certified).apply();
        }
        if (certificationListener != null) {
            certificationListener.onCertificationResult(certified);
        }
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    /** There is no platform certification page: the listener gets the state the app holds. */
    public void openCertification(CertificationListener listener) {
        if (listener != null) {
            certificationListener = listener;
            listener.onCertificationResult(isCertificationed());
        }
    }

    public void setExitCallback(Runnable callback) {
        exitCallback = callback;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    /** Whether an exit-game page was set up to be shown. */
    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    /** Shows the exit-game page; without one, the game's exit runs at once. */
    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        } else if (exitCallback != null) {
            exitCallback.run();
        }
    }

    /** No platform more-games page in this build. */
    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
        LogUtil.logInfo(TAG, "no more-games page");
    }

    /** Rating the game: its own page in the market. */
    public boolean openAppraise() {
        return context != null && openMarket(context.getPackageName());
    }

    public boolean openMarket(String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            LogUtil.logInfo(TAG, "no market: " + e);
            return false;
        }
    }

    /** Kept for the platform's privilege entry, which this build does not have. */
    public void setvivoPrivilegeGame(Runnable callback) {
        privilegeCallback = callback;
    }

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void applicationOnCreate(Application app) {
        init(app);
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        init(activity);
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
