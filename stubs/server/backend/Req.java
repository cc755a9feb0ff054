// Stand-in for the app's back end (the real server can't be had): one request as the handlers see
// it — normalised path, {param} values, query, headers, JSON body — plus the auth checks.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {
    static final String TOKEN_HEADER = "X-SessionToken-With";
    static final String SIGN_HEADER = "X-Signature-With";

    final String method;
    final String path;                                  // normalised: "/a/b", "//" collapsed, no trailing "/"
    final Map<String, String> query;
    final Map<String, String> params = new HashMap<>(); // {name} segments of the matched route
    final State state;
    private final Headers headers;
    private final byte[] rawBody;
    private final String baseUrl;                       // http://127.0.0.1:<port>
    private JsonObject body;

    Req(String method, String path, Map<String, String> query, Headers headers, byte[] rawBody,
        State state, String baseUrl) {
        this.method = method; this.path = path; this.query = query; this.headers = headers;
        this.rawBody = rawBody; this.state = state; this.baseUrl = baseUrl;
    }

    String param(String name) { return params.get(name); }

    String query(String name) { return query.get(name); }

    String header(String name) { return headers.getFirst(name); }

    /** The body as sent (e.g. a multipart upload). */
    byte[] rawBody() { return rawBody; }

    /** The JSON body as an object ({} when empty); 400 when it is not a JSON object. */
    JsonObject body() {
        if (body == null) {
            String text = new String(rawBody, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                body = new JsonObject();
            } else {
                try {
                    JsonElement e = new Gson().fromJson(text, JsonElement.class);
                    if (e == null || !e.isJsonObject()) throw ApiError.badRequest("请求格式错误");
                    body = e.getAsJsonObject();
                } catch (JsonParseException ex) {
                    throw ApiError.badRequest("请求格式错误");
                }
            }
        }
        return body;
    }

    /** A body member as text (numbers and booleans too: int 3 and "3" both give "3"); "" when absent or null. */
    String str(String key) {
        JsonElement e = body().get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    /** Absolute URL on this server for a seed path starting with "/"; other values unchanged. */
    String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) return "";
        return pathOrUrl.startsWith("/") ? baseUrl + pathOrUrl : pathOrUrl;
    }

    /** TOKEN auth: the dealer of X-SessionToken-With; 401 when missing or unknown. */
    State.Dealer dealer() {
        State.Dealer d = state.dealerByToken(header(TOKEN_HEADER));
        if (d == null) throw new ApiError(401, "请先登录");
        return d;
    }

    /** SIGN auth: X-Signature-With is accepted without verifying; ?timestamp= must be a number. */
    long signedTimestamp() {
        String ts = query("timestamp");
        if (ts == null || ts.isEmpty()) throw ApiError.badRequest("缺少时间戳参数");
        try {
            return Long.parseLong(ts);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("时间戳参数错误");
        }
    }
}
