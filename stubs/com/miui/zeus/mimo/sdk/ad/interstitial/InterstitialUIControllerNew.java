// Stand-in for the MiMo ad SDK's new-style interstitial screen controller: keeps the video frame, the ad and listener.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {

    public Bitmap videoFrame;

    public void a(Bitmap videoFrame) {
        this.videoFrame = videoFrame;
    }
}
