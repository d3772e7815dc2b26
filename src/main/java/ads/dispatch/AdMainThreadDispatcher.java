/*
 * Wraps calls on mediation ad objects (splash, interstitial, banner, reward, native) so that each
 * call runs on the Android main thread. Every method captures its arguments in a Runnable and
 * posts it to the front of the shared main-looper Handler's queue. The call therefore runs after
 * the caller returns, even when the caller is already on the main thread. Nothing is returned and
 * no exception reaches the caller, so outcomes must come from the ad object's own callbacks. Where
 * an Activity is optional, a null Activity selects the ad's overload that takes no Activity.
 */
package ads.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.mediation.interfaces.BaseBannerAd;
import com.qq.e.mediation.interfaces.BaseInterstitialAd;
import com.qq.e.mediation.interfaces.BaseNativeUnifiedAd;
import com.qq.e.mediation.interfaces.BaseRewardAd;
import com.qq.e.mediation.interfaces.BaseSplashAd;

public class AdMainThreadDispatcher {

    /**
     * Bound to the main Looper when the class loads, so it works no matter which thread first
     * touches the class; it is public and shared by every method here.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showSplashAd( final BaseSplashAd ad, final  ViewGroup container ) {
        // postAtFrontOfQueue jumps ahead of messages already waiting. If two calls are posted
        // before the looper drains them, for example a load then a show, the later-posted one runs
        // first.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.showAd(container);
            }
        });
    }

    public static void showInterstitialPopup( final BaseInterstitialAd ad, final Activity hostActivity ) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // A non-null host selects the Activity-bound popup; null falls back to the
                // overload without an Activity.
                if(hostActivity != null) {
                    ad.showAsPopupWindow(hostActivity);
                } else {
                    ad.showAsPopupWindow();
                }
            }
        });
    }
    public static void showInterstitial(  final BaseInterstitialAd ad, final Activity hostActivity ) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if(hostActivity != null) {
                    ad.show(hostActivity);
                } else {
                    ad.show();
                }
            }
        });
    }

    public static void loadInterstitial(  final BaseInterstitialAd ad ) {
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadFullScreenAD();
            }
        });
    }

    /**
     * Unlike the other show methods, this passes hostActivity through unchanged, even when it is
     * null.
     */
    public static void showFullScreenAd(final BaseInterstitialAd ad , final Activity hostActivity){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.showFullScreenAD(hostActivity);
            }
        });
    }

    public static void loadBanner(final BaseBannerAd ad ){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadAD();
            }
        });
    }

    public static void fetchSplashAd(final BaseSplashAd ad){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.fetchAdOnly();
            }
        });
    }

    public static void loadRewardAd(final BaseRewardAd ad){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadAD();
            }
        });
    }
    public static void showRewardAd(final BaseRewardAd ad, final Activity activity){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if(activity != null) {
                    ad.showAD(activity);
                }else{
                    ad.showAD();
                }
            }
        });
    }
    /**
     * Calls loadAd, while loadInterstitial calls loadFullScreenAD on the same ad type; the two are
     * separate entry points.
     */
    public static void loadInterstitialAd(final BaseInterstitialAd ad){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadAd();
            }
        });
    }

    /**
     * na is handed straight to loadData with no range check.
     */
    public static void loadNativeAdData( final BaseNativeUnifiedAd ad, final int na ){
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                ad.loadData(na);
            }
        });
    }
}
