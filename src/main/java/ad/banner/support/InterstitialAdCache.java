/*
 * Keeps interstitial ads keyed by request id so the one for a closing request can be removed and
 * destroyed; isAllowed accepts every call.
 */
package ad.banner.support;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.core.manager.AdInfo;

public class InterstitialAdCache {


    public SparseArray<MMInterstitialAd> interstitialAds = new SparseArray<>();

    /**
     * Removes the entry before destroying it; a missing entry yields null, so onDestroy throws and
     * the empty catch swallows it.
     */
    public void closeAd(AdInfo request) {
        try {
            int requestKey = request.getRequestId();
            MMInterstitialAd bannerAd = interstitialAds.get(requestKey);
            interstitialAds.remove(requestKey);
            bannerAd.onDestroy();
        } catch (Exception e) {
        }
    }

    public boolean isAllowed(String... names) {
        return true;
    }

}
