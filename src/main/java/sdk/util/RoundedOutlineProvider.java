/*
 * Re-exports the interstitial rounded outline provider here, passing its radius through unchanged.
 */
package sdk.util;

public class RoundedOutlineProvider extends ad.interstitial.view.RoundedOutlineProvider {

    public RoundedOutlineProvider(float radius) {
        super(radius);
    }
}
