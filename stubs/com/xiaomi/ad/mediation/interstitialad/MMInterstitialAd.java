// Stand-in for the Xiaomi ad mediation SDK's (half-screen) interstitial ad: only its release.
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {

    public void onDestroy() {
    }
}
