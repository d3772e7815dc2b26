package ad.core.platform.manager;

import ad.core.manager.EmbeddedAdHost;

/**
 * Host of an ad view shown on a screen of its own: {@link EmbeddedAdHost}.
 */
public interface AdCallback extends EmbeddedAdHost {
}
