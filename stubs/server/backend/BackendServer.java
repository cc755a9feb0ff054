// Stand-in for the app's back end (the real server can't be had): the HTTP server and its public
// API (start, reset, lastSmsCode, main). JDK HttpServer + Gson only; listens on 127.0.0.1 at
// System property "stub.port" (default 18480) and loads the seed from "stub.seed"
// (default stubs/server/seed.json, relative to the working directory).
//
// Every answer is HTTP 200 with {"code": 200 | error code, "msg": "...", "data": ...}, except file
// answers (Reply.file). To add endpoints, register them in a *Api class (see CommonApi, DealerApi).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class BackendServer {
    private BackendServer() {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final Router ROUTER = new Router();
    static {
        CommonApi.register(ROUTER);
        DealerApi.register(ROUTER);
        MessageApi.register(ROUTER);
        SettingApi.register(ROUTER);
        DeliveryApi.register(ROUTER);
        MeApi.register(ROUTER);
        UploadApi.register(ROUTER);
        ClueApi.register(ROUTER);
        SalesmanApi.register(ROUTER);
        ShowCarApplyApi.register(ROUTER);
        ApplyForCarApi.register(ROUTER);
        DealerCarApi.register(ROUTER);
        OrderApi.register(ROUTER);
        DealerCarOrderApi.register(ROUTER);
        // Test controls, so that reset()/lastSmsCode() also work from another class loader
        // (e.g. another Robolectric sandbox) or process than the one running the server.
        ROUTER.add("POST /__stub/reset", r -> { reload(); return ""; });
        ROUTER.add("GET /__stub/sms/{mobile}", r -> {
            State.SmsCode c = r.state.smsCodes.get(r.param("mobile"));
            return c == null ? "" : c.code;
        });
    }

    // Guarded by BackendServer.class. server != null only in the class loader that runs it.
    private static HttpServer server;
    private static State state;

    static int port() { return Integer.getInteger("stub.port", 18480); }

    static String seedPath() { return System.getProperty("stub.seed", "stubs/server/seed.json"); }

    /** Starts the server once per JVM; returns quietly if the port is already bound (e.g. by another class loader). */
    public static synchronized void start() {
        if (server != null) return;
        State fresh = State.load(seedPath());
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.createContext("/", BackendServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        state = fresh;
        // Started from a daemon thread so that the JDK's dispatcher thread is a daemon too: the
        // server never keeps a test JVM alive (main() waits on its own).
        Thread starter = new Thread(s::start, "backend-stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
    }

    /** Reloads the seed: every change made by requests (sessions, SMS codes, applications, passwords...) is dropped. */
    public static synchronized void reset() {
        if (server != null) {
            reload();
            return;
        }
        try {
            callRunningServer("POST", "/__stub/reset");
        } catch (ConnectException e) {
            state = State.load(seedPath()); // nothing is running: there is only this copy to reset
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last SMS code "sent" to that mobile (the phone's inbox); null if none. */
    public static String lastSmsCode(String mobile) {
        synchronized (BackendServer.class) {
            if (server != null) {
                State.SmsCode c = state.smsCodes.get(mobile);
                return c == null ? null : c.code;
            }
        }
        try {
            JsonElement data = callRunningServer("GET", "/__stub/sms/" + URLEncoder.encode(mobile, "UTF-8"));
            String code = data.getAsString();
            return code.isEmpty() ? null : code;
        } catch (ConnectException e) {
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        synchronized (BackendServer.class) {
            if (server == null) {
                System.err.println("[backend] port " + port() + " is already in use");
                System.exit(1);
            }
        }
        System.out.println("[backend] listening on http://127.0.0.1:" + port() + "/ (seed "
                + Paths.get(seedPath()).toAbsolutePath() + ")");
        new CountDownLatch(1).await(); // keep running
    }

    private static synchronized void reload() {
        state = State.load(seedPath());
    }

    // ---- HTTP plumbing ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = Router.normalise(requestPath(ex.getRequestURI()));
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();

            int code = 200;
            String msg;
            Object data = null;
            Reply file = null;
            synchronized (BackendServer.class) {
                try {
                    Object out = ROUTER.dispatch(new Req(method, path, query, ex.getRequestHeaders(), body, state, base));
                    Reply reply = out instanceof Reply ? (Reply) out : Reply.ok("success", out);
                    if (reply.bytes != null) file = reply;
                    msg = reply.msg;
                    data = reply.data;
                } catch (ApiError e) {
                    code = e.code;
                    msg = e.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 500;
                    msg = "服务器内部错误";
                }
            }
            if (file != null) {
                send(ex, file.status, file.contentType, file.bytes);
            } else {
                JsonObject envelope = new JsonObject();
                envelope.addProperty("code", code);
                envelope.addProperty("msg", msg);
                envelope.add("data", GSON.toJsonTree(data));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The request path, decoded. A target starting with "//" is parsed by the JDK as an authority
     * ("//dealer/info" -> authority "dealer", path "/info"), so glue it back. ("//timestamp", a single
     * segment, leaves an empty path, which the JDK's HttpServer itself answers with HTTP 404.)
     */
    private static String requestPath(URI uri) throws UnsupportedEncodingException {
        String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) raw = "/" + uri.getRawAuthority() + raw;
        return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length); // also sets Content-Length
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            q.put(k, v);
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Calls a control route of the server started elsewhere (other class loader or process); returns its data. */
    private static JsonElement callRunningServer(String method, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + path).openConnection();
        try {
            c.setConnectTimeout(3000);
            c.setReadTimeout(10000);
            c.setRequestMethod(method);
            if ("POST".equals(method)) {
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(0);
                c.getOutputStream().close();
            }
            String text = new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
            JsonObject envelope = GSON.fromJson(text, JsonObject.class);
            if (envelope.get("code").getAsInt() != 200) {
                throw new IOException("stand-in answered " + text);
            }
            return envelope.get("data");
        } finally {
            c.disconnect();
        }
    }
}
