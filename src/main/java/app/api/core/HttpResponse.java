package app.api.core;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Holds a response's status code, message and body stream; the stream is non-null only for status
 * 200.
 */
public class HttpResponse {
    public int code;
    public String message;
    public InputStream stream;

    /**
     * The content length argument is accepted but not stored.
     */
    public HttpResponse(int code, String message, long contentLength, InputStream stream) {
        this.code = code;
        this.message = message;
        this.stream = stream;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public InputStream getStream() {
        return stream;
    }

    /**
     * Success means exactly status 200; any other 2xx code counts as failure.
     */
    public boolean isSuccess() {
        return this.code == HttpURLConnection.HTTP_OK;
    }
}
