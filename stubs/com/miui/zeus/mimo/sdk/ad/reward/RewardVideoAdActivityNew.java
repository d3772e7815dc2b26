// Stand-in for the MiMo ad SDK's reward video screen: a plain activity with an empty content view (the intent it was started with is kept by Activity).
package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RewardVideoAdActivityNew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
