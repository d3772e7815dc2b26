package app.api.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.api.content.ContentResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad-request layer's reply rules. Its transport (HttpURLConnection) takes its method names from hidden
 * strings, so a request over the wire cannot be asserted here; the replies below have the shapes
 * HttpClient.doExecute returns (a stream on 200, no stream on a server error, null when the call fails).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApiRequestTest {

    /** A request parsed the way the ad loaders' AdRequest parses: ContentResponse, null when it can't. */
    static class ContentRequest extends BaseApiRequest<ContentResponse> {
        ContentRequest() {
            super("http://127.0.0.1/ads");
        }

        @Override
        public HttpRequest createRequest() {
            return HttpRequest.a(baseUrl);
        }

        @Override
        public ContentResponse parseData(String body) {
            try {
                return ContentResponse.parse(body);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String getTagPrefix() {
            return "test";
        }
    }

    @Test
    public void failedRepliesGiveTheirError() {
        ContentRequest request = new ContentRequest();

        ApiResult<ContentResponse> serverError = request.parseResponse(new HttpResponse(500, "Server Error", 0, null));
        assertEquals(Error.NULL_RESPONSE, serverError.getError());

        ApiResult<ContentResponse> noReply = request.parseResponse(null);
        assertEquals(Error.NULL_RESPONSE, noReply.getError());

        ApiResult<ContentResponse> malformed = request.parseResponse(new HttpResponse(200, "OK", 9,
                new ByteArrayInputStream("<html>oops".getBytes(StandardCharsets.UTF_8))));
        assertEquals(Error.INVALID_RESPONSE, malformed.getError());
        assertNull(malformed.getData());
        assertFalse(malformed.isOk());
    }

    @Test
    public void aUrlWithoutAPathStillGivesARequest() {
        HttpRequest request = HttpRequest.a("https://example.com?slot=1");
        assertEquals("example.com", request.d);
        assertEquals("", request.c);
    }
}
