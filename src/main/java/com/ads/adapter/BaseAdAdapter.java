package com.ads.adapter;

import android.app.Activity;
import android.content.Context;

import app.config.store.LogUtil;
import app.payment.order.ConfigParams;
import app.payment.order.GameSdkManager;
import app.payment.order.XmlConfigReader;

/**
 * A pay channel registered with {@link GameSdkManager}: its id is the pay type it serves
 * ({@link ConfigParams#getStatus()}), its config (items with their prices) comes from the asset named by its slot.
 */
public abstract class BaseAdAdapter {
    public static final String TAG = "BaseAdAdapter";

    public interface AdCallback {
        void onResult(ConfigParams result);
    }

    public Context context;
    public XmlConfigReader adapterInfo;
    public AdCallback callback;
    public boolean ready = false;

    public abstract int getAdapterId();

    public abstract String getSlotName();

    public abstract int getPriority();

    public abstract boolean initialize(Context context);

    public abstract void showAd(Activity activity, ConfigParams params);

    public boolean isAdInitialized() {
        return ready;
    }

    /**
     * Keeps the context and reads the channel's config from the asset {@code <slot name>.xml};
     * no id of its own is needed, so it is done once there is a context.
     */
    public boolean initWithDefaultId(Context context) {
        if (context == null) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        adapterInfo = XmlConfigReader.load(this.context, getSlotName() + ".xml");
        LogUtil.logInfo(TAG, "adapter " + getAdapterId() + " config items: " + adapterInfo.size());
        return true;
    }

    public void markReady() {
        ready = true;
    }

    /**
     * A result of this channel: to whoever waits on the channel, then to the game through {@link GameSdkManager}.
     */
    public void onAdResult(ConfigParams params) {
        if (callback != null) {
            callback.onResult(params);
        }
        GameSdkManager.getInstance().submitOrder(params);
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public XmlConfigReader getAdapterInfo() {
        return adapterInfo;
    }

    public int getStatus() {
        return getAdapterId();
    }

    public int getRank() {
        return getPriority();
    }
}
