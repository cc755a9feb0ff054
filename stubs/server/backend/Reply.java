// Stand-in for the app's back end (the real server can't be had): what a handler answers.
// A handler may return plain data (wrapped as {"code":200,"msg":"success","data":...}), a Reply.ok
// with its own message, or a Reply.file for answers outside the envelope (downloads, web pages).
package backend;

final class Reply {
    final String msg;          // envelope answers
    final Object data;
    final String contentType;  // file answers (bytes != null)
    final byte[] bytes;
    final int status;          // HTTP status of a file answer

    private Reply(String msg, Object data, String contentType, byte[] bytes, int status) {
        this.msg = msg; this.data = data; this.contentType = contentType; this.bytes = bytes; this.status = status;
    }

    static Reply ok(String msg, Object data) { return new Reply(msg, data, null, null, 200); }

    static Reply file(String contentType, byte[] bytes) { return file(200, contentType, bytes); }

    static Reply file(int status, String contentType, byte[] bytes) { return new Reply(null, null, contentType, bytes, status); }
}
