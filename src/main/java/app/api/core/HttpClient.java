/*
 * Runs HTTP requests over HttpURLConnection and wraps the outcome in an HttpResponse. execute uses
 * a fixed timeout. doExecute opens the connection through openConnection2, which sets headers and
 * the method and writes a form body for POST through writeBody. It follows one redirect and
 * returns a response that carries the body stream only on status 200. A static block replaces the
 * process-wide default HTTPS socket factory when the class loads.
 */
package app.api.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.TimeConstants;
import app.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpClient implements HttpExecutor {

    /**
     * Three seconds, applied both as the connect timeout and as the read timeout.
     */
    public static final int timeout = TimeConstants.ONE_SECOND_MS * 3;

    @Override
    public HttpResponse execute(final HttpRequest request) {
        return doExecute(request, timeout);
    }

    /**
     * Returns null on any exception, including a bad URL or a failed connect, so callers must
     * handle null as well as non-200 codes.
     */
    public HttpResponse doExecute(final HttpRequest request, final int timeout) {
        InputStream stream = null;
        try {
            String url = request.a();
            HttpURLConnection connection = openConnection2(url, request, timeout);
            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            String logTag = null;
            String log = null;
            // Follows a single redirect
            if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                url = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{},227));
                connection.disconnect();
                String tag = HexDecryptUtils.decrypt(new byte[]{},68);
                AppLog.logInfo(tag, HexDecryptUtils.decrypt(new byte[]{},74) + code + HexDecryptUtils.decrypt(new byte[]{},51) + message + Base64DecryptUtils.decrypt(new byte[]{},212) + url + Base64DecryptUtils.decrypt(new byte[]{},8));
                // Only one redirect is followed; if the second response is also a redirect, its
                // code falls through to the non-200 branch below.
                connection = openConnection2(url, request, timeout);
                code = connection.getResponseCode();
                message = connection.getResponseMessage();
            }
            if (TextUtils.isEmpty(message)) {
                logTag = Base64DecryptUtils.decrypt(new byte[]{},214);
                log = HexDecryptUtils.decrypt(new byte[]{},127) + code;
            } else {
                logTag = HexDecryptUtils.decrypt(new byte[]{},194);
                log = Base64DecryptUtils.decrypt(new byte[]{},24) + code + HexDecryptUtils.decrypt(new byte[]{},88) + message;
            }
            AppLog.logInfo(logTag, log);
            // Non-200 responses carry no stream and the connection is left open here.
            if (code != HttpURLConnection.HTTP_OK) {
                return new HttpResponse(code, message, 0, null);
            }

            stream = connection.getInputStream();
            // The header is lower-cased before the substring test, so a mixed-case encoding value
            // still matches.
            if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                String contentEncoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf(HexDecryptUtils.decrypt(new byte[]{},183)) >= 0) {
                    // The gzip wrapper is built over a fresh getInputStream call; the same
                    // connection returns the same underlying stream.
                    stream = new GZIPInputStream(connection.getInputStream());
                }
            }
            // The caller owns the returned stream and must close it; the content length is passed
            // but HttpResponse does not keep it.
            return new HttpResponse(code, message, connection.getContentLength(), stream);
        } catch (Exception ex) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{},42), HexDecryptUtils.decrypt(new byte[]{},190), ex);
        }
        return null;
    }

    // Installs a default HTTPS socket factory that sets the enabled protocols on every SSL socket it creates
    static {
        // Runs once when the class loads and affects every HttpsURLConnection in the process, not
        // just those opened here.
        try {
            final String PROTOCOL_TLS = HexDecryptUtils.decrypt(new byte[]{},165);
            // configureSocket sets exactly this array as the enabled protocols on each SSL socket.
            final String[] protocols = new String[]{};
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
                public SSLSocketFactory delegate;
                {
                    // Passing null key managers, trust managers and random source makes init use
                    // the platform defaults.
                    SSLContext context = SSLContext.getInstance(PROTOCOL_TLS);
                    context.init(null, null, null);
                    delegate = context.getSocketFactory();
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return delegate.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return delegate.getSupportedCipherSuites();
                }

                @Override
                public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                    return configureSocket(delegate.createSocket(s, host, port, autoClose));
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    return configureSocket(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    return configureSocket(delegate.createSocket(host, port, localHost, localPort));
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    return configureSocket(delegate.createSocket(host, port));
                }

                @Override
                public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
                    return configureSocket(delegate.createSocket(host, port, localHost, localPort));
                }

                // Non-SSL sockets, and null, are returned unchanged.
                public final Socket configureSocket(final Socket socket) {
                    if (socket != null && socket instanceof SSLSocket) {
                        SSLSocket s = (SSLSocket) socket;
                        s.setEnabledProtocols(protocols);
                    }
                    return socket;
                }
            });
        } catch (KeyManagementException e) {
            // If context setup fails, the default factory is never replaced and connections use
            // the platform's own.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Headers are applied before connect; any method other than GET gets the second method string,
     * and only POST gets a body.
     */
    public final HttpURLConnection openConnection2(final String url, final HttpRequest request, final int timeout) throws Exception {
        URL _url = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
        final List<HttpHeader> headers = request.b();
        if (headers != null) {
            for (final HttpHeader h : headers) {
                connection.setRequestProperty(h.getName(), h.getValue());
            }
        }
        if (request.d() == HttpRequest.Method.GET) {
            connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{},226));
        } else {
            connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{},252));
        }

        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (request.d() == HttpRequest.Method.POST) {
            // The body is written before connect is called; getOutputStream already opens the
            // connection, so the later connect call does nothing more.
            writeBody(connection, request);
        }

        connection.connect();
        return connection;
    }

    /**
     * Builds a form-encoded body from the request's pairs, URL-encoding each name and value. A
     * pair that is null or has an empty name or value is skipped. Each kept pair appends a
     * trailing separator, and the final character is then dropped. With no pairs, output is
     * enabled but nothing is written. Write errors are swallowed, so the request still goes out,
     * possibly with a partial body.
     */
    public final void writeBody(HttpURLConnection connection, final HttpRequest request) {
        OutputStreamWriter osw = null;
        try {
            connection.setDoOutput(true);
            final List<HttpHeader> params = request.f();
            if (params != null && params.size() > 0) {
                StringBuilder data = new StringBuilder();
                for (int i = 0; i < params.size(); i++) {
                    HttpHeader h = params.get(i);
                    if (h == null || TextUtils.isEmpty(h.getName()) || TextUtils.isEmpty(h.getValue())) continue;
                    data.append(URLEncoder.encode(h.getName(), HexDecryptUtils.decrypt(new byte[]{},151)))
                            .append(Base64DecryptUtils.decrypt(new byte[]{},185))
                            .append(URLEncoder.encode(h.getValue(), HexDecryptUtils.decrypt(new byte[]{},137)))
                            .append(Base64DecryptUtils.decrypt(new byte[]{},9));
                }
                if (data.length() > 0) {
                    data = data.deleteCharAt(data.length() - 1);
                }
                osw = new OutputStreamWriter(connection.getOutputStream());
                osw.write(data.toString());
                osw.flush();
            }
        } catch (Exception ex) {
            // write failures are ignored
        } finally {
            StreamUtils.closeQuietly(osw);
        }
    }
}
