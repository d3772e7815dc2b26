// Stand-in for the GDT mediation SDK's banner adapter base: adapters implement loading.
package com.qq.e.mediation.interfaces;

public abstract class BaseBannerAd {

    public abstract void loadAD();
}
