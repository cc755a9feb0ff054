// Stand-in for the app's back end (the real server can't be had): the file storage that the app's
// upload SDK (Qiniu) talks to when its upload host points here (setting dealer.uploadHost). A form
// upload (POST / with the parts "token", optional "key" and "file") stores the file under a key
// and answers {"key", "hash"} as the storage does; GET /files/<key> serves it back (the image URL
// the app builds from the key).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class UploadApi {
    private UploadApi() {}

    static void register(Router r) {
        r.add("POST /", UploadApi::upload);
        r.add("GET /files/{key}", UploadApi::file);
    }

    /** Multipart form: token (one issued by GET /fileToken), key (optional), file. Answers outside the envelope. */
    static Object upload(Req r) {
        Map<String, byte[]> parts = multipart(r);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        if (!r.state.uploadTokens.containsKey(token)) throw new ApiError(401, "上传凭证无效");
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) throw ApiError.badRequest("缺少上传文件");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : Util.randomHex(12) + ".jpg";
        r.state.files.put(key, file);
        String json = "{\"key\":\"" + key + "\",\"hash\":\"" + Util.md5Lower(key + file.length) + "\"}";
        return Reply.file("application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static Object file(Req r) {
        byte[] bytes = r.state.files.get(r.param("key"));
        if (bytes == null) throw new ApiError(404, "文件不存在");
        return Reply.file("image/jpeg", bytes);
    }

    /** The parts of a multipart/form-data body by name: their bytes, without the part headers. */
    private static Map<String, byte[]> multipart(Req r) {
        String type = r.header("Content-Type") == null ? "" : r.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0) throw ApiError.badRequest("请求格式错误");
        byte[] body = r.rawBody();
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;                 // past the boundary's CRLF
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;                                             // the closing "--boundary--"
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            byte[] content = new byte[next - 2 - (headersEnd + 4)];            // the content ends with CRLF
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            parts.put(name, content);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
