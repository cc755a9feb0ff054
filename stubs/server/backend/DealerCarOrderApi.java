// Stand-in for the app's back end (the real server can't be had): dealer-car (pledge) orders — the
// customer's credit check, the order created with its credit photos, the store's orders by status
// and page, one order's detail and progress, cancel and delete, re-sent credit photos, the archive
// of the vehicle's data and photos.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DealerCarOrderApi {
    private DealerCarOrderApi() {}

    static final List<String> CREDIT_IMAGES = Arrays.asList("idCardFrontImg", "idCardBackImg", "drivingLicenseOriginalImg",
            "drivingLicenseCopyImg", "bankCardFrontImg", "bankCardBackImg", "applicationFrontImg", "applicationBackImg");
    static final List<String> ARCHIVE_IMAGES = Arrays.asList("idCardAndNameplateImage", "manAndCarImage", "deliverListImage",
            "insurancePolicyImage", "commercialInsuranceImage", "purchaseTaxImage", "carQualifiedImage", "carNameplateImage",
            "carFrontImage", "carRegistrationImage", "purchaseInvoiceImage", "gpsCarNameplateImage", "drivingLicenseImage");

    static void register(Router r) {
        r.add("POST /risk/auth/pledgeOrder", DealerCarOrderApi::checkCredit);
        r.add("POST /dealer/pledge/order", DealerCarOrderApi::create);
        r.add("GET /dealer/pledge/order/list", DealerCarOrderApi::list);
        r.add("GET /dealer/pledge/order/{orderNo}", DealerCarOrderApi::detail);
        r.add("GET /dealer/pledge/order/{orderNo}/progress", r2 -> order(r2, r2.param("orderNo")).progress);
        r.add("PUT /dealer/pledge/order/{orderNo}/close", DealerCarOrderApi::close);
        r.add("DELETE /dealer/pledge/order/{orderNo}", DealerCarOrderApi::delete);
        r.add("GET /dealer/pledge/order/{orderNo}/credit/info", DealerCarOrderApi::creditInfo);
        r.add("POST /dealer/pledge/order/{orderNo}/credit/info", DealerCarOrderApi::editCreditInfo);
        r.add("GET /orderPledgeArchive/detail", DealerCarOrderApi::archive);
        r.add("POST /orderPledgeArchive/save", DealerCarOrderApi::saveArchive);
    }

    /** TOKEN; {name, idCardNo, bankCardNo, mobile}: the customer's data is checked; one who passes may get an order. */
    static Object checkCredit(Req r) {
        r.dealer();
        if (r.str("name").isEmpty()) throw ApiError.badRequest("请输入客户真实姓名");
        if (!r.str("idCardNo").matches("\\d{17}[\\dXx]")) throw ApiError.badRequest("身份证号格式错误");
        if (!r.str("bankCardNo").matches("\\d{12,19}")) throw ApiError.badRequest("银行卡号格式错误");
        if (!Util.isMobile(r.str("mobile"))) throw ApiError.badRequest("请输入正确的手机号");
        r.state.creditChecked.add(r.str("idCardNo").toUpperCase());
        return "";
    }

    /** TOKEN; {ofsCode, userName, idCardNo, bankCardNo, userMobile, the 8 credit photos, otherImg} -> {orderNo}. */
    static Object create(Req r) {
        State.Dealer d = r.dealer();
        State.PledgeFinance finance = finance(r, r.str("ofsCode"));
        if (finance == null) throw ApiError.badRequest("融资方案不存在");
        if (!r.state.creditChecked.contains(r.str("idCardNo").toUpperCase())) throw ApiError.badRequest("请先完成客户信审");
        State.PledgeOrder o = new State.PledgeOrder();
        o.orderNo = String.format("PL%s%04d", Util.now().substring(0, 10).replace("-", ""), r.state.nextPledgeOrderNo++);
        o.storeId = d.storeId;
        o.dealerUserId = d.dealerUserId;
        o.ofsCode = finance.ofsCode;
        o.orderStatus = "CREATED";
        o.dateCreated = Util.now();
        o.customerInfo = new State.Customer();
        o.customerInfo.name = r.str("userName");
        o.customerInfo.idCardNo = r.str("idCardNo");
        o.customerInfo.bankCardNo = r.str("bankCardNo");
        o.customerInfo.phone = r.str("userMobile");
        putCreditImages(r, o);
        r.state.pledgeOrders.add(o);
        OrderApi.step(o.progress, "门店提交客户信审资料");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", o.orderNo);
        return data;
    }

    /** TOKEN; ?orderStatus ("" = all) &pageNumber &pageSize -> {records: [DealerCarOrderItem]}, newest first. */
    static Object list(Req r) {
        State.Dealer d = r.dealer();
        String status = r.query("orderStatus") == null ? "" : r.query("orderStatus");
        List<State.PledgeOrder> mine = new ArrayList<>();
        for (State.PledgeOrder o : r.state.pledgeOrders) {
            if (OrderApi.visible(d, o.storeId, o.dealerUserId) && (status.isEmpty() || status.equals(o.orderStatus))) mine.add(0, o);
        }
        JsonArray records = new JsonArray();
        for (State.PledgeOrder o : OrderApi.page(r, mine)) {
            JsonObject m = car(r, o);
            m.addProperty("userName", o.customerInfo.name);
            m.addProperty("userPhone", o.customerInfo.phone);
            records.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return data;
    }

    /** TOKEN -> DealerCarOrderDetail: the car and loan of its finance scheme, status, customer. */
    static Object detail(Req r) {
        State.PledgeOrder o = order(r, r.param("orderNo"));
        JsonObject m = car(r, o);
        m.addProperty("dateCreated", o.dateCreated);
        m.addProperty("rebutReason", o.rebutReason);
        m.add("customerInfo", BackendServer.GSON.toJsonTree(o.customerInfo));
        return m;
    }

    /** TOKEN; the dealer cancels an order waiting for the customer's payment (BANK_AUDITED). */
    static Object close(Req r) {
        State.PledgeOrder o = order(r, r.param("orderNo"));
        if (!"BANK_AUDITED".equals(o.orderStatus)) throw ApiError.badRequest("该订单当前不能取消");
        o.orderStatus = "CLOSED_DEALER";
        OrderApi.step(o.progress, "门店取消订单");
        return "";
    }

    /** TOKEN; a store leader deletes a closed or failed order. */
    static Object delete(Req r) {
        State.PledgeOrder o = order(r, r.param("orderNo"));
        OrderApi.checkDeletable(r, o.orderStatus);
        r.state.pledgeOrders.remove(o);
        return "";
    }

    /** TOKEN -> the 8 credit photos and otherImg. */
    static Object creditInfo(Req r) {
        State.PledgeOrder o = order(r, r.param("orderNo"));
        JsonObject m = new JsonObject();
        for (String name : CREDIT_IMAGES) m.addProperty(name, r.url(o.creditImages.get(name)));
        m.add("otherImg", urls(r, o.otherImg));
        return m;
    }

    /** TOKEN; {orderNo, the 8 credit photos, otherImg}: an order returned by an audit goes back to it. */
    static Object editCreditInfo(Req r) {
        State.PledgeOrder o = order(r, r.param("orderNo"));
        if ("REJECT_USER_AUDITED".equals(o.orderStatus)) {
            o.orderStatus = "PRE_AUDITED";
        } else if ("REJECT_USER_BANK_AUDITED".equals(o.orderStatus)) {
            o.orderStatus = "AUDITED";
        } else {
            throw ApiError.badRequest("该订单当前不能修改信审资料");
        }
        putCreditImages(r, o);
        o.rebutReason = null;
        OrderApi.step(o.progress, "门店重新提交客户信审资料");
        return "";
    }

    /** TOKEN; ?orderNo -> ServerArchiveInfo: the vehicle's data and, per category, [{image, canEdit}]. */
    static Object archive(Req r) {
        State.PledgeOrder o = order(r, r.query("orderNo"));
        if (o.archive == null) throw new ApiError(404, "暂无归档资料");
        JsonObject m = BackendServer.GSON.toJsonTree(o.archive).getAsJsonObject();
        m.remove("images");
        m.addProperty("orderNo", o.orderNo);
        for (Map.Entry<String, List<String>> category : o.archive.images.entrySet()) {
            JsonArray images = new JsonArray();
            for (String url : category.getValue()) {
                JsonObject image = new JsonObject();
                image.addProperty("image", r.url(url));
                image.addProperty("canEdit", "REJECT_ARCHIVED".equals(o.orderArchiveStatus));
                images.add(image);
            }
            m.add(category.getKey(), images);
        }
        return m;
    }

    /**
     * TOKEN; {orderNo, archiveId (once sent), plateNo (province + plate), frameNo, engineNo, amounts, dates,
     * the 13 photo categories as [url], otherFileImage}: the first archive, one sent again after a
     * rejection, or a supplement to it; the order's archive status moves on.
     */
    static Object saveArchive(Req r) {
        State.PledgeOrder o = order(r, r.str("orderNo"));
        String status = o.orderArchiveStatus;
        if (!"ARCHIVING".equals(o.orderStatus) || "SUBMITTED".equals(status) || "FILL_ARCHIVED".equals(status)) {
            throw ApiError.badRequest("归档资料审核中，不能修改");
        }
        if (o.archive != null && !o.archive.archiveId.equals(r.str("archiveId"))) throw ApiError.badRequest("归档资料不存在");
        String plate = r.str("plateNo");
        if (plate.length() < 2) throw ApiError.badRequest("请输入车牌号");
        State.Archive a = new State.Archive();
        a.archiveId = o.archive == null ? String.format("AR%04d", r.state.nextArchiveNo++) : o.archive.archiveId;
        a.province = plate.substring(0, 1);
        a.plateNo = plate.substring(1);
        a.frameNo = required(r, "frameNo");
        a.engineNo = required(r, "engineNo");
        a.purchaseTax = required(r, "purchaseTax");
        a.trafficInsuranceAmount = required(r, "trafficInsuranceAmount");
        a.commercialInsuranceAmount = required(r, "commercialInsuranceAmount");
        a.dateProduction = required(r, "dateProduction");
        a.dateInsurance = required(r, "dateInsurance");
        a.dateCommercialInsurance = required(r, "dateCommercialInsurance");
        a.dateYearAudit = required(r, "dateYearAudit");
        a.dateRegister = required(r, "dateRegister");
        for (String name : ARCHIVE_IMAGES) {
            List<String> images = strings(r, name);
            if (images.isEmpty() || images.get(0).isEmpty()) throw ApiError.badRequest("请上传全部归档照片");
            a.images.put(name, images);
        }
        a.images.put("otherFileImage", strings(r, "otherFileImage"));
        o.archive = a;
        boolean supplement = "WAIT_FILL_ARCHIVE".equals(status) || "REJECT_FILL_ARCHIVED".equals(status);
        o.orderArchiveStatus = supplement ? "FILL_ARCHIVED" : "SUBMITTED";
        OrderApi.step(o.progress, supplement ? "门店提交补充资料" : "门店提交平台归档资料");
        return "";
    }

    private static State.PledgeOrder order(Req r, String orderNo) {
        State.Dealer d = r.dealer();
        for (State.PledgeOrder o : r.state.pledgeOrders) {
            if (o.orderNo.equals(orderNo) && OrderApi.visible(d, o.storeId, o.dealerUserId)) return o;
        }
        throw new ApiError(404, "订单不存在");
    }

    /** The finance scheme of that code (the last one, if the code stands more than once), or null. */
    private static State.PledgeFinance finance(Req r, String ofsCode) {
        State.PledgeFinance found = null;
        for (State.PledgeFinance f : r.state.pledgeFinances) if (f.ofsCode.equals(ofsCode)) found = f;
        return found;
    }

    /** The order's number and status with the car and loan of its finance scheme. */
    private static JsonObject car(Req r, State.PledgeOrder o) {
        State.PledgeFinance f = finance(r, o.ofsCode);
        JsonObject m = f == null ? new JsonObject() : BackendServer.GSON.toJsonTree(f).getAsJsonObject();
        m.addProperty("carImage", r.url(m.has("carImage") ? m.get("carImage").getAsString() : ""));
        m.addProperty("orderNo", o.orderNo);
        m.addProperty("orderStatus", o.orderStatus);
        m.addProperty("orderArchiveStatus", o.orderArchiveStatus);
        return m;
    }

    /** The 8 credit photos must all be there. */
    private static void putCreditImages(Req r, State.PledgeOrder o) {
        for (String name : CREDIT_IMAGES) {
            if (r.str(name).isEmpty()) throw ApiError.badRequest("请上传全部信审照片");
            o.creditImages.put(name, r.str(name));
        }
        o.otherImg = strings(r, "otherImg");
    }

    private static String required(Req r, String key) {
        if (r.str(key).isEmpty()) throw ApiError.badRequest("归档资料不完整：" + key);
        return r.str(key);
    }

    /** A body member that is an array of texts ([] when absent). */
    private static List<String> strings(Req r, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.body().get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) if (item.isJsonPrimitive()) out.add(item.getAsString());
        }
        return out;
    }

    private static JsonArray urls(Req r, List<String> paths) {
        JsonArray out = new JsonArray();
        for (String p : paths) out.add(r.url(p));
        return out;
    }
}
