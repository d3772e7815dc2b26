/*
 * Abstract listener told of start and stop with the AdInfo, and of events together with the
 * EmbeddedAdHost involved.
 */
package app.ad.base;

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;

public abstract class AdSessionListener extends AdBase {

    public abstract void onStart(AdInfo response);
    public abstract void onStop(AdInfo params);
    public abstract void onEvent(AdInfo loadParams, EmbeddedAdHost adComponent);


}
