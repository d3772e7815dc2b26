/*
 * Decides what to do once the ad SDK reports a successful load. waitForActivity registers a
 * ResultListener unless a stored flag says this was already done. The listener later calls
 * handleLaunch, which either routes by channel key or shows a centered prompt dialog, depending on
 * a remote config value. One shared instance carries two flags: handled lets only the first
 * successful load schedule a check, and started lets routeToActivity act only once. Routing may
 * start a landing, welcome or intro screen, start a polling thread, or fall back to the dialog.
 */
package app.startup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.report.EventReporter;
import com.intro.IntroActivity;
import com.jh.gsdts.mig.R;
import com.landing.LandingActivity;
import com.config.SdkConfig;
import com.reyun.tracking.utils.az;
import com.welcome.WelcomeActivity;

import app.config.store.LogUtil;
import app.config.store.PrefsHelper;
import app.reporting.SdkController;
import app.startup.dialog.PromptDialog;
import app.startup.util.StartupUtils;

public class StartupGuard {
    /**
     * Shared instance returned by getInstance; its flags live for the whole process.
     */
    public static StartupGuard instance = new StartupGuard();
    /**
     * Key of the flag PollTask waits on.
     */
    public static String configKey = Base64DecryptUtils.decrypt(new byte[]{}, 33);
    /**
     * Set by ResultListener on the first successful load.
     */
    public boolean handled;
    /**
     * Set on entry to routing, so routing runs at most once per instance.
     */
    public boolean started = false;

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 71);
    }

    /**
     * Static accessor used by ResultListener; returns the value it stored.
     */
    public static boolean setHandled(StartupGuard guard, boolean value) {
        guard.handled = value;
        return value;
    }

    public static boolean isHandled(StartupGuard guard) {
        return guard.handled;
    }

    public static StartupGuard getInstance() {
        return instance;
    }

    public void showCenteredDialog() {
        Activity topActivity = SdkController.getSharedInstance().getCurrentActivity();
        // Skips silently when no activity is current or it is closing, so no dialog is attached to
        // a dead window.
        if (topActivity != null && !topActivity.isFinishing() && !topActivity.isDestroyed()) {
            final Dialog dialog = new PromptDialog(topActivity, R.style.f08);
            dialog.show();
            EventReporter.trackEventWithInfo(HexDecryptUtils.decrypt(new byte[]{}, 37));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            android.util.DisplayMetrics displayMetrics = topActivity.getResources().getDisplayMetrics();
            int screenHeight = topActivity.getResources().getDisplayMetrics().heightPixels;
            int maxWidth = displayMetrics.widthPixels;
            // Width is 80% of the shorter screen side
            double adjustedWidth = maxWidth > screenHeight ? (double) screenHeight : (double) maxWidth;
            // For a 1080 by 2340 screen the shorter side is 1080, so the width becomes 864 pixels;
            // the cast truncates any fraction.
            layoutParams.width = (int) (adjustedWidth * 0.8d);
            // -2 is WRAP_CONTENT, letting the dialog's content set its height.
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
        }
    }

    public void handleLaunch(boolean launch) {
        // The fetched value selects the action below; an empty value selects nothing.
        String remoteConfig = SdkConfig.fetchRemoteConfig(HexDecryptUtils.decrypt(new byte[]{}, 239));
        boolean alreadyHandled = StartupUtils.isAlreadyHandled();
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 157);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 46));
        stringBuilder.append(alreadyHandled);
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 168));
        stringBuilder.append(remoteConfig);
        LogUtil.logInfo(tag, stringBuilder.toString());
        // Once startup is already handled, neither routing nor the dialog happens.
        if (!alreadyHandled) {
            boolean showDialog = true;
            // The launch path only routes, and only for one specific config value; it never shows
            // the dialog, even when routing is skipped.
            if (launch) {
                if (!TextUtils.isEmpty(remoteConfig) && remoteConfig.equals(Base64DecryptUtils.decrypt(new byte[]{}, 147))) {
                    routeToActivity();
                }
                showDialog = false;
            }
            // The dialog path needs a different config value and API 17 or later, since
            // showCenteredDialog calls Activity.isDestroyed, which that level introduced.
            if (showDialog && !TextUtils.isEmpty(remoteConfig) && remoteConfig.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                showCenteredDialog();
            }
        }
    }

    public void routeToActivity() {
        // The key is lower-cased before it is matched against the channel names below.
        String channelKey = az.BHVQuDbmYMozGDpvZ().toLowerCase();
        Activity topActivity = SdkController.getSharedInstance().getCurrentActivity();
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 227);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 18));
        stringBuilder.append(channelKey);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 47));
        stringBuilder.append(topActivity);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 185));
        stringBuilder.append(this.started);
        LogUtil.logMessage(tag, stringBuilder.toString());
        // With an empty key or no current activity, nothing happens and started stays false, so a
        // later call can still route.
        if (!TextUtils.isEmpty(channelKey) && topActivity != null) {
            if (!this.started) {
                // Set before any branch runs, so even the early returns below use up the single
                // routing attempt.
                this.started = true;
                boolean showedSplash = StartupUtils.hasShownSplash();
                LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 123) + showedSplash);
                int channelIndex = -1;
                // Hash codes narrow the candidates and equals confirms the match; a key whose hash
                // matches but whose text differs keeps index -1 and falls through to the dialog.
                int i = channelKey.hashCode();
                switch (i) {
                    case -1320380160:
                        if (channelKey.equals(Base64DecryptUtils.decrypt(new byte[]{}, 254))) {
                            channelIndex = 5;
                            break;
                        }
                        break;
                    case -1206476313:
                        if (channelKey.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                            channelIndex = 1;
                            break;
                        }
                        break;
                    case -934971466:
                        if (channelKey.equals(Base64DecryptUtils.decrypt(new byte[]{}, 232))) {
                            channelIndex = 6;
                            break;
                        }
                        break;
                    case -759499589:
                        if (channelKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 238))) {
                            channelIndex = 7;
                            break;
                        }
                        break;
                    case 3484:
                        if (channelKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 36))) {
                            channelIndex = 9;
                            break;
                        }
                        break;
                    case 3387436:
                        if (channelKey.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                            channelIndex = 3;
                            break;
                        }
                        break;
                    case 3418016:
                        if (channelKey.equals(Base64DecryptUtils.decrypt(new byte[]{}, 217))) {
                            channelIndex = 4;
                            break;
                        }
                        break;
                    case 3620012:
                        if (channelKey.equals(Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
                            channelIndex = 0;
                            break;
                        }
                        break;
                    case 99462250:
                        if (channelKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 15))) {
                            channelIndex = 2;
                            break;
                        }
                        break;
                    case 108389869:
                        if (channelKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
                            channelIndex = 8;
                            break;
                        }
                        break;
                    default:
                        break;
                }
                // Indices map to actions: 0 opens the landing screen, 1 to 3 the welcome screen
                // and 7 to 9 the intro screen. Indices 4 to 6 start polling. Anything else,
                // including an unknown key, shows the dialog on API 17 or later.
                switch (channelIndex) {
                    case 0:
                        // Each screen-opening branch returns without writing the preference below
                        // when a splash was already shown.
                        if (!showedSplash) {
                            EventReporter.trackEventWithInfo(HexDecryptUtils.decrypt(new byte[]{}, 240));
                            topActivity.startActivity(new Intent(topActivity, LandingActivity.class));
                            break;
                        }
                        return;
                    case 1:
                    case 2:
                    case 3:
                        if (!showedSplash) {
                            EventReporter.trackEventWithInfo(HexDecryptUtils.decrypt(new byte[]{}, 173));
                            topActivity.startActivity(new Intent(topActivity, WelcomeActivity.class));
                            break;
                        }
                        return;
                    case 4:
                    case 5:
                    case 6:
                        // Polling defers the toast decision to a background thread and does not
                        // check the splash flag here; PollTask checks it on each pass.
                        startPolling();
                        break;
                    case 7:
                    case 8:
                    case 9:
                        if (!showedSplash) {
                            EventReporter.trackEventWithInfo(HexDecryptUtils.decrypt(new byte[]{}, 61));
                            topActivity.startActivity(new Intent(topActivity, IntroActivity.class));
                            break;
                        }
                        return;
                    default:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            showCenteredDialog();
                            break;
                        }
                        break;
                }
                // Reached after a screen is started, polling begins or the dialog branch runs; the
                // screen-opening branches skip it when they return early.
                PrefsHelper.putBoolean3(HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 248), true);
            }
        }
    }

    public void waitForActivity(final boolean launch) {
        LogUtil.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 52));
        // A true stored flag means the listener is never registered, so no launch check is
        // scheduled in this process.
        boolean hasShow = PrefsHelper.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 127), false);
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 215) + hasShow);
        if (!hasShow) {
            // The launch flag is carried through ResultListener and RetryTask to handleLaunch.
            SdkController.getSharedInstance().addConfigListener(new ResultListener(this, launch));
        }
    }

    public final void startPolling() {
        // With no current activity, no thread is started and nothing retries.
        Activity activity = SdkController.getSharedInstance().getCurrentActivity();
        if (activity != null) {
            // Routing calls this at most once, because of the started flag.
            new Thread(new PollTask(this, activity)).start();
        }
    }

}
