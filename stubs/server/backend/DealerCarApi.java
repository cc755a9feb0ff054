// Stand-in for the app's back end (the real server can't be had): selling a dealer's own car — its
// catalogue (brands, series, styles), the pricing applications (apply, re-submit a returned one,
// list by status, detail), the 万元系数 coefficients and the finance scheme of a priced car, from
// which DealerCarOrderApi makes the order. The photos go through UploadApi.
// The finance scheme's request keys are a guess: the app's code names none.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class DealerCarApi {
    private DealerCarApi() {}

    private static final Map<String, Object> STATUS_NAMES = ApplyForCarApi.map("PRICING", "待定价", "PASSED", "已通过",
            "REBUTED", "已驳回", "REJECTED", "已拒绝", "ABOLISHED", "已作废");

    static void register(Router r) {
        r.add("GET /dealer/car/brand", q -> ApplyForCarApi.brands(q, q.state.dealerCarBrands));
        r.add("GET /dealer/car/series/{brandId}", DealerCarApi::series);
        r.add("GET /dealer/car/styling/{seriesId}", DealerCarApi::styles);
        r.add("POST /carmall/applyDealerCarEnquiry/apply", DealerCarApi::apply);
        r.add("PUT /carmall/applyDealerCarEnquiry/rebutCommit", DealerCarApi::resubmit);
        r.add("GET /carmall/applyDealerCarEnquiry/getListByPage", DealerCarApi::list);
        r.add("GET /carmall/applyDealerCarEnquiry/getDetail/{id}", q -> detail(q, pricing(q, q.param("id"))));
        r.add("GET /carmall/dealerCarConfDetail/getCoefficientList", q -> { q.dealer(); return q.state.coefficients; });
        r.add("POST /dealer/pledge/order/finance/scheme", DealerCarApi::financeScheme);
    }

    /** TOKEN -> [CarSeriesBean {id, name}]. */
    static Object series(Req r) {
        r.dealer();
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Series s : ApplyForCarApi.seriesOf(r.state.dealerCarBrands, r.param("brandId"))) {
            out.add(ApplyForCarApi.map("id", s.seriesId, "name", s.seriesName, "logo", r.url(s.logo)));
        }
        return out;
    }

    /** TOKEN -> [DealerCarStyle {id (the dealerCarId), picture, seriesName, stylingName, guidePrice (万)}]. */
    static Object styles(Req r) {
        r.dealer();
        List<Map<String, Object>> out = new ArrayList<>();
        State.Series s = ApplyForCarApi.series(r.state.dealerCarBrands, r.param("seriesId"));
        for (State.Style t : s.styles) {
            out.add(ApplyForCarApi.map("id", t.styleId, "picture", r.url(t.image), "seriesName", s.seriesName,
                    "stylingName", t.styleName, "guidePrice", t.guidePrice));
        }
        return out;
    }

    /** TOKEN; {dealerCarId, price, invoicePrice (yuan), carNameplateImage, carQualifiedImage, carConfigInstructionImage[]} -> the new id. */
    static Object apply(Req r) {
        State.Dealer d = r.dealer();
        State.PricingApplication a = new State.PricingApplication();
        a.dealerCarId = r.str("dealerCarId");
        style(r, a.dealerCarId);
        fill(r, a);
        a.id = "PR" + r.state.nextPricingNo++;
        a.applyNo = "DJ" + System.currentTimeMillis() / 1000 + a.id.substring(2);
        a.storeId = d.storeId;
        a.dealerUserId = d.dealerUserId;
        a.dateCreated = Util.now();
        r.state.pricingApplications.add(a);
        return a.id;
    }

    /** TOKEN; {id, price, invoicePrice, images} of a returned (REBUTED) application -> its id, PRICING again. */
    static Object resubmit(Req r) {
        State.PricingApplication a = pricing(r, r.str("id"));
        if (!a.status.equals("REBUTED")) throw ApiError.badRequest("该申请不能重新提交");
        fill(r, a);
        return a.id;
    }

    /** Checks the prices (the price at most the guide price) and the photos (uploads of this server), then keeps them. */
    private static void fill(Req r, State.PricingApplication a) {
        double guide = Double.parseDouble(style(r, a.dealerCarId).guidePrice) * 10000;
        double price = amount(r.str("price"), "申请价格");
        amount(r.str("invoicePrice"), "开票价格");
        if (price > guide) throw ApiError.badRequest("申请价格不能高于厂商指导价");
        List<String> config = new ArrayList<>();
        JsonElement images = r.body().get("carConfigInstructionImage");
        if (images != null && images.isJsonArray()) {
            for (JsonElement e : (JsonArray) images) config.add(uploaded(r, e.getAsString()));
        }
        a.carNameplateImage = uploaded(r, r.str("carNameplateImage"));
        a.carQualifiedImage = uploaded(r, r.str("carQualifiedImage"));
        a.carConfigInstructionImage = config;
        a.price = r.str("price");
        a.invoicePrice = r.str("invoicePrice");
        a.status = "PRICING";
    }

    /** TOKEN, ?pageNum (from 1)&pageSize&status ("" all) -> {records: [PricingOrderDetail]}, newest first. */
    static Object list(Req r) {
        State.Dealer d = r.dealer();
        String status = r.query("status") == null ? "" : r.query("status");
        List<Object> matching = new ArrayList<>();
        for (State.PricingApplication a : r.state.pricingApplications) {
            if (a.storeId.equals(d.storeId) && (status.isEmpty() || a.status.equals(status))) matching.add(detail(r, a));
        }
        Collections.reverse(matching);
        return ApplyForCarApi.map("records", Util.page(matching, Integer.parseInt(r.query("pageNum")), Integer.parseInt(r.query("pageSize"))), "total", matching.size());
    }

    /** PricingOrderDetail: price is the car's guide price (万), invoicePrice the applied invoice price (yuan). */
    static Map<String, Object> detail(Req r, State.PricingApplication a) {
        State.Style t = style(r, a.dealerCarId);
        Map<String, Object> m = ApplyForCarApi.map("id", a.id, "applyNo", a.applyNo, "logo", r.url(t.image),
                "name", seriesOf(r, t).seriesName, "stylingName", t.styleName, "status", a.status,
                "statusName", STATUS_NAMES.get(a.status), "price", t.guidePrice, "invoicePrice", a.invoicePrice,
                "pictures", ApplyForCarApi.map("carNameplateImage", a.carNameplateImage, "carQualifiedImage", a.carQualifiedImage,
                        "carConfigInstructionImage", a.carConfigInstructionImage),
                "dateCreated", a.dateCreated, "datePassed", a.datePassed, "dateValided", a.dateValided, "dateValidity", a.dateValidity,
                "dateRejected", a.dateRejected, "rejectReason", a.rejectReason, "dateRebuted", a.dateRebuted,
                "rebutReason", a.rebutReason, "dateAbolished", a.dateAbolished);
        m.put("brandName", ApplyForCarApi.brandOf(r.state.dealerCarBrands, seriesOf(r, t)).brandName);
        return m;
    }

    /**
     * TOKEN; {applyDealerCarEnquiryId, loanPrincipal, additionalFinancingAmount, dealerCarConfDetailId,
     * carColor, needAdvance} for a priced car -> DealerCarFinance: the loan (principal + additional,
     * at most the invoice price) plus the advance fee, paid monthly at the coefficient per 10 000 yuan.
     */
    static Object financeScheme(Req r) {
        State.PricingApplication a = pricing(r, r.str("applyDealerCarEnquiryId"));
        if (!a.status.equals("PASSED")) throw ApiError.badRequest("该车辆未定价或定价已失效");
        State.Coefficient c = null;
        for (State.Coefficient k : r.state.coefficients) if (k.dealerCarConfDetailId.equals(r.str("dealerCarConfDetailId"))) c = k;
        if (c == null) throw ApiError.badRequest("请选择万元系数");
        if (r.str("carColor").isEmpty()) throw ApiError.badRequest("请选择车辆颜色");
        int principal = (int) amount(r.str("loanPrincipal"), "贷款本金");
        int additional = (int) amount(r.str("additionalFinancingAmount"), "附加融资额");
        double invoice = Double.parseDouble(a.invoicePrice);
        if (principal + additional > invoice) throw ApiError.badRequest("贷款金额不能高于开票价");
        boolean needAdvance = r.str("needAdvance").equals("true");
        double loan = principal + additional;
        double fee = needAdvance ? loan * r.state.financeTerms.advanceFeeRate : 0;
        State.Style t = style(r, a.dealerCarId);
        State.PledgeFinance s = new State.PledgeFinance();
        s.ofsCode = String.format("OFS%04d", r.state.nextSchemeNo++);
        s.carSeriesName = seriesOf(r, t).seriesName;
        s.carStylingName = t.styleName;
        s.carColor = r.str("carColor");
        s.carImage = t.image;
        s.carPrice = t.guidePrice;
        s.invoicePrice = a.invoicePrice;
        s.loanPrincipal = String.valueOf(principal);
        s.additionalFinancingAmount = String.valueOf(additional);
        s.coefficient = c.coefficient;
        s.needAdvance = needAdvance;
        s.periods = String.valueOf(c.periods);
        s.loanAmount = ApplyForCarApi.money(loan);
        s.advanceServiceCharge = ApplyForCarApi.money(fee);
        s.advancePayment = ApplyForCarApi.money(invoice - principal);
        s.monthlyPayment = ApplyForCarApi.money((loan + fee) / 10000 * Double.parseDouble(c.coefficient));
        s.rebatePercent = r.state.financeTerms.rebatePercent;
        s.semiannualRebatePercent = r.state.financeTerms.semiannualRebatePercent;
        r.state.pledgeFinances.add(s);
        return ApplyForCarApi.map("ofsCode", s.ofsCode, "advancePayment", s.advancePayment, "monthlyPayment", s.monthlyPayment,
                "periods", s.periods, "loanAmount", s.loanAmount, "advanceServiceCharge", s.advanceServiceCharge,
                "finalLoanAmount", ApplyForCarApi.money(loan + fee), "rebatePercent", s.rebatePercent, "semiannualRebatePercent", s.semiannualRebatePercent);
    }

    /** "" for none; else the address of a file uploaded here. */
    private static String uploaded(Req r, String url) {
        if (url.isEmpty()) return "";
        if (!r.state.uploads.containsKey(url.substring(url.lastIndexOf('/') + 1))) throw ApiError.badRequest("图片未上传");
        return url;
    }

    private static double amount(String text, String what) {
        try {
            double value = Double.parseDouble(text);
            if (value > 0) return value;
        } catch (NumberFormatException ignored) {
        }
        throw ApiError.badRequest("请输入正确的" + what);
    }

    /** The dealer's store's application; 400 when there is none. */
    private static State.PricingApplication pricing(Req r, String id) {
        State.Dealer d = r.dealer();
        for (State.PricingApplication a : r.state.pricingApplications) if (a.id.equals(id) && a.storeId.equals(d.storeId)) return a;
        throw ApiError.badRequest("申请记录不存在");
    }

    private static State.Style style(Req r, String dealerCarId) {
        return ApplyForCarApi.style(r.state.dealerCarBrands, dealerCarId);
    }

    private static State.Series seriesOf(Req r, State.Style t) {
        return ApplyForCarApi.seriesOf(r.state.dealerCarBrands, t);
    }
}
