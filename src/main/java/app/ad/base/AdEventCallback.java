/*
 * Abstract callback for ad playback events; each of the five methods receives the AdInfo of the ad
 * concerned.
 */
package app.ad.base;

import ad.core.manager.AdInfo;

public abstract class AdEventCallback extends AdBase {
    public abstract void onStart(AdInfo response);
    public abstract void onStop(AdInfo params);
    public abstract void onPause(AdInfo params);
    public abstract void onResume(AdInfo params);
    public abstract void onEnd(AdInfo params);

}
