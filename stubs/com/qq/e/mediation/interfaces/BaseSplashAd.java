// Stand-in for the GDT mediation SDK's splash adapter base: adapters implement fetching and showing.
package com.qq.e.mediation.interfaces;

import android.view.ViewGroup;

public abstract class BaseSplashAd {

    public abstract void fetchAdOnly();

    public abstract void showAd(ViewGroup container);
}
