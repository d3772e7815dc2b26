/*
 * Declares the analytics entry points (activity and application lifecycle hooks, custom events,
 * levels, payments, sign-in and shared parameters) as empty methods on an abstract
 * InstanceRegistry subclass. A subclass overrides only the calls it reports, and a caller can
 * invoke any of them without checking which ones are implemented. Overloads such as the two bonus,
 * pay and profileSignIn forms are separate methods, so overriding one leaves the other empty.
 */
package app.analytics.config.base.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.net.cache.InstanceRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the analytics singletons: one shared instance per class, kept by {@link InstanceRegistry#getInstance(Class)};
 * the analytics calls do nothing unless a subclass takes them.
 */
public abstract class EmptyStub extends InstanceRegistry {
    /**
     * Takes the arguments of Activity.onActivityResult as they come; data can be null there, so an
     * override must allow for it.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void applicationAttachBaseContext(Application app, Context baseContext) {
    }

    public void applicationOnCreate(Application app) {
    }

    /**
     * The two-argument form carries no type or tag; an override of the four-argument form does not
     * receive these calls.
     */
    public void bonus(double coin, int gameCoin) {
    }

    public void bonus(String type, int tag, double coin, int gameCoin) {
    }

    public void buy(String type, int tag, double coins) {
    }

    public void event(Context context, String eventId) {
    }

    public void event(Context context, String eventId, String label) {
    }

    public void event(Context context, String eventId, HashMap<String, String> params) {
    }

    /**
     * Like the map form of event, plus one int value; an override of event does not see these
     * calls.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
    }

    public void failLevel(String level, String reason) {
    }

    public void finishLevel(String level, String reason) {
    }

    public void init(Context context) {
    }

    public void limitedEvent(Context context, String eventId, HashMap<String, String> params) {
    }

    public void onPageEnd(String pageName) {
    }

    public void onPageStart(String pageName) {
    }

    public void pay(double amount, double coins, int source) {
    }

    public void pay(double amount, String item, int count, double price, int source) {
    }

    public void profileSignIn(String userId) {
    }

    public void profileSignIn(String provider, String userId) {
    }

    public void profileSignOff() {
    }

    public void setAccountId(String accountId) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    public void setPlayerLevel(int level) {
    }

    public void startLevel(String level) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String parameter) {
    }

    public void use(String item, int count, double price) {
    }
}
