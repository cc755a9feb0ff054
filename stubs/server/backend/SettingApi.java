// Stand-in for the app's back end (the real server can't be had): the settings screens — log out
// and change the password.
package backend;

final class SettingApi {
    private SettingApi() {}

    static void register(Router r) {
        r.add("POST /dealer/logout", SettingApi::logout);
        r.add("PUT /dealer/modifyPwd", SettingApi::modifyPassword);
    }

    /** TOKEN -> data "": the session ends, its token is refused from now on. */
    static Object logout(Req r) {
        r.dealer();
        r.state.sessions.remove(r.header(Req.TOKEN_HEADER));
        return "";
    }

    /**
     * TOKEN; {oldPassword, password}, both lowercase MD5 hex -> data "": the next login needs the
     * new password, and the dealer's sessions end.
     */
    static Object modifyPassword(Req r) {
        State.Dealer d = r.dealer();
        String password = r.str("password").toLowerCase();
        if (!d.passwordMd5.equals(r.str("oldPassword").toLowerCase())) throw ApiError.badRequest("原密码错误");
        if (!password.matches("[0-9a-f]{32}")) throw ApiError.badRequest("密码格式错误");
        d.passwordMd5 = password;
        r.state.sessions.values().removeIf(d.dealerUserId::equals);
        return "";
    }
}
