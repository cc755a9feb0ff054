// Stand-in for the app's back end (the real server can't be had): a store leader's salesman
// accounts — the list (active or disabled), disabling and enabling one, creating one. A new
// salesman's password is "sent by SMS": it is the last SMS of that mobile (BackendServer.lastSmsCode).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SalesmanApi {
    private SalesmanApi() {}

    static void register(Router r) {
        r.add("GET /dealer/salesmanList", SalesmanApi::list);
        r.add("GET /dealer/lockedAccount/{dealerUserId}/{type}", SalesmanApi::lock);
        r.add("POST /dealer/createSalesman", SalesmanApi::create);
    }

    /** ?locked=true|false -> [AccountItem {dealerUserId, name, contact, dateCreated, dateLocked}]. */
    static Object list(Req r) {
        State.Dealer leader = leader(r);
        boolean locked = "true".equals(r.query("locked"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (State.Dealer s : r.state.dealers.values()) {
            if (!s.isSalesMan || s.locked != locked || !s.storeId.equals(leader.storeId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dealerUserId", s.dealerUserId);
            m.put("name", s.name);
            m.put("contact", s.contact);
            m.put("dateCreated", s.dateCreated);
            m.put("dateLocked", s.dateLocked);
            items.add(m);
        }
        return items;
    }

    /** type "1" disables the account (its sessions end, it can no longer log in), "0" enables it. */
    static Object lock(Req r) {
        State.Dealer leader = leader(r);
        State.Dealer s = r.state.dealers.get(r.param("dealerUserId"));
        if (s == null || !s.isSalesMan || !s.storeId.equals(leader.storeId)) throw new ApiError(404, "账号不存在");
        String type = r.param("type");
        if (!type.equals("1") && !type.equals("0")) throw ApiError.badRequest("操作类型错误");
        s.locked = type.equals("1");
        s.dateLocked = s.locked ? Util.now() : null;
        if (s.locked) r.state.sessions.values().removeIf(s.dealerUserId::equals);
        return "";
    }

    /** {mobile, name, code (SMS type "9" to that mobile), type: "9"}: a salesman of the leader's store. */
    static Object create(Req r) {
        State.Dealer leader = leader(r);
        String name = r.str("name"), mobile = r.str("mobile");
        if (name.isEmpty()) throw ApiError.badRequest("请输入销售姓名");
        if (!Util.isMobile(mobile)) throw ApiError.badRequest("请输入正确的手机号");
        DealerApi.checkSmsCode(r, mobile, "9");
        if (r.state.dealerByMobile(mobile) != null) throw ApiError.badRequest("该手机号已注册");
        State.Dealer s = new State.Dealer();
        s.dealerUserId = String.format("DS%03d", r.state.nextDealerNo++);
        s.storeId = leader.storeId;
        s.name = name;
        s.mobile = s.contact = mobile;
        s.headImage = "";
        s.storeName = leader.storeName;
        s.levelName = leader.levelName;
        s.address = leader.address;
        s.level = leader.level;
        s.dealerPromoteUrl = leader.dealerPromoteUrl;
        s.rank = "SALESMAN";
        s.isSalesMan = true;
        s.dateCreated = Util.now();
        String password = Util.randomDigits(6);
        s.passwordMd5 = Util.md5Lower(password);
        r.state.dealers.put(s.dealerUserId, s);
        r.state.smsCodes.put(mobile, new State.SmsCode(password, "PASSWORD", System.currentTimeMillis()));
        System.out.println("[backend] SMS to " + mobile + ": password " + password);
        return "";
    }

    private static State.Dealer leader(Req r) {
        State.Dealer d = r.dealer();
        if (!d.isLeader) throw new ApiError(403, "只有店长可以管理销售账号");
        return d;
    }
}
