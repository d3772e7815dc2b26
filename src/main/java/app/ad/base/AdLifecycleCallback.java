/*
 * Abstract callback for an ad's show, click and close events, each passed the AdInfo.
 */
package app.ad.base;

import ad.core.manager.AdInfo;

public abstract class AdLifecycleCallback extends AdBase {
    public abstract void onShow(AdInfo response);
    public abstract void onClick(AdInfo params);
    public abstract void onClose(AdInfo params);

}
