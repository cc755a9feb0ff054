// Stand-in for the app's back end (the real server can't be had): the store's clues — broker
// (AGENT), promotion and platform (RESERVATION) clues: lists by status, details, allotting to a
// salesman, follow-up remarks, voiding — and the customer-service number. (The verification QR
// code of a car for a clue's customer is ApplyForCarApi's purchase application.)
//
// A leader sees the store's clues: the status lists hold those not yet allotted, the allotted list
// those given to a salesman. A salesman sees only the clues allotted to him.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ClueApi {
    private ClueApi() {}

    static final String PENDING = "PENDING_SUBMIT", ORDERED = "TURN_INTO_ORDER", ABOLISHED = "ABOLISH";

    static void register(Router r) {
        r.add("GET /dealer/agent/inviteUserList", q -> list(q, "AGENT"));
        r.add("GET /dealer/agent/inviteUser/{id}", ClueApi::brokerDetail);
        r.add("PUT /dealer/agent/inviteUser/allot", q -> allot(q, "AGENT", q.str("code")));
        r.add("PUT /dealer/agent/inviteUser/remark", q -> remark(q, "AGENT"));
        r.add("GET /dealerPromotionClue/list", q -> list(q, "PROMOTION"));
        r.add("GET /dealerPromotionClue/detail/{id}", ClueApi::promotionDetail);
        r.add("POST /dealerPromotionClue/allotClue", q -> allot(q, "PROMOTION", q.str("code")));
        r.add("POST /dealerPromotionClue/remarks", q -> remark(q, "PROMOTION"));
        r.add("GET /carmall/subscribes", q -> list(q, "RESERVATION"));
        r.add("GET /carmall/detail/{id}", ClueApi::reservationDetail);
        r.add("POST /carmall/allotClue", q -> allot(q, "RESERVATION", q.str("dealerUserId")));
        r.add("POST /carmall/remarks", q -> remark(q, "RESERVATION"));
        r.add("POST /dealerPromotionClue/abolish", ClueApi::abolish);
        r.add("GET /customer/service/info", q -> q.state.customerService);
    }

    /** ?status&pageNum&pageSize -> {records: [...]}, newest (or last allotted) first. Reservation statuses have their own names. */
    static Object list(Req r, String kind) {
        State.Dealer d = r.dealer();
        String status = r.query("status") == null ? "" : r.query("status");
        boolean allotted = status.equals("ALLOTED") || status.equals("ALLOCATED");
        status = status.replace("DEALER_WAIT", PENDING).replace("CREATE_ORDER", ORDERED).replace("DEALER_CANCEL", ABOLISHED);
        List<State.Clue> found = new ArrayList<>();
        for (State.Clue c : r.state.clues) {
            if (!c.kind.equals(kind) || !OrderApi.visible(d, c.storeId, c.salesmanId)) continue;
            if (allotted ? c.salesmanId != null : c.status.equals(status) && (!d.isLeader || c.salesmanId == null)) found.add(c);
        }
        found.sort((a, b) -> allotted ? b.dateAllot.compareTo(a.dateAllot) : b.dateCreated.compareTo(a.dateCreated));
        int pageNum = number(r.query("pageNum"), 1), pageSize = number(r.query("pageSize"), 20);
        List<Map<String, Object>> records = new ArrayList<>();
        for (State.Clue c : Util.page(found, pageNum, pageSize)) records.add(row(r, d, c));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", found.size());
        page.put("records", records);
        return page;
    }

    private static Map<String, Object> row(Req r, State.Dealer d, State.Clue c) {
        Map<String, Object> m = new LinkedHashMap<>();
        State.Style style = r.state.style(c.carStylingId);
        boolean canAllot = d.isLeader && c.salesmanId == null && c.status.equals(PENDING);
        String salesName = salesName(r, c);
        if (c.kind.equals("AGENT")) {
            m.put("id", c.id);
            m.put("name", c.name);
            m.put("mobile", c.mobile);
            m.put("carSeriesName", r.state.seriesOf(style).seriesName);
            m.put("salesName", salesName);
        } else if (c.kind.equals("PROMOTION")) {
            m.put("clueId", c.id);
            m.put("userMobile", c.mobile);
            m.put("salesName", salesName);
        } else {
            m.put("id", c.id);
            m.put("subscribeId", c.no);
            m.put("userName", c.name);
            m.put("mobile", c.mobile);
            m.put("lookingCarDate", c.lookingCarDate);
            m.put("carStylingname", style.styleName);
            m.put("remark", c.remark);
            m.put("dealerUserId", c.salesmanId);
            m.put("dealerUserName", salesName);
        }
        if (!c.kind.equals("AGENT")) {
            m.put("image", r.url(style.image));
            m.put("carSeriesName", r.state.seriesOf(style).seriesName);
            m.put("guidePrice", style.guidePrice);
        }
        m.put("higherCanAllot", canAllot);
        if (canAllot && !c.kind.equals("RESERVATION")) m.put("sales", salesmen(r, d));
        return m;
    }

    /** The store's salesmen who may get a clue: {code, name}. */
    private static List<Map<String, Object>> salesmen(Req r, State.Dealer leader) {
        List<Map<String, Object>> sales = new ArrayList<>();
        for (State.Dealer s : r.state.dealers.values()) {
            if (s.isSalesMan && !s.locked && s.storeId.equals(leader.storeId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", s.dealerUserId);
                m.put("name", s.name);
                sales.add(m);
            }
        }
        return sales;
    }

    static Object brokerDetail(Req r) {
        State.Clue c = visibleClue(r, "AGENT", r.param("id"));
        State.Style style = r.state.style(c.carStylingId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("carSeriesName", r.state.seriesOf(style).seriesName);
        m.put("name", c.name);
        m.put("mobile", c.mobile);
        m.put("agentName", r.state.brokers.stream().filter(b -> b.id.equals(c.agentId)).findFirst().get().name);
        m.put("salesmanName", salesName(r, c));
        m.put("referredNo", c.no);
        m.put("remark", c.remark);
        m.put("followRemarks", c.remarks);
        m.put("alloted", c.salesmanId != null);
        details(m, c);
        return m;
    }

    static Object promotionDetail(Req r) {
        State.Clue c = visibleClue(r, "PROMOTION", r.param("id"));
        State.Style style = r.state.style(c.carStylingId);
        Map<String, Object> m = new LinkedHashMap<>();
        car(r, m, style);
        m.put("carSeriesName", r.state.seriesOf(style).seriesName);
        m.put("carBrandName", r.state.brandOf(style).brandName);
        m.put("clueId", c.id);
        m.put("clueNo", c.no);
        m.put("userMobile", c.mobile);
        m.put("salesName", salesName(r, c));
        m.put("remarks", c.remarks);
        m.put("allotFlag", c.salesmanId != null);
        details(m, c);
        return m;
    }

    /** assignStatus "3" pending, "5" voided, "6" reviewed (ordered). */
    static Object reservationDetail(Req r) {
        State.Clue c = visibleClue(r, "RESERVATION", r.param("id"));
        State.Style style = r.state.style(c.carStylingId);
        Map<String, Object> m = new LinkedHashMap<>();
        car(r, m, style);
        m.put("carSeriesname", r.state.seriesOf(style).seriesName);
        m.put("id", c.id);
        m.put("applyNo", c.no);
        m.put("userName", c.name);
        m.put("mobile", c.mobile);
        m.put("lookingCarDate", c.lookingCarDate);
        m.put("remark", c.remark);
        m.put("dateServiceNote", c.dateCreated);
        m.put("dateSubscribe", c.dateCreated);
        m.put("dateAllot", c.dateAllot);
        m.put("dateUpdated", c.dateUpdated == null ? c.dateCreated : c.dateUpdated);
        m.put("assignStatus", c.status.equals(PENDING) ? "3" : c.status.equals(ABOLISHED) ? "5" : "6");
        m.put("allotFlag", c.salesmanId != null);
        m.put("allotCarDealerId", c.salesmanId);
        m.put("allotCarDealerName", salesName(r, c));
        m.put("abolishReason", c.abolishReason);
        m.put("orderNo", c.orderNo);
        m.put("clueRemarks", c.remarks);
        return m;
    }

    private static void car(Req r, Map<String, Object> m, State.Style style) {
        m.put("carStylingId", style.styleId);
        m.put("carStylingName", style.styleName);
        m.put("guidePrice", style.guidePrice);
        m.put("image", r.url(style.image));
    }

    private static void details(Map<String, Object> m, State.Clue c) {
        m.put("status", c.status);
        m.put("statusName", c.status.equals(PENDING) ? "待跟进" : c.status.equals(ABOLISHED) ? "已作废" : "已审核");
        m.put("higherCanEdit", c.status.equals(PENDING));
        m.put("dateCreated", c.dateCreated);
        m.put("dateAllot", c.dateAllot);
        m.put("dateOrder", c.dateOrder);
        m.put("dateAbolish", c.dateAbolish);
        m.put("abolishReason", c.abolishReason);
        m.put("orderNo", c.orderNo);
    }

    /** Leader only: {clueId, code | dealerUserId} gives a pending clue to one of the store's salesmen. */
    static Object allot(Req r, String kind, String salesmanId) {
        State.Dealer d = r.dealer();
        if (!d.isLeader) throw new ApiError(403, "只有店长可以分配线索");
        State.Clue c = visibleClue(r, kind, r.str("clueId"));
        if (c.salesmanId != null) throw ApiError.badRequest("该线索已分配");
        if (!c.status.equals(PENDING)) throw ApiError.badRequest("只能分配待跟进的线索");
        State.Dealer s = r.state.dealers.get(salesmanId);
        if (s == null || !s.isSalesMan || s.locked || !s.storeId.equals(d.storeId)) throw ApiError.badRequest("请选择门店的销售员");
        c.salesmanId = s.dealerUserId;
        c.dateAllot = Util.now();
        return "";
    }

    /** {clueId, remark}: a follow-up remark on a pending clue. */
    static Object remark(Req r, String kind) {
        State.Clue c = pendingClue(r, kind, r.str("clueId"));
        if (r.str("remark").isEmpty()) throw ApiError.badRequest("请输入跟进备注");
        State.Remark remark = new State.Remark();
        remark.remark = r.str("remark");
        remark.dateCreated = Util.now();
        c.remarks.add(0, remark);
        return "";
    }

    /** {clueType: AGENT | PLATFORM (promotion and platform clues), clueId, abolishReason}: voids a pending clue. */
    static Object abolish(Req r) {
        State.Clue c = r.state.clue(r.str("clueId"));
        String type = r.str("clueType");
        if (c == null || !type.equals(c.kind.equals("AGENT") ? "AGENT" : "PLATFORM")) throw new ApiError(404, "线索不存在");
        pendingClue(r, c.kind, c.id);
        if (r.str("abolishReason").isEmpty()) throw ApiError.badRequest("请输入作废原因");
        c.status = ABOLISHED;
        c.abolishReason = r.str("abolishReason");
        c.dateAbolish = c.dateUpdated = Util.now();
        return "";
    }

    private static State.Clue visibleClue(Req r, String kind, String id) {
        State.Clue c = r.state.clue(id);
        if (c == null || !c.kind.equals(kind) || !OrderApi.visible(r.dealer(), c.storeId, c.salesmanId)) throw new ApiError(404, "线索不存在");
        return c;
    }

    static State.Clue pendingClue(Req r, String kind, String id) {
        State.Clue c = visibleClue(r, kind, id);
        if (!c.status.equals(PENDING)) throw ApiError.badRequest("该线索已处理");
        return c;
    }

    private static String salesName(Req r, State.Clue c) {
        State.Dealer s = c.salesmanId == null ? null : r.state.dealers.get(c.salesmanId);
        return s == null ? "" : s.name;
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
