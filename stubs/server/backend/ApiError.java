// Stand-in for the app's back end (the real server can't be had): a business error, answered as
// HTTP 200 with the envelope {"code": code, "msg": msg, "data": null}; msg is shown to the user.
package backend;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;

    ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    static ApiError badRequest(String msg) { return new ApiError(400, msg); }
}
