// Stand-in for the app's back end (the real server can't be had): the route table.
// Routes are "METHOD /path/with/{param}/segments" -> handler; the route with the most literal
// segments wins, so "/dealer/info" beats "/dealer/{id}".
package backend;

import java.util.ArrayList;
import java.util.List;

final class Router {

    interface Handler {
        /** Returns the envelope's data (or a Reply); throws ApiError for a business error. */
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method, pattern;
        final String[] segments;
        final Handler handler;
        Route(String method, String pattern, Handler handler) {
            this.method = method; this.pattern = pattern; this.handler = handler;
            this.segments = split(pattern);
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** route: "GET /init/bindCid/{cid}/DEALER". */
    void add(String route, Handler handler) {
        String[] parts = route.trim().split("\\s+", 2);
        String pattern = normalise(parts[1]);
        for (Route r : routes) {
            if (r.method.equals(parts[0]) && r.pattern.equals(pattern)) throw new IllegalArgumentException("duplicate route " + route);
        }
        routes.add(new Route(parts[0], pattern, handler));
    }

    Object dispatch(Req req) throws Exception {
        String[] segs = split(req.path);
        Route best = null;
        int bestScore = -1;
        for (Route r : routes) {
            if (!r.method.equals(req.method) || r.segments.length != segs.length) continue;
            int score = 0;
            for (int i = 0; i < segs.length && score >= 0; i++) {
                if (isParam(r.segments[i])) continue;
                score = r.segments[i].equals(segs[i]) ? score + 1 : -1;
            }
            if (score > bestScore) { best = r; bestScore = score; }
        }
        if (best == null) throw new ApiError(404, "接口不存在: " + req.method + " " + req.path);
        for (int i = 0; i < segs.length; i++) {
            String s = best.segments[i];
            if (isParam(s)) req.params.put(s.substring(1, s.length() - 1), segs[i]);
        }
        return best.handler.handle(req);
    }

    /** "//a///b/" -> "/a/b"; "" -> "/". */
    static String normalise(String path) {
        String p = ("/" + (path == null ? "" : path)).replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static String[] split(String path) {
        String p = normalise(path);
        return p.equals("/") ? new String[0] : p.substring(1).split("/");
    }

    private static boolean isParam(String seg) { return seg.startsWith("{") && seg.endsWith("}"); }
}
