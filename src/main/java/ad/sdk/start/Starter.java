/*
 * Contract for handing an ad request payload off to be loaded.
 */
package ad.sdk.start;

import app.api.content.ApiPayload;

public interface Starter {
    void start(final ApiPayload payload);
}
