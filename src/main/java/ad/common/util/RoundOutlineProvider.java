/*
 * RoundedOutlineProvider under this package's name, built with the same radius.
 */
package ad.common.util;

import ad.interstitial.view.RoundedOutlineProvider;

public class RoundOutlineProvider extends RoundedOutlineProvider {

    public RoundOutlineProvider(float radius) {
        super(radius);
    }
}
