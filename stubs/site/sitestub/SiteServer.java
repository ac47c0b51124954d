/* Stand-in for the store site's sign-in services (login, reset, verify, Google login, register,
 * auto-login): a loopback HTTP server that keeps its users in memory (see README). */
package sitestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SiteServer {
    private final HttpServer server;
    private final Map<String, String> users = Collections.synchronizedMap(new HashMap<>());

    public SiteServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void addUser(String login, String pass) {
        users.put(login, pass);
    }

    public boolean hasUser(String login) {
        return users.containsKey(login);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
        in.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        int status = 200;
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), in);
        } catch (JSONException | IllegalArgumentException e) {
            status = 404;
            body = String.valueOf(e.getMessage());
        }
        if (body == null) {
            status = 403;
            body = "<html><body>forbidden</body></html>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> in) throws JSONException {
        String user = in.get("user"), pass = users.get(user);
        switch (path) {
            case "/login":
                int error = pass == null ? -2 : pass.equals(in.get("pass")) ? 1 : -3;
                return new JSONObject().put("error", error).put("user", error == 1 ? user : null).toString();
            case "/reset":
                return users.containsKey(in.get("code")) ? "1" : "-1";
            case "/verify":
                boolean known = users.containsKey(in.get("code"));
                return new JSONObject().put("result", new JSONObject().put("status", known)
                        .put("msg", known ? "رمز عبور پیامک شد." : "شماره همراه ثبت نشده است.")).toString();
            case "/google-login":
                boolean created = users.putIfAbsent(in.get("email"), in.get("id")) == null;
                return new JSONObject().put("error", 1).put("new_registered", created ? 1 : 0).put("user", in.get("email")).toString();
            case "/register":
                if (user == null || users.putIfAbsent(user, in.get("pass")) != null) {
                    return new JSONObject().put("error", -1).toString();
                }
                return new JSONObject().put("error", 1).put("user", user).put("lat", in.get("lat")).put("lng", in.get("lng")).toString();
            case "/autologin":
                return pass != null && pass.equals(in.get("pass")) ? "<html><body>" + user + "</body></html>" : null;
            default:
                throw new IllegalArgumentException("no such service: " + path);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }
}
