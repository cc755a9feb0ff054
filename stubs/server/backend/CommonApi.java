// Stand-in for the app's back end (the real server can't be had): endpoints that need no dealer —
// server time, app init (update + start advert), the apk download, web pages and images,
// regions, upload token.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class CommonApi {
    private CommonApi() {}

    static void register(Router r) {
        r.add("GET /timestamp", CommonApi::timestamp);
        r.add("GET /init/dealer/app", CommonApi::appInit);
        r.add("GET /download/{file}", CommonApi::download);
        r.add("GET /web/{page}", CommonApi::webPage);
        r.add("GET /web/img/{name}", CommonApi::image);
        r.add("GET /common/all/province/cities", CommonApi::regions);
        r.add("GET /fileToken", CommonApi::fileToken);
    }

    /** data: server time, epoch milliseconds. */
    static Object timestamp(Req r) {
        return System.currentTimeMillis();
    }

    /** data: {dealerAppVersion {code, downLink, versionName}, startAdvert [{jumpType, href, carStylingId, image}]}. Token optional. */
    static Object appInit(Req r) {
        State.AppInit init = r.state.appInit;
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("code", init.dealerAppVersion.code);
        version.put("downLink", r.url(init.dealerAppVersion.downloadPath));
        version.put("versionName", init.dealerAppVersion.versionName);
        List<Map<String, Object>> adverts = new ArrayList<>();
        for (State.Advert a : init.startAdvert) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("jumpType", a.jumpType);
            m.put("href", r.url(a.href));
            m.put("carStylingId", a.carStylingId == null ? "" : a.carStylingId);
            m.put("image", r.url(a.image));
            adverts.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dealerAppVersion", version);
        data.put("startAdvert", adverts);
        return data;
    }

    /** The apk named by the seed's downloadPath: a small zip of apkSizeKb KB (not the envelope). */
    static Object download(Req r) throws IOException {
        State.AppVersion v = r.state.appInit.dealerAppVersion;
        if (!r.path.equals(Router.normalise(v.downloadPath))) throw new ApiError(404, "文件不存在");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setLevel(Deflater.NO_COMPRESSION); // keep the size close to apkSizeKb
            zip.putNextEntry(new ZipEntry("assets/stand-in.txt"));
            String line = "dealer app " + v.versionName + " (update code " + v.code + "), stand-in download\n";
            for (int size = 0; size < v.apkSizeKb * 1024 - 200; size += line.length()) {
                zip.write(line.getBytes(StandardCharsets.UTF_8));
            }
            zip.closeEntry();
        }
        return Reply.file("application/vnd.android.package-archive", bytes.toByteArray());
    }

    /** /web/<page>: a small HTML page from the seed's webPages (not the envelope). */
    static Object webPage(Req r) {
        State.WebPage page = r.state.webPages.get(r.param("page"));
        if (page == null) throw new ApiError(404, "页面不存在");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(Util.html(page.title))
                .append("</title></head><body><h1>").append(Util.html(page.title)).append("</h1><p>")
                .append(Util.html(page.text)).append("</p>");
        State.Dealer d = r.state.dealers.get(r.query("dealerUserId") == null ? "" : r.query("dealerUserId"));
        if (d != null) html.append("<p>").append(Util.html(d.storeName)).append(" · ").append(Util.html(d.address)).append("</p>");
        html.append("</body></html>");
        return Reply.file("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /web/img/<name>.png: a generated solid-colour 320x320 PNG (any name; not the envelope). */
    static Object image(Req r) {
        String name = r.param("name");
        if (!name.endsWith(".png")) throw new ApiError(404, "图片不存在");
        return Reply.file("image/png", Util.png(name, 320, 320));
    }

    /** data: [{code, name, list: [{code, name}]}]. */
    static Object regions(Req r) {
        return r.state.regions;
    }

    /**
     * SIGN; ?timestamp= required. data: a fresh upload token (remembered), in the storage's form
     * "accessKey:sign:base64url({scope, deadline})" that its SDK reads.
     */
    static Object fileToken(Req r) {
        r.signedTimestamp();
        String policy = "{\"scope\":\"dealer\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "stub:" + Util.randomHex(16) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        r.state.uploadTokens.put(token, System.currentTimeMillis());
        return token;
    }
}
