/*
 * Abstract ad session holding a public AdProvider field and inheriting code; subclasses implement
 * start, report, dispatch to an EmbeddedAdHost, and stop.
 */
package app.ad.base;

import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;

public abstract class AdSession extends AdBase {
    public AdProvider adProvider;
    public  abstract void start();
    public  abstract void report(String name, String value, String value1, String from);
    public  abstract void dispatch(AdInfo loadParams, EmbeddedAdHost adComponent);
    public  abstract void stop(AdInfo params);

}
