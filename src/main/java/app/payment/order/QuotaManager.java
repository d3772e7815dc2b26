/*
 * Keeps a running spending total in SharedPreferences and checks new amounts against limits that
 * depend on a stored level, showing a dialog when an amount is blocked. init must run first: it
 * opens the preferences, loads the total and calls resetIfNewMonth. onEventReceived adds
 * successful amounts through addAmount, and checkLimit decides whether a new amount is allowed.
 * The total field is shared by these paths, and it can be replaced by the value from
 * ModuleRegistry.contextPlugin whenever that plugin is present.
 */
package app.payment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.sqjgjj;
import com.jh.gsdts.mig.R;

import app.sdk.core.messaging.plugin.ModuleRegistry;
import app.sdk.core.messaging.plugin.callback.ContextPlugin;
import app.config.store.DeviceUtils;
import app.config.store.LogUtil;
import app.config.store.MainThreadRunner;
import app.config.store.MmkvPrefs;
import app.config.model.SplashConfig;
import app.reporting.SdkController;

import java.util.Calendar;

/**
 * Tracks accumulated amounts and checks them against per-level limits.
 */
public class QuotaManager {
    /**
     * Stays null until init runs, so every method that touches prefs throws a NullPointerException
     * if it is called before init.
     */
    public SharedPreferences prefs = null;
    public int total = 0;
    /**
     * The value -1 means the level has not been read yet; checkLimit fills it in on first use and
     * keeps it for later calls.
     */
    public int level = -1;

    /**
     * Updates the in-memory total, persists it, and stores getMonthTotal() plus count under a
     * second key, so the two stored values grow by the same amount.
     */
    public void addAmount(int count) {
        total += count;
        prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 111), getTotal()).apply();
        prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 104), getMonthTotal() + count).apply();
    }

    /**
     * Builds the dialog inside a Runnable handed to MainThreadRunner, so this can be called from
     * any thread. Back press closes the dialog, a touch outside does not, and the OK view cancels
     * it.
     */
    public final void showDialog(final String message) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SdkController.getSharedInstance().getContextForUi(), R.style.l4_);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams params = window.getAttributes();
                    if (params != null) {
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                    }

                    window.setAttributes(params);
                }

                LinearLayout cancelDialog = (LinearLayout) LayoutInflater.from(SdkController.getSharedInstance()
                        .getContextForUi()).inflate(
                        R.layout.s7i, null);
                TextView mTv_content = (TextView) cancelDialog.findViewById(R.id.tv_content);
                TextView ok = (TextView) cancelDialog.findViewById(R.id.tv_OK);
                int w = DeviceUtils.getScreenSize(SdkController.getSharedInstance()
                        .getContextForUi()).getFirst();

                // Dialog takes four fifths of the screen width
                dialog.setContentView(cancelDialog, new LinearLayout.LayoutParams(w * 4 / 5,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                mTv_content.setText(message);
                dialog.show();
            }
        });

    }

    public int getMonthTotal() {
        return prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 118), 0);
    }

    /**
     * Compares only Calendar.MONTH of the current time with that of the stored timestamp. If no
     * timestamp is stored, it falls back to now, so the months match and nothing is cleared.
     */
    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int currentMonth = calendar.get(Calendar.MONTH);
        calendar.setTimeInMillis(prefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 229), now));
        int lastMonth = calendar.get(Calendar.MONTH);
        // On a month change it zeroes a stored counter and the in-memory total, but it does not
        // update the stored timestamp.
        if (currentMonth != lastMonth) {
            prefs.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 116), 0).apply();
            total = 0;
        }
    }

    /**
     * Only events whose code is 0 change state. A month reset is checked first, so the amount is
     * added to the cleared total.
     */
    public void onEventReceived(ConfigParams event) {
        resetIfNewMonth();
        if (event.getCode() == 0) {
            addAmount(event.getCount());
            prefs.edit().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 132),
                    System.currentTimeMillis()).apply();
            try {
                ContextPlugin splashManager = ModuleRegistry.contextPlugin;
                if (splashManager != null) {
                    splashManager.setMode(event.getCount());
                    // When the plugin exists, total is overwritten with its getVersion() value,
                    // which replaces what addAmount just computed. Any Throwable from the plugin
                    // is swallowed, so the local total stays in that case.
                    total = ModuleRegistry.contextPlugin.getVersion();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The name of the SharedPreferences file comes from key, so different keys keep separate
     * totals.
     */
    public void init(String key) {
        prefs = AdRequest.getSdkContext().getApplication().getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        total = prefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 39), 0);
        resetIfNewMonth();
    }

    /**
     * Returns true when the level or the accumulated total blocks the given amount;
     * in that case a dialog with the reason is shown.
     */
    public boolean checkLimit(int count) {
        String update = sqjgjj.QbqwxA(HexDecryptUtils.decrypt(new byte[]{}, 213));
        int left = 0;
        // Limits apply only if the remote string is present and differs from a fixed constant, or
        // if SplashConfig uses the default image. Otherwise the call returns false and allows the
        // amount.
        if (((update != null) && (!update.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 28)))) || SplashConfig.getInstance().isUseDefaultImage()) {
            try {
                ContextPlugin splashManager = ModuleRegistry.contextPlugin;
                if (splashManager != null) {
                    total = splashManager.getVersion();
                }
            } catch (Throwable e) {

            }
            // The MmkvPrefs key and its default are chosen by whether another MmkvPrefs string is
            // empty. parseInt throws NumberFormatException if the stored value is not numeric.
            if (level == -1) {
                String adminFlag;
                String adminDefault;
                if (TextUtils.isEmpty(MmkvPrefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 233), ""))) {
                    adminFlag = Base64DecryptUtils.decrypt(new byte[]{}, 115);
                    adminDefault = HexDecryptUtils.decrypt(new byte[]{}, 124);
                } else {
                    adminFlag = HexDecryptUtils.decrypt(new byte[]{}, 207);
                    adminDefault = HexDecryptUtils.decrypt(new byte[]{}, 215);
                }
                level = Integer.parseInt(MmkvPrefs.getString(adminFlag, adminDefault));
            }

            String log = HexDecryptUtils.decrypt(new byte[]{}, 199) + total + HexDecryptUtils.decrypt(new byte[]{}, 191) + level;
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 132), log);
            String msg;
            // A negative level, or any level from 0 to 7, always blocks the amount and shows a
            // fixed message.
            if (level < 0) {
                msg = HexDecryptUtils.decrypt(new byte[]{}, 117);
            } else if (level < 8) {
                msg = HexDecryptUtils.decrypt(new byte[]{}, 161);
            } else if (level < 16) {
                // At most 5000 per call and 20000 in total
                if (count <= 5000 && total + count <= 20000) {
                    return false;
                }
                // Worked example: level 10, total 18000 and count 3000 gives 21000, which is over
                // 20000. So left is 2000 and the message shows 20.0. If the total is already above
                // 20000, left stays 0.
                int leftCount = 20000 - total;
                if (leftCount >= 0) {
                    left = leftCount;
                }
                msg = HexDecryptUtils.decrypt(new byte[]{}, 229) + (float) left / 100 +
                        Base64DecryptUtils.decrypt(new byte[]{}, 25);
            } else {
                // From level 18 on there is no limit; below it at most 10000 per call and 40000 in total
                if (level >= 18 || count <= 10000 && total + count <= 40000) {
                    return false;
                }
                // Same scheme as the lower tier, for levels 16 and 17. For example, total 39000
                // leaves 1000, shown as 10.0.
                int leftCount = 40000 - total;
                if (leftCount >= 0) {
                    left = leftCount;
                }
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 158) + (float) left / 100 +
                        Base64DecryptUtils.decrypt(new byte[]{}, 106);
            }

            // Reached only when the amount is blocked. The dialog is posted asynchronously, so
            // true is returned before it appears.
            showDialog(msg);
            return true;
        }
        return false;
    }

    public int getTotal() {
        return total;
    }
}
