// Stand-in for the app's back end (the real server can't be had): the "me" tab — the dealer's
// summary and profile changes, bank card, the agencies and brokers the dealer recruited with their
// sales and recommendations, sales reports and incomes, the store's show-car applications.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MeApi {
    private MeApi() {}

    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(Router r) {
        r.add("GET /dealer/preview", MeApi::preview);
        r.add("PUT /dealer/upInfo", MeApi::updateInfo);
        r.add("GET /pay/getidcodeno", r2 -> DealerApi.nz(r2.dealer().idCardNo));
        r.add("POST /pay/activationcard", MeApi::bindBankCard);
        r.add("GET /dealer/shareAgencyInfo", MeApi::recruitAgencyInfo);
        r.add("GET /dealer/listMyAgencyInfo", MeApi::agencies);
        r.add("GET /dealer/getMyAgencySalesInfo/{id}", MeApi::agencySales);
        r.add("GET /dealer/myAgent", MeApi::brokers);
        r.add("GET /dealer/agent/getInviteUserList/{agentId}", MeApi::brokerClues);
        r.add("GET /dealer/league/loan/order/report/sales", MeApi::salesReport);
        r.add("GET /dealer/agency/loan/order/report/sales", MeApi::salesReport);
        r.add("GET /dealer/league/loan/order/report/sales/detail", MeApi::salesDetail);
        r.add("GET /dealer/agency/loan/order/report/sales/detail", MeApi::salesDetail);
        r.add("GET /carDealerShow/listByDealerId/{pageNum}/{pageSize}", MeApi::showCars);
        r.add("GET /carDealerShow/detailById/{id}", MeApi::showCarDetail);
        r.add("PUT /carDealerShow/cancel", MeApi::cancelShowCar);
        r.add("GET /carDealerShow/qrcode/{id}", MeApi::showCarQrCode);
    }

    /** TOKEN -> dealer/info plus countAgency and countAgent (brokers). */
    @SuppressWarnings("unchecked")
    static Object preview(Req r) {
        State.Dealer d = r.dealer();
        Map<String, Object> m = (Map<String, Object>) DealerApi.info(r);
        m.put("countAgency", myAgencies(r, d).size());
        m.put("countAgent", myBrokers(r, d).size());
        return m;
    }

    /** {contact} (11 digits) and/or {headImage} (an address) -> data "". */
    static Object updateInfo(Req r) {
        State.Dealer d = r.dealer();
        if (!r.body().has("contact") && !r.body().has("headImage")) throw ApiError.badRequest("没有要修改的信息");
        if (r.body().has("contact") && !Util.isMobile(r.str("contact"))) throw ApiError.badRequest("请输入正确的联系方式");
        if (r.body().has("headImage") && r.str("headImage").isEmpty()) throw ApiError.badRequest("头像地址为空");
        if (r.body().has("contact")) d.contact = r.str("contact");
        if (r.body().has("headImage")) d.headImage = r.str("headImage");
        return "";
    }

    /** {bankCardNo}: 12 to 19 digits, bound in place of the old card -> data "". */
    static Object bindBankCard(Req r) {
        State.Dealer d = r.dealer();
        String no = r.str("bankCardNo");
        if (!no.matches("\\d{12,19}")) throw ApiError.badRequest("请输入正确的银行卡号");
        d.bankCardNo = no;
        return "";
    }

    static Object recruitAgencyInfo(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("countAgency", String.valueOf(myAgencies(r, r.dealer()).size()));
        return m;
    }

    /** ?pageNum (from 1) &pageSize -> {total, records: [{dealerId, leadName, headImage, mobile, dateInfo, salesVolume}]}. */
    static Object agencies(Req r) {
        List<Object> records = new ArrayList<>();
        for (State.Dealer a : myAgencies(r, r.dealer())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dealerId", a.dealerUserId);
            m.put("leadName", a.name);
            m.put("headImage", r.url(a.headImage));
            m.put("mobile", a.mobile);
            m.put("dateInfo", a.dateCreated.substring(0, 10));
            m.put("salesVolume", String.valueOf(salesOf(r, a.dealerUserId).size()));
            records.add(m);
        }
        return page(records, intQuery(r, "pageNum", 1), intQuery(r, "pageSize", 20));
    }

    /** {id}: one of the dealer's agencies; ?pageNum&pageSize -> {total, records: [AgentSaleRecords.Record]}. */
    static Object agencySales(Req r) {
        String id = r.param("id");
        if (myAgencies(r, r.dealer()).stream().noneMatch(a -> a.dealerUserId.equals(id))) throw new ApiError(404, "代理商不存在");
        List<Object> records = new ArrayList<>();
        for (State.AgencySale s : salesOf(r, id)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderNo", s.orderNo);
            m.put("brandSeriesName", s.brandSeriesName);
            m.put("stylingName", s.stylingName);
            m.put("contractAmount", s.contractAmount);
            m.put("image", r.url(s.image));
            m.put("dateInfo", s.dateInfo);
            m.put("saleRebate", s.saleRebate);
            m.put("saleRebateName", s.saleRebateName);
            m.put("guidePrice", s.guidePrice);
            m.put("orderSkuId", s.orderSkuId);
            records.add(m);
        }
        return page(records, intQuery(r, "pageNum", 1), intQuery(r, "pageSize", 20));
    }

    /** -> [{id, name, headImage, mobile, dateReferred, inviteUserCount}]. */
    static Object brokers(Req r) {
        List<Object> out = new ArrayList<>();
        for (State.Broker b : myBrokers(r, r.dealer())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("name", b.name);
            m.put("headImage", r.url(b.headImage));
            m.put("mobile", b.mobile);
            m.put("dateReferred", b.dateReferred);
            m.put("inviteUserCount", String.valueOf(cluesOf(r, b.id).size()));
            out.add(m);
        }
        return out;
    }

    /** {agentId}: one of the dealer's brokers -> his clues, newest first: [{id, name, mobile, dateReferrer, status}]. */
    static Object brokerClues(Req r) {
        String id = r.param("agentId");
        if (myBrokers(r, r.dealer()).stream().noneMatch(b -> b.id.equals(id))) throw new ApiError(404, "经纪人不存在");
        List<State.Clue> clues = cluesOf(r, id);
        clues.sort((a, b) -> b.dateCreated.compareTo(a.dateCreated));
        List<Object> out = new ArrayList<>();
        for (State.Clue c : clues) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("name", c.name);
            m.put("mobile", c.mobile);
            m.put("dateReferrer", c.dateCreated);
            m.put("status", c.status);
            out.add(m);
        }
        return out;
    }

    /** Period (month&year, or beginDate&endDate) -> SalesReport of the dealer's incomes in it. */
    static Object salesReport(Req r) {
        double total = 0, rebate = 0, service = 0, extract = 0;
        Set<String> orders = new HashSet<>(), delivered = new HashSet<>(), agency = new HashSet<>(), broker = new HashSet<>();
        for (State.SalesIncome i : incomes(r)) {
            total += i.incomeAmount;
            if (i.incomeType.equals("REBATE")) rebate += i.incomeAmount;
            if (i.incomeType.equals("SERVICE")) service += i.incomeAmount;
            if (i.incomeType.equals("EXTRACT")) extract += i.incomeAmount;
            orders.add(i.orderNo);
            if (i.delivered) delivered.add(i.orderNo);
            if (i.source.equals("AGENCY")) agency.add(i.orderNo);
            if (i.source.equals("BROKER")) broker.add(i.orderNo);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalIncome", ApplyForCarApi.money(total));
        m.put("totalRebateIncome", ApplyForCarApi.money(rebate));
        m.put("totalServiceIncome", ApplyForCarApi.money(service));
        m.put("totalExtractIncome", ApplyForCarApi.money(extract));
        m.put("orderCount", String.valueOf(orders.size()));
        m.put("deliverOrderCount", String.valueOf(delivered.size()));
        m.put("proxyOrderCount", String.valueOf(agency.size()));
        m.put("agentOrderCount", String.valueOf(broker.size()));
        return m;
    }

    /** Same period -> [SalesRecord]; serverTime is the income's time, incomeDate the pattern the app shows it with. */
    static Object salesDetail(Req r) {
        List<Object> out = new ArrayList<>();
        for (State.SalesIncome i : incomes(r)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("image", r.url(i.image));
            m.put("carSeriesName", i.carSeriesName);
            m.put("incomeType", i.incomeName);
            m.put("incomeAmount", ApplyForCarApi.money(i.incomeAmount));
            m.put("serverTime", incomeTime(i));
            m.put("incomeDate", "yyyy-MM-dd");
            out.add(m);
        }
        return out;
    }

    /** {pageNum}/{pageSize}, ?status ("" or absent: all) -> {records: [{id, image, carSeriesName, name, guidePrice, statusName}]} of the store. */
    static Object showCars(Req r) {
        State.Dealer d = r.dealer();
        String status = r.query("status") == null ? "" : r.query("status");
        List<Object> records = new ArrayList<>();
        for (State.ShowCar c : r.state.showCars) {
            if (!c.storeId.equals(d.storeId) || "ORDER".equals(c.type) || !(status.isEmpty() || status.equals(c.status))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("image", r.url(c.image));
            m.put("carSeriesName", c.carSeriesName);
            m.put("name", c.name);
            m.put("guidePrice", c.guidePrice);
            m.put("statusName", statusName(c.status));
            records.add(m);
        }
        return ApplyForCarApi.map("records", new ArrayList<>(Util.page(records, Integer.parseInt(r.param("pageNum")), Integer.parseInt(r.param("pageSize")))));
    }

    static Object showCarDetail(Req r) {
        State.ShowCar c = showCar(r, r.param("id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("applyNo", c.applyNo);
        m.put("dealerStoreName", r.dealer().storeName);
        m.put("carBrandName", c.carBrandName);
        m.put("carSeriesName", c.carSeriesName);
        m.put("carStylingId", c.carStylingId);
        m.put("name", c.name);
        m.put("color", c.color);
        m.put("image", r.url(c.image));
        m.put("guidePrice", c.guidePrice);
        m.put("status", c.status);
        m.put("statusName", statusName(c.status));
        m.put("dateApply", c.dateApply);
        m.put("dateSign", c.dateSign);
        m.put("dateCanceled", c.dateCanceled);
        m.put("cancelBtnShow", c.status.equals("COMMITED"));
        return m;
    }

    /** {dispatchId}: an application (a show car's, or an order's dispatch) still waiting for review -> CANCELED. */
    static Object cancelShowCar(Req r) {
        State.ShowCar c = showCar(r, r.str("dispatchId"));
        if (!c.status.equals("COMMITED")) throw ApiError.badRequest("该申请当前不能取消");
        c.status = "CANCELED";
        c.dateCanceled = Util.now();
        if ("ORDER".equals(c.type)) OrderApi.dispatchCancelled(r, c);
        return "";
    }

    /** A received show car -> the text of its verification QR code. */
    static Object showCarQrCode(Req r) {
        State.ShowCar c = showCar(r, r.param("id"));
        if (!c.status.equals("RECEIVED")) throw ApiError.badRequest("展车尚未收货");
        return "SHOWCAR:" + c.id + ":" + Util.randomHex(8);
    }

    // ---- helpers ----

    private static List<State.Dealer> myAgencies(Req r, State.Dealer d) {
        List<State.Dealer> out = new ArrayList<>();
        for (State.Dealer a : r.state.dealers.values()) if (d.dealerUserId.equals(a.parentId)) out.add(a);
        return out;
    }

    private static List<State.AgencySale> salesOf(Req r, String agencyId) {
        List<State.AgencySale> out = new ArrayList<>();
        for (State.AgencySale s : r.state.agencySales) if (s.agencyId.equals(agencyId)) out.add(s);
        return out;
    }

    private static List<State.Broker> myBrokers(Req r, State.Dealer d) {
        List<State.Broker> out = new ArrayList<>();
        for (State.Broker b : r.state.brokers) if (b.dealerUserId.equals(d.dealerUserId)) out.add(b);
        return out;
    }

    private static List<State.Clue> cluesOf(Req r, String brokerId) {
        List<State.Clue> out = new ArrayList<>();
        for (State.Clue c : r.state.clues) if (c.kind.equals("AGENT") && brokerId.equals(c.agentId)) out.add(c);
        return out;
    }

    /** The dealer's incomes in the period of the query; 400 without one. */
    private static List<State.SalesIncome> incomes(Req r) {
        State.Dealer d = r.dealer();
        long from, to;
        try {
            if (r.query("month") != null && r.query("year") != null) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(Integer.parseInt(r.query("year")), Integer.parseInt(r.query("month")) - 1, 1);
                from = c.getTimeInMillis();
                c.add(Calendar.MONTH, 1);
                to = c.getTimeInMillis() - 1;
            } else if (r.query("beginDate") != null && r.query("endDate") != null) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                from = f.parse(r.query("beginDate")).getTime();
                to = f.parse(r.query("endDate")).getTime();
            } else {
                throw ApiError.badRequest("请选择统计时间");
            }
        } catch (NumberFormatException | ParseException e) {
            throw ApiError.badRequest("统计时间格式错误");
        }
        List<State.SalesIncome> out = new ArrayList<>();
        for (State.SalesIncome i : r.state.salesIncomes) {
            long t = incomeTime(i);
            if (i.dealerUserId.equals(d.dealerUserId) && t >= from && t <= to) out.add(i);
        }
        return out;
    }

    /** Today's date at noon, daysAgo days back. */
    private static long incomeTime(State.SalesIncome i) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.add(Calendar.DAY_OF_MONTH, -i.daysAgo);
        return c.getTimeInMillis();
    }

    private static State.ShowCar showCar(Req r, String id) {
        State.Dealer d = r.dealer();
        for (State.ShowCar c : r.state.showCars) if (c.id.equals(id) && c.storeId.equals(d.storeId)) return c;
        throw new ApiError(404, "展车申请不存在");
    }

    private static String statusName(String status) {
        switch (status) {
            case "COMMITED": return "待审核";
            case "DISPATCH": return "待发车";
            case "DELIVERY": return "待收货";
            case "RECEIVED": return "已收货";
            case "SELLED": return "已售出";
            case "REJECT": return "已拒绝";
            default: return "已取消";
        }
    }

    /** {total, records} of page pageNum (from 1). */
    private static Map<String, Object> page(List<Object> all, int pageNum, int pageSize) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", all.size());
        m.put("records", new ArrayList<>(Util.page(all, pageNum, pageSize)));
        return m;
    }

    private static int intQuery(Req r, String name, int fallback) {
        try {
            return r.query(name) == null ? fallback : Integer.parseInt(r.query(name));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("分页参数错误");
        }
    }
}
