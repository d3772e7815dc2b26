// Stand-in for the game's own server (not rebuilt): a loopback HTTP server that answers each call from what it was
// sent. The start and the tests run it on this machine and point the game's server address at it.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Starts on a free loopback port; the game's server address is {@link #url()}.
     */
    public GameServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String method = exchange.getRequestURI().getPath().substring(1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(method + " " + body);
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", 0);
                answer.put("method", method);
                answer.put("request", body.startsWith("{") ? new JSONObject(body) : body);
            } catch (Exception e) {
                answer = new JSONObject();
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
