/*
 * Keeps one shared NativeAdController behind a lazily created instance so callers can open,
 * dispatch, close and cache native ads without handling failures. Each forwarding method first
 * checks that the controller was built, then calls it inside a try block that catches Throwable.
 * When the controller is missing or fails, boolean methods return false, getNativeDataById returns
 * null and void methods do nothing. Some failures print a stack trace or log a message, while
 * others are dropped silently.
 */
package ad.core.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ads.video.view.AdItem;
import app.ad.nativecontrol.NativeAdController;
import app.config.store.LogUtil;

/**
 * Singleton that forwards native ad calls to the controller and swallows any failure.
 */
public class NativeAdDispatcher {

    public NativeAdController proxy = null;
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static NativeAdDispatcher instance = null;
    public static String logTag = "NativeDispachProxy";

    public static NativeAdDispatcher getInstance(){
        if (instance == null){
            instance = new NativeAdDispatcher();
        }
        return instance;
    }
    /**
     * If building the controller throws an Exception, proxy stays null, and every later call
     * returns its default result instead of throwing.
     */
    public NativeAdDispatcher(){
        try {
            proxy =new NativeAdController();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when the controller exists and reports success; any Throwable, including
     * an Error, yields false.
     */
    public boolean openEmbeddedAd(AdItem cpcAd, EmbeddedAdHost host) {
        if (proxy != null) {
            try {
                return proxy.openEmbeddedAd(cpcAd, host);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    public void removeNativeData(int aid) {
        // Logs a decoded message before forwarding, even when there is no controller.
        LogUtil.logMessage(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 176));
        if (proxy != null) {
            try {
                proxy.removeNativeData(aid);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAd(String adid) {
        if (proxy != null) {
            try {
                proxy.closeNativeAD(adid);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAdById(int aid) {
        if (proxy != null) {
            try {
                proxy.closeNativeAdById(aid);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public boolean closeEmbeddedAd(AdInfo cpcAd) {
        if (proxy != null) {
            try {
                return proxy.closeEmbeddedAd(cpcAd);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Failures here are discarded without logging.
     */
    public void eventCallBack(int aid) {
        if (proxy != null) {
            try {
                // Event code 1 with no extra payload
                proxy.eventCallBack(aid, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    public Object getNativeDataById(int aid) {
        if (proxy != null) {
            try {
                return proxy.getNativeDataById(aid);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void putNativeData(int aid, Object nativeAd) {
        if (proxy != null) {
            try {
                proxy.putNativeData(aid, nativeAd);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * False for a null info without calling the controller. Otherwise it is true only when the
     * controller returns non-null data for info.getId(); a throwing controller also gives false,
     * because getNativeDataById turns that into null.
     */
    public boolean isCacheable(AdInfo info) {
        return info != null && getNativeDataById(info.getId()) != null;
    }

    public boolean dispatchNativeAd(AdInfo pullAdInfo, EmbeddedAdHost adHost) {
        if (proxy != null) {
            try {
                return proxy.dispatchNativeAd(pullAdInfo, adHost);
            } catch (Throwable e) {
                // Logs a decoded prefix followed by the exception message, then falls through to
                // return false.
                LogUtil.logMessage(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 20) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }
}
