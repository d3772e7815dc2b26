/*
 * Abstract callback for an ad's load, failure, skip, full show, replay and destroy events, each
 * passed the AdInfo concerned.
 */
package app.ad.base;

import ad.core.manager.AdInfo;

public abstract class AdFullCallback extends AdBase {
    public abstract void onLoad(AdInfo response);
    public abstract void onFail(AdInfo response);
    public abstract void onSkip(AdInfo response);
    public abstract void onShowFull(AdInfo response);
    public abstract void onReplay(AdInfo response);
    public abstract void onDestroy(AdInfo params);

}
