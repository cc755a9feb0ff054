// Stand-in for the app's back end (the real server can't be had): Qiniu's form upload, which the
// app's Qiniu SDK reaches when the setting dealer.uploadHost points it here (127.0.0.1:<port>/upload),
// and the uploaded files, served where WebUrls.getImageUrl(key) points (/files/<key>).
//
// POST /upload takes multipart/form-data with "token" (one issued by GET /fileToken), "file" and
// an optional "key" (else the file's SHA-1 is its key); it keeps the file and answers like Qiniu,
// outside the envelope: HTTP 200 {"key", "hash"}, or HTTP 401/400 {"error"}.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UploadApi {
    private UploadApi() {}

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    static void register(Router r) {
        r.add("POST /upload", UploadApi::upload);
        r.add("GET /files/{key}", UploadApi::file);
    }

    static Object upload(Req r) throws NoSuchAlgorithmException {
        Map<String, byte[]> form = form(r);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        if (!r.state.uploadTokens.containsKey(token)) return answer(401, "error", "bad token");
        byte[] file = form.get("file");
        if (file == null || file.length == 0) return answer(400, "error", "file is empty");
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) hash.append(String.format("%02x", b));
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash.toString();
        r.state.uploads.put(key, file);
        Map<String, String> body = new LinkedHashMap<>();
        body.put("key", key);
        body.put("hash", hash.toString());
        return Reply.file(200, "application/json", BackendServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** An uploaded file as it was sent. */
    static Object file(Req r) {
        byte[] file = r.state.uploads.get(r.param("key"));
        if (file == null) throw new ApiError(404, "文件不存在");
        return Reply.file("application/octet-stream", file);
    }

    private static Reply answer(int status, String name, String value) {
        return Reply.file(status, "application/json", BackendServer.GSON.toJson(Collections.singletonMap(name, value))
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> form(Req r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw ApiError.badRequest("不是表单上传");
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.rawBody();
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (int pos = indexOf(body, boundary, 0); pos >= 0; ) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int next = headersEnd < 0 ? -1 : indexOf(body, boundary, headersEnd);
            if (next < 0) break;
            Matcher name = PART_NAME.matcher(new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8));
            if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next - 2)); // less the CRLF before the boundary
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) j++;
            if (j == part.length) return i;
        }
        return -1;
    }
}
