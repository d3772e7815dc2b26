/*
 * Calls a host uses on an ad view: bind, click, close listener, release.
 */
package ad.view;

import ad.core.manager.EmbeddedAdHost;

public interface AdViewCallback {
    void setOnCloseListener(CloseListener cancel);

    void release();

    void onClick();

    void bindAd(EmbeddedAdHost host);


}
