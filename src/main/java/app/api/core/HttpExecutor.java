package app.api.core;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

/**
 * Contract for running one HTTP request and returning its response.
 */
public interface HttpExecutor {
    HttpResponse execute(final HttpRequest request);
}
