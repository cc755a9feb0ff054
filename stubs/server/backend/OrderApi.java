// Stand-in for the app's back end (the real server can't be had): purchase (loan) orders — the
// store's orders by status and page or by customer, one order's detail and progress, and the
// dealer's actions on them (cancel, delete, ask the platform to dispatch a car: a ShowCar of type
// ORDER, which ShowCarApplyApi's route creates and MeApi's cancel withdraws).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {
    private OrderApi() {}

    static void register(Router r) {
        r.add("GET /dealer/loan/order/list", OrderApi::list);
        r.add("GET /dealer/loan/order/{orderNo}", OrderApi::detail);
        r.add("GET /dealer/loan/order/{orderNo}/progress", OrderApi::progress);
        r.add("PUT /dealer/loan/order/{orderNo}/close", OrderApi::close);
        r.add("DELETE /dealer/loan/order/{orderNo}", OrderApi::delete);
        r.add("GET /web/dispatch/{page}", CommonApi::webPage);
    }

    /**
     * TOKEN; ?orderStatus ("" or absent: all) &keyword (part of the customer's name or mobile
     * number; absent: any) &pageNumber (from 1) &pageSize -> {records: [OrderRecord]}, newest first.
     */
    static Object list(Req r) {
        State.Dealer d = r.dealer();
        String status = r.query("orderStatus") == null ? "" : r.query("orderStatus");
        String keyword = r.query("keyword");
        List<State.Order> mine = new ArrayList<>();
        for (State.Order o : r.state.orders) {
            if (visible(d, o.storeId, o.dealerUserId) && (status.isEmpty() || status.equals(o.orderStatus))
                    && (keyword == null || o.customerInfo.name.contains(keyword) || o.customerInfo.phone.contains(keyword))) {
                mine.add(0, o);
            }
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (State.Order o : page(r, mine)) {
            Map<String, Object> m = car(r, o);
            m.put("orderNo", o.orderNo);
            m.put("userName", o.customerInfo.name);
            m.put("userPhone", o.customerInfo.phone);
            putStatus(r, m, o);
            records.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", records);
        return data;
    }

    /** TOKEN -> OrderDetail. */
    static Object detail(Req r) {
        State.Order o = order(r);
        Map<String, Object> m = car(r, o);
        m.put("orderNo", o.orderNo);
        m.put("dateCreated", o.dateCreated);
        m.put("advancePayment", o.advancePayment);
        m.put("monthlyPayment", o.monthlyPayment);
        m.put("periods", o.periods);
        m.put("servicePrice", o.servicePrice);
        m.put("rebate", o.rebate);
        m.put("extraReward", o.extraReward);
        m.put("carType", o.carType);
        m.put("userSource", o.userSource);
        m.put("carRegisteredCityName", o.carRegisteredCityName);
        m.put("customerInfo", o.customerInfo);
        m.put("orderDeliveryRemark", o.orderDeliveryRemark);
        m.put("hasDeliveryContractFlag", o.hasDeliveryContractFlag);
        m.put("pickupCarUrl", o.hasDeliveryContractFlag ? r.url("/web/pickup.html?orderNo=" + o.orderNo) : "");
        putStatus(r, m, o);
        return m;
    }

    /** TOKEN -> [{time, content}], oldest first. */
    static Object progress(Req r) {
        return order(r).progress;
    }

    /** TOKEN; the dealer cancels an order waiting for the customer's down payment (AUDITED). */
    static Object close(Req r) {
        State.Order o = order(r);
        if (!"AUDITED".equals(o.orderStatus)) throw ApiError.badRequest("该订单当前不能取消");
        o.orderStatus = "CLOSED_DEALER";
        step(o.progress, "车商取消订单");
        return "";
    }

    /** TOKEN; a store leader deletes a closed or failed order. */
    static Object delete(Req r) {
        State.Order o = order(r);
        checkDeletable(r, o.orderStatus);
        r.state.orders.remove(o);
        return "";
    }

    /**
     * TOKEN; {orderNo}: a paid order not yet handed over and with no dispatch asks the platform for a
     * car: a dispatch of type ORDER, waiting for review (COMMITED). Its id is the new dispatchId.
     */
    static Object applyDispatch(Req r) {
        State.Order o = order(r, r.str("orderNo"));
        if (!"PAID".equals(o.orderStatus) || o.orderDeliveryStatus != null || o.dispatch) {
            throw ApiError.badRequest("该订单当前不能申请调车");
        }
        State.ShowCar car = ShowCarApplyApi.newCar(r, ShowCarApplyApi.style(r, o.carStylingId), o.carColor);
        car.type = "ORDER";
        car.orderNo = o.orderNo;
        o.dispatch = true;
        o.dispatchId = car.id;
        step(o.progress, "门店申请平台调车");
        return car.id;
    }

    /** The order's dispatch request (COMMITED, the car a ShowCar of type ORDER) was withdrawn. */
    static void dispatchCancelled(Req r, State.ShowCar car) {
        State.Order o = order(r, car.orderNo);
        o.dispatch = false;
        step(o.progress, "门店取消调车申请");
    }

    /** Only a store leader deletes an order, and only a closed or failed one. */
    static void checkDeletable(Req r, String status) {
        if (!r.dealer().isLeader) throw ApiError.badRequest("只有店长可以删除订单");
        if (!status.startsWith("CLOSED_") && !status.startsWith("FAIL_USER_")) throw ApiError.badRequest("该订单当前不能删除");
    }

    /** A leader sees the store's orders, a salesman those he sold. */
    static boolean visible(State.Dealer d, String storeId, String seller) {
        return d.storeId.equals(storeId) && (d.isLeader || d.dealerUserId.equals(seller));
    }

    private static State.Order order(Req r) {
        return order(r, r.param("orderNo"));
    }

    /** The order, if the dealer sees it; 404 otherwise. */
    static State.Order order(Req r, String orderNo) {
        State.Dealer d = r.dealer();
        for (State.Order o : r.state.orders) {
            if (o.orderNo.equals(orderNo) && visible(d, o.storeId, o.dealerUserId)) return o;
        }
        throw new ApiError(404, "订单不存在");
    }

    /** The car of the order, from its style in the catalogue: names, image and guide price (万). */
    private static Map<String, Object> car(Req r, State.Order o) {
        State.Style t = r.state.style(o.carStylingId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("carBrandName", r.state.brandOf(t).brandName);
        m.put("carSeriesName", r.state.seriesOf(t).seriesName);
        m.put("carStylingName", t.styleName);
        m.put("carImage", r.url(t.image));
        m.put("carPrice", t.guidePrice);
        m.put("carColor", o.carColor);
        return m;
    }

    private static void putStatus(Req r, Map<String, Object> m, State.Order o) {
        m.put("orderStatus", o.orderStatus);
        m.put("dispatch", o.dispatch);
        m.put("dispatchId", o.dispatchId);
        m.put("dispatchStatus", dispatchStatus(r, o));
        m.put("orderDeliveryStatus", o.orderDeliveryStatus);
    }

    /** The status of the order's dispatched car (its ShowCar of type ORDER), or null without one. */
    static String dispatchStatus(Req r, State.Order o) {
        for (State.ShowCar c : r.state.showCars) if (c.id.equals(o.dispatchId)) return c.status;
        return null;
    }

    /** A step of an order's progress, now. */
    static void step(List<State.Progress> progress, String content) {
        State.Progress p = new State.Progress();
        p.time = Util.now();
        p.content = content;
        progress.add(p);
    }

    /** The slice of a list that ?pageNumber (from 1) and ?pageSize (20 when not given) ask for. */
    static <T> List<T> page(Req r, List<T> all) {
        return Util.page(all, intQuery(r, "pageNumber", 1), intQuery(r, "pageSize", 20));
    }

    private static int intQuery(Req r, String name, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(r.query(name)));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
