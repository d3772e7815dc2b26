// Stand-in for the GDT mediation SDK's native ad adapter base: adapters implement loading a number of ads.
package com.qq.e.mediation.interfaces;

public abstract class BaseNativeUnifiedAd {

    public abstract void loadData(int count);
}
