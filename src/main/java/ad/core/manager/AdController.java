package ad.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.net.cache.InstanceRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link AdManager2}'s lifecycle under the name the lifecycle plugin and the ad handlers use: hands each hook to
 * the ad manager, keeps the activity the hooks last saw, and tells a finished ad's slots and native view.
 */
public class AdController extends InstanceRegistry {

    public WeakReference<Activity> topActivity = new WeakReference<>(null);
    public final List<AdSlot> slots = new ArrayList<>();

    public static AdController obtainInstance() {
        return (AdController) InstanceRegistry.getInstance(AdController.class);
    }

    public AdManager2 manager() {
        return AdManager2.getInstance3();
    }

    public void init() {
        manager();
    }

    public void applicationAttachBaseContext(Application application, Context baseContext) {
        manager().applicationAttachBaseContext(application, baseContext);
    }

    public void applicationOnCreate(Application application) {
        manager().applicationOnCreate(application);
    }

    public void activityOnCreate(Activity activity) {
        topActivity = new WeakReference<>(activity);
        manager().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        topActivity = new WeakReference<>(activity);
        manager().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        manager().activityOnPause(activity);
    }

    public void destroyActivity(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
        manager().activityOnDestroy(activity);
    }

    public Activity findTopActivity() {
        return topActivity.get();
    }

    /**
     * A request was closed: its listeners and the slots bound to it are told.
     */
    public void notifyAdFinished(AdInfo info) {
        AdSessionManager.getManager().handleClose(info);
        for (AdSlot slot : new ArrayList<>(slots)) {
            if (slot.getAdObject() == info) {
                slot.notifyClose();
            }
        }
    }

    public void removeSlot(AdSlot slot) {
        slots.remove(slot);
    }

    /**
     * An ad with this key has finished: its native view, if one shows it, is closed.
     */
    public void notifyNative(String adKey) {
        NativeAdDispatcher.getInstance().closeNativeAd(adKey);
    }
}
