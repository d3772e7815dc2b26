// Stand-in for the GDT mediation SDK's reward video adapter base: adapters implement loading and showing.
package com.qq.e.mediation.interfaces;

import android.app.Activity;

public abstract class BaseRewardAd {

    public abstract void loadAD();

    public abstract void showAD();

    public abstract void showAD(Activity activity);
}
