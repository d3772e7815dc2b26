/*
 * Mutable holder for one HTTP result filled in by HttpClientManager: text replies go to content,
 * byte replies to body, and the defaults remain when no response was received.
 */
package app.net.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResponse {
    /**
     * Status 500, empty message and empty content, with body null, are what callers see when a
     * request threw before any response was copied.
     */
    public int statusCode = 500;
    public String message = "";
    public String content = "";
    public byte[] body;

    public long duration = 0l;

    public String getMessage() {
        return message;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }

    public byte[] getBody() {
        return body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Joins content, statusCode, duration and message between fixed separator strings; content
        // is the whole reply text, so the output can be long.
        final StringBuffer sb = new StringBuffer(HexDecryptUtils.decrypt(new byte[]{}, 28));
        sb.append(content).append('\'').append(Base64DecryptUtils.decrypt(new byte[]{}, 93)).append(statusCode).append(HexDecryptUtils.decrypt(new byte[]{}, 218)).append(duration);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 206));
        sb.append(message);
        sb.append("'}");
        return sb.toString();
    }
}
