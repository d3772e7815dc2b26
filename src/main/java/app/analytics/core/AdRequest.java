/*
 * Fans lifecycle signals out to every UsageTimer in the timers map and forwards events, listeners
 * and initialization to the EventHub singleton. AnalyticsSdk calls onCreateAll, onResumeAll,
 * onPauseAll and onActivityDestroy from its matching activity callbacks, so the timers start,
 * resume, pause and stop in step with the activity lifecycle. The one shared instance comes from
 * getDispatcher through the InstanceRegistry base. saveActiveFlag persists an integer in MmkvPrefs
 * so that a later read can fall back to it.
 */
package app.analytics.core;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.analytics.core.report.EventHub;
import app.eventreport.ErrorCallback;
import app.config.model.SplashConfig;
import app.net.cache.InstanceRegistry;
import app.config.store.LogUtil;
import app.config.store.MmkvPrefs;

import java.util.HashMap;

public class AdRequest extends InstanceRegistry {
    /**
     * Timers are keyed by integer; HashMap iteration order is unspecified, so the loops below
     * reach the timers in no fixed order.
     */
    public final HashMap<Integer, UsageTimer> timers = new HashMap<>();

    public AdRequest() {
        new HashMap<Integer, Object>();
        new HashMap<Integer, Object>();
    }

    public static AdRequest getDispatcher() {
        return (AdRequest) getInstance(AdRequest.class);
    }

    public void event(String eventName, HashMap<String, String> params) {
        EventHub.getInstance().onEvent(eventName, params);
    }

    public void onCreateAll() {
        if (this.timers.size() > 0) {
            for (UsageTimer usageTimer : this.timers.values()) {
                usageTimer.start();
            }
        }
    }

    public void onActivityDestroy(Activity activity) {
        // Timers stop only when the destroyed activity's local class name equals the SplashConfig
        // title text; destroying any other activity leaves them as they are.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getTitleText())
                && this.timers.size() > 0) {
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 21));
            for (UsageTimer usageTimer : this.timers.values()) {
                usageTimer.stop();
            }
        }
    }

    public void registerListener(ErrorCallback callback) {
        EventHub.getInstance().addCallback(callback);
    }

    public void onResumeAll() {
        if (this.timers.size() > 0) {
            for (UsageTimer usageTimer : this.timers.values()) {
                usageTimer.resume();
            }
        }
    }

    public void saveActiveFlag(int flag) {
        // AnalyticsSdk calls this both after parsing a config value in getActiveFlag and from
        // setActiveFlag.
        MmkvPrefs.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 112), flag);
    }

    public void onPauseAll() {
        if (this.timers.size() > 0) {
            for (UsageTimer usageTimer : this.timers.values()) {
                usageTimer.pause();
            }
        }
    }

    public void init() {
        EventHub.getInstance().init();
    }
}
