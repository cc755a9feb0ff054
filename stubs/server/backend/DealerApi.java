// Stand-in for the app's back end (the real server can't be had): dealer accounts — login, SMS
// codes, password reset, account application, the dealer's profile, push client id binding.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class DealerApi {
    private DealerApi() {}

    static void register(Router r) {
        r.add("POST /dealer/login", DealerApi::login);
        r.add("POST /notifys/sms/sendCodeByDealer", DealerApi::sendSmsCode);
        r.add("PUT /dealer/forgetPwd", DealerApi::forgetPassword);
        r.add("POST /dealer/apply", DealerApi::apply);
        r.add("GET /dealer/info", DealerApi::info);
        r.add("GET /init/bindCid/{cid}/DEALER", DealerApi::bindCid);
    }

    /** {mobile, password (as typed)} -> data {token}. */
    static Object login(Req r) {
        String mobile = r.str("mobile");
        String password = r.body().has("password") && r.body().get("password").isJsonPrimitive()
                ? r.body().get("password").getAsString() : ""; // as typed: not trimmed
        if (mobile.isEmpty() || password.isEmpty()) throw ApiError.badRequest("请输入手机号和密码");
        State.Dealer d = r.state.dealerByMobile(mobile);
        if (d == null || !d.passwordMd5.equals(Util.md5Lower(password))) throw ApiError.badRequest("手机号或密码错误");
        if (d.locked) throw ApiError.badRequest("该账号已被停用");
        String token = Util.randomHex(16);
        r.state.sessions.put(token, d.dealerUserId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        return data;
    }

    /** SIGN, ?timestamp=; {mobile, type: 3 (password reset) | "9" (application / new salesman)} -> data "". */
    static Object sendSmsCode(Req r) {
        r.signedTimestamp();
        String mobile = r.str("mobile");
        String type = r.str("type");
        if (!Util.isMobile(mobile)) throw ApiError.badRequest("请输入正确的手机号");
        if (!type.equals("3") && !type.equals("9")) throw ApiError.badRequest("验证码类型错误");
        if (type.equals("3") && r.state.dealerByMobile(mobile) == null) throw ApiError.badRequest("该手机号未注册");
        String code = Util.randomDigits(6);
        r.state.smsCodes.put(mobile, new State.SmsCode(code, type, System.currentTimeMillis()));
        System.out.println("[backend] SMS to " + mobile + ": " + code);
        return "";
    }

    /** {mobile, password: md5 lower hex of the new password, type: 3, code} -> data "". */
    static Object forgetPassword(Req r) {
        String mobile = r.str("mobile");
        String password = r.str("password").toLowerCase();
        checkSmsCode(r, mobile, "3");
        State.Dealer d = r.state.dealerByMobile(mobile);
        if (d == null) throw ApiError.badRequest("该手机号未注册");
        if (!password.matches("[0-9a-f]{32}")) throw ApiError.badRequest("密码格式错误");
        d.passwordMd5 = password;
        r.state.smsCodes.remove(mobile);
        return "";
    }

    /** {leadName, mobile, type: "9", code, provinceCode, cityCode}; no token -> data "". */
    static Object apply(Req r) {
        String leadName = r.str("leadName");
        String mobile = r.str("mobile");
        if (leadName.isEmpty()) throw ApiError.badRequest("请输入姓名");
        if (!Util.isMobile(mobile)) throw ApiError.badRequest("请输入正确的手机号");
        checkSmsCode(r, mobile, "9");
        State.Province province = r.state.province(r.str("provinceCode"));
        State.City city = null;
        if (province != null) {
            for (State.City c : province.list) if (c.code.equals(r.str("cityCode"))) city = c;
        }
        if (city == null) throw ApiError.badRequest("请选择门店所在城市");
        if (r.state.dealerByMobile(mobile) != null) throw ApiError.badRequest("该手机号已申请");
        for (State.Application a : r.state.applications) {
            if (a.mobile.equals(mobile) && a.status.equals("PENDING")) throw ApiError.badRequest("该手机号已申请");
        }
        State.Application a = new State.Application();
        a.applyId = String.format("AP%04d", r.state.nextApplyNo++);
        a.leadName = leadName;
        a.mobile = mobile;
        a.provinceCode = province.code;
        a.provinceName = province.name;
        a.cityCode = city.code;
        a.cityName = city.name;
        a.status = "PENDING";
        a.dateCreated = Util.now();
        r.state.applications.add(a);
        r.state.smsCodes.remove(mobile);
        return "";
    }

    /** TOKEN -> UserInfoBean; booleans under both spellings (isLeader and leader, ...). */
    static Object info(Req r) {
        State.Dealer d = r.dealer();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dealerUserId", d.dealerUserId);
        m.put("name", nz(d.name));
        m.put("mobile", nz(d.mobile));
        m.put("contact", nz(d.contact));
        m.put("headImage", r.url(d.headImage));
        m.put("storeName", nz(d.storeName));
        m.put("levelName", nz(d.levelName));
        m.put("address", nz(d.address));
        m.put("level", nz(d.level));
        m.put("rank", nz(d.rank));
        m.put("isLeader", d.isLeader);
        m.put("leader", d.isLeader);
        m.put("isSalesMan", d.isSalesMan);
        m.put("salesMan", d.isSalesMan);
        m.put("isAllowAdvanceFund", d.isAllowAdvanceFund);
        m.put("allowAdvanceFund", d.isAllowAdvanceFund);
        m.put("bankCardNo", nz(d.bankCardNo));
        m.put("dealerPromoteUrl", r.url(d.dealerPromoteUrl));
        return m;
    }

    /** TOKEN; remembers the push client id of the dealer (a client id belongs to one dealer at a time). */
    static Object bindCid(Req r) {
        State.Dealer d = r.dealer();
        String cid = r.param("cid");
        r.state.pushCids.values().removeIf(cid::equals);
        r.state.pushCids.put(d.dealerUserId, cid);
        return Reply.ok("绑定成功", "");
    }

    /** 400 "验证码错误" unless code is the last one sent to mobile with that type. */
    static void checkSmsCode(Req r, String mobile, String type) {
        State.SmsCode sent = r.state.smsCodes.get(mobile);
        if (sent == null || !sent.type.equals(type) || !sent.code.equals(r.str("code"))) {
            throw ApiError.badRequest("验证码错误");
        }
    }

    static String nz(String s) { return s == null ? "" : s; }
}
