// Stand-in for the app's back end (the real server can't be had): selling a platform car — the
// car catalogue (brands, series, styles, colours), a style's finance offer and stock, the show-car
// count check, the purchase application with the QR code the customer scans, the poster and the
// customer service. The series paths (/userloan/carseries, /userloan/carstyling) are a guess: the
// app names none.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApplyForCarApi {
    private ApplyForCarApi() {}

    static void register(Router r) {
        r.add("GET /carmall/brands", q -> brands(q, q.state.brands));
        r.add("GET /carDealerShow/brands", q -> brands(q, q.state.brands));
        r.add("GET /userloan/carbrand/country/{country}", q -> Collections.singletonMap("brands", brands(q, q.state.brands)));
        r.add("GET /userloan/carseries/{brandId}", ApplyForCarApi::series);
        r.add("GET /userloan/carstyling/{seriesId}", ApplyForCarApi::seriesStyles);
        r.add("GET /carmall/styles/{brandId}", ApplyForCarApi::styles);
        r.add("GET /carDealerShow/styles/{brandId}", ApplyForCarApi::styles);
        r.add("GET /carDealerShow/apply/info/color/{carStylingId}", q -> style(q.state.brands, q.param("carStylingId")).colors);
        r.add("GET /carDealerShow/apply/{carStylingId}", ApplyForCarApi::offer);
        r.add("GET /stock/getCountPlatformCar", q -> stock(q, style(q.state.brands, q.query("carStylingId")), q.query("color")));
        r.add("GET /carmall/count/car/stockAndShowCarr", ApplyForCarApi::stockAndShowCars);
        r.add("GET /dealer/carDealerShow/checkApplyShowCarNum", ApplyForCarApi::checkShowCarNum);
        r.add("POST /dealerPromotionClue/qrcode", ApplyForCarApi::purchaseApplication);
        r.add("GET /dealerPromotionClue/generatePoster/{carStylingId}", ApplyForCarApi::poster);
    }

    /** TOKEN -> [CarBrandBean {id, name, logo, firstLetter}] of the catalogue, ordered by firstLetter for the A–Z list. */
    static List<Map<String, Object>> brands(Req r, List<State.Brand> catalogue) {
        r.dealer();
        List<State.Brand> sorted = new ArrayList<>(catalogue);
        sorted.sort(Comparator.comparing(b -> b.firstLetter));
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Brand b : sorted) out.add(map("id", b.brandId, "name", b.brandName, "logo", r.url(b.logo), "firstLetter", b.firstLetter));
        return out;
    }

    /** TOKEN -> [CarSeriesBean {id, name, logo, price (range in 万)}]. */
    static Object series(Req r) {
        r.dealer();
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Series s : seriesOf(r.state.brands, r.param("brandId"))) {
            List<Double> prices = new ArrayList<>();
            for (State.Style t : s.styles) prices.add(Double.parseDouble(t.guidePrice));
            out.add(map("id", s.seriesId, "name", s.seriesName, "logo", r.url(s.logo),
                    "price", Collections.min(prices) + "-" + Collections.max(prices) + "万"));
        }
        return out;
    }

    /** TOKEN -> [CarSeriesStyleBean {id, stylingName, price (万)}]. */
    static Object seriesStyles(Req r) {
        r.dealer();
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Style t : series(r.state.brands, r.param("seriesId")).styles) {
            out.add(map("id", t.styleId, "stylingName", t.styleName, "price", t.guidePrice));
        }
        return out;
    }

    /** TOKEN -> [CarModelInfo {id, name, guidePrice, carSeriesName, image}] of the brand. */
    static Object styles(Req r) {
        r.dealer();
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Series s : seriesOf(r.state.brands, r.param("brandId"))) {
            for (State.Style t : s.styles) {
                out.add(map("id", t.styleId, "name", t.styleName, "guidePrice", t.guidePrice,
                        "carSeriesName", s.seriesName, "image", r.url(t.image)));
            }
        }
        return out;
    }

    /** TOKEN, ?color -> ShowCarInfo: the style and the platform's finance offer on its guide price. */
    static Object offer(Req r) {
        r.dealer();
        State.Style t = style(r.state.brands, r.param("carStylingId"));
        State.CarOffer o = r.state.carOffer;
        double price = Double.parseDouble(t.guidePrice) * 10000;
        double firstAdvance = price * o.firstAdvanceRate;
        Map<String, Object> m = map("carStylingId", t.styleId, "name", t.styleName, "image", r.url(t.image),
                "guidePrice", t.guidePrice, "advancePayment", money(price * o.advanceRate), "monthlyPayment", money(monthly(o, price)),
                "periods", String.valueOf(o.periods), "rebate", money(price * o.rebateRate), "extraReward", o.extraReward,
                "servicePrice", o.servicePrice, "showFirstBalanceProject", true, "firstAdvancePayment", money(firstAdvance),
                "balancePayment", money(price - firstAdvance), "countPlatformCar", stock(r, t, r.query("color")));
        State.Series s = seriesOf(r.state.brands, t);
        State.Brand b = brandOf(r.state.brands, s);
        m.putAll(map("carBrandId", b.brandId, "carBrandName", b.brandName, "carSeriesName", s.seriesName));
        return m;
    }

    /** TOKEN, ?carStylingId&color -> {countStock, countShowCar (the store's received show cars of the style)}. */
    static Object stockAndShowCars(Req r) {
        State.Dealer d = r.dealer();
        State.Style t = style(r.state.brands, r.query("carStylingId"));
        int showCars = 0;
        for (State.ShowCar c : r.state.showCars) {
            if (held(c, d) && t.styleId.equals(c.carStylingId) && c.status.equals("RECEIVED")) showCars++;
        }
        return map("countStock", stock(r, t, r.query("color")), "countShowCar", showCars);
    }

    /** TOKEN -> "" while the store holds fewer show cars (not rejected, cancelled or sold) than showCarLimit; else 400. */
    static Object checkShowCarNum(Req r) {
        State.Dealer d = r.dealer();
        int held = 0;
        for (State.ShowCar c : r.state.showCars) {
            if (held(c, d) && !c.status.equals("REJECT") && !c.status.equals("CANCELED") && !c.status.equals("SELLED")) held++;
        }
        if (held >= r.state.showCarLimit) throw ApiError.badRequest("门店展车已达上限" + r.state.showCarLimit + "辆，暂不能申请");
        return "";
    }

    /**
     * TOKEN; {carStylingId, color, dispatch "1"/"0", at most one of dealerPromotionClue /
     * agentClueId / applyUserId} -> the QR code's content. The same application asked again
     * (the verification screen's refresh) keeps its code.
     */
    static Object purchaseApplication(Req r) {
        State.Dealer d = r.dealer();
        State.Style t = style(r.state.brands, r.str("carStylingId"));
        if (!t.colors.contains(r.str("color"))) throw ApiError.badRequest("请选择颜色");
        String clueKey = "";
        for (String key : new String[]{"dealerPromotionClue", "agentClueId", "applyUserId"}) {
            if (!r.str(key).isEmpty()) clueKey = key;
        }
        String clueId = r.str(clueKey);
        State.Clue clue = clueId.isEmpty() ? null : r.state.clue(clueId);
        if (!clueId.isEmpty()) ClueApi.pendingClue(r, clue == null ? "" : clue.kind, clueId);
        boolean dispatch = r.str("dispatch").equals("1");
        for (State.PurchaseApplication a : r.state.purchaseApplications) {
            if (a.dealerUserId.equals(d.dealerUserId) && a.carStylingId.equals(t.styleId) && a.color.equals(r.str("color"))
                    && a.dispatch == dispatch && a.clueKey.equals(clueKey) && a.clueId.equals(r.str(clueKey))) {
                return a.qrCode;
            }
        }
        State.PurchaseApplication a = new State.PurchaseApplication();
        a.applyNo = String.format("PA%04d", r.state.nextPurchaseNo++);
        a.dealerUserId = d.dealerUserId;
        a.storeId = d.storeId;
        a.carStylingId = t.styleId;
        a.color = r.str("color");
        a.dispatch = dispatch;
        a.clueKey = clueKey;
        a.clueId = r.str(clueKey);
        a.dateCreated = Util.now();
        a.qrCode = r.url("/web/promote.html?dealerUserId=" + d.dealerUserId + "&applyNo=" + a.applyNo);
        r.state.purchaseApplications.add(a);
        r.state.orders.add(order(r, d, t, a, clue));
        return a.qrCode;
    }

    /** The purchase order an application opens (CREATED), for the clue's customer when it names one. */
    private static State.Order order(Req r, State.Dealer d, State.Style t, State.PurchaseApplication a, State.Clue clue) {
        State.CarOffer offer = r.state.carOffer;
        double price = Double.parseDouble(t.guidePrice) * 10000;
        State.Order o = new State.Order();
        o.orderNo = String.format("PO%s%04d", a.dateCreated.substring(0, 10).replace("-", ""), r.state.nextOrderNo++);
        o.storeId = d.storeId;
        o.dealerUserId = d.dealerUserId;
        o.carStylingId = t.styleId;
        o.carColor = a.color;
        o.orderStatus = "CREATED";
        o.dateCreated = a.dateCreated;
        o.advancePayment = money(price * offer.advanceRate);
        o.monthlyPayment = money(monthly(offer, price));
        o.periods = String.valueOf(offer.periods);
        o.servicePrice = offer.servicePrice;
        o.rebate = money(price * offer.rebateRate);
        o.extraReward = offer.extraReward;
        o.carType = "SELF";
        o.userSource = clue == null || clue.kind.equals("PROMOTION") ? "DEALER" : clue.kind.equals("AGENT") ? "AGENT" : "PLATFORM";
        o.dispatch = a.dispatch;
        o.customerInfo = new State.Customer();
        if (clue != null) {
            o.customerInfo.name = clue.name;
            o.customerInfo.phone = clue.mobile;
        }
        OrderApi.step(o.progress, "门店生成购车申请码");
        return o;
    }

    /** TOKEN -> CarPosterInfo: a 320x320 poster image with a 100x100 box for the QR code of jumpUrl. */
    static Object poster(Req r) {
        State.Dealer d = r.dealer();
        State.Style t = style(r.state.brands, r.param("carStylingId"));
        return map("carStylingId", t.styleId, "dealerUserId", d.dealerUserId, "timestamp", System.currentTimeMillis(),
                "image", r.url("/web/img/poster-" + t.styleId + ".png"), "relativeX", 210, "relativeY", 210, "qrX", 100, "qrY", 100,
                "jumpUrl", r.url("/web/promote.html?dealerUserId=" + d.dealerUserId + "&carStylingId=" + t.styleId));
    }

    /** The offer's monthly payment on a price: what is left after the advance, with its interest, over its periods. */
    private static double monthly(State.CarOffer o, double price) {
        return (price - price * o.advanceRate) * (1 + o.annualRate * o.periods / 12) / o.periods;
    }

    /** A show car of the dealer's store (not an order's dispatched car). */
    private static boolean held(State.ShowCar c, State.Dealer d) {
        return c.storeId.equals(d.storeId) && !"ORDER".equals(c.type);
    }

    /** Cars of the style in stock, of one colour or (no colour) of all. */
    static int stock(Req r, State.Style t, String color) {
        int count = 0;
        for (Map.Entry<String, Integer> e : r.state.platformStock.getOrDefault(t.styleId, Collections.emptyMap()).entrySet()) {
            if (color == null || color.isEmpty() || e.getKey().equals(color)) count += e.getValue();
        }
        return count;
    }

    // ---- look-ups in a catalogue (the platform's brands or the dealer cars) ----

    static List<State.Series> seriesOf(List<State.Brand> catalogue, String brandId) {
        for (State.Brand b : catalogue) if (b.brandId.equals(brandId)) return b.series;
        return Collections.emptyList();
    }

    static State.Series series(List<State.Brand> catalogue, String seriesId) {
        for (State.Brand b : catalogue) for (State.Series s : b.series) if (s.seriesId.equals(seriesId)) return s;
        throw ApiError.badRequest("车系不存在");
    }

    static State.Series seriesOf(List<State.Brand> catalogue, State.Style t) {
        return found(State.seriesOf(catalogue, t));
    }

    static State.Brand brandOf(List<State.Brand> catalogue, State.Series s) {
        return found(State.brandOf(catalogue, s));
    }

    static State.Style style(List<State.Brand> catalogue, String styleId) {
        return found(State.style(catalogue, styleId));
    }

    /** 400 "车型不存在" for a look-up that found nothing. */
    private static <T> T found(T t) {
        if (t == null) throw ApiError.badRequest("车型不存在");
        return t;
    }

    static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
