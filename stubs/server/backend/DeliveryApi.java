// Stand-in for the app's back end (the real server can't be had): handing a car over to its
// customer (交车) and signing for a car dispatched to the store (收车) — the delivery documents of
// an order (OrderApi's; its list finds a customer's), the store's show-car plates, the dispatched
// cars by plate or VIN, signing.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class DeliveryApi {
    private DeliveryApi() {}

    /** The nine photos of a delivery, in the order the app shows them. */
    static final String[] PICTURES = {"manAndCarImg", "idCardAndNameplateImg", "deliverListImg", "bankCardFrontImg",
            "bankCardBackImg", "drivingLicenseOriginalImg", "drivingLicenseCopyImg", "idCardFrontImg", "idCardBackImg"};

    static void register(Router r) {
        r.add("GET /dealer/loan/order/{orderNo}/deliveryInfo", DeliveryApi::deliveryInfo);
        r.add("POST /dealer/loan/order/{orderNo}/deliver", DeliveryApi::deliver);
        r.add("GET /carDealerShow/plateNo/list", DeliveryApi::showCarPlates);
        r.add("GET /carDealerShow/detail/plateNo", q -> dispatchedCar(q, c -> c.plateNumber, q.query("plateNo")));
        r.add("GET /dispatchCar/sign/detail/engineNo", q -> dispatchedCar(q, c -> c.vin, q.query("engineNo")));
        r.add("POST /carDealerShow/sign", DeliveryApi::sign);
    }

    /** TOKEN -> DeliveryInfoBean {licensePlateNo, pictures {the nine URLs}}; 400 before the car is handed over. */
    static Object deliveryInfo(Req r) {
        State.Order o = OrderApi.order(r, r.param("orderNo"));
        if (o.deliveryInfo == null) throw ApiError.badRequest("该订单还没有交车资料");
        Map<String, String> pictures = new LinkedHashMap<>();
        o.deliveryInfo.pictures.forEach((name, url) -> pictures.put(name, r.url(url)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("licensePlateNo", o.deliveryInfo.licensePlateNo);
        data.put("pictures", pictures);
        return data;
    }

    /**
     * TOKEN; {orderNo, licensePlateNo, the nine photo URLs}. A paid order is handed over (or one
     * whose delivery the platform turned down, again): once its dispatched car is signed for, or
     * else with a show car of the store, which is then sold to it. The order then waits for the
     * customer's confirmation (CAR_RECEIVED, delivery AUDIT_CREATED).
     */
    static Object deliver(Req r) {
        State.Order o = OrderApi.order(r, r.param("orderNo"));
        boolean first = "PAID".equals(o.orderStatus) && o.orderDeliveryStatus == null;
        if (!first && !"AUDIT_FAILED".equals(o.orderDeliveryStatus)) throw ApiError.badRequest("该订单当前不能交车");
        if (o.dispatch && !"RECEIVED".equals(OrderApi.dispatchStatus(r, o))) throw ApiError.badRequest("车辆正在调配中，请待车辆签收后再交车");
        State.Delivery delivery = new State.Delivery();
        for (String name : PICTURES) {
            if (r.str(name).isEmpty()) throw ApiError.badRequest("请上传全部交车照片");
            delivery.pictures.put(name, r.str(name));
        }
        State.ShowCar showCar = null;
        if (!o.dispatch) {
            for (State.ShowCar c : r.state.showCars) {
                if (usable(c, o) && c.plateNumber.equals(r.str("licensePlateNo"))) showCar = c;
            }
            if (showCar == null) throw ApiError.badRequest("请选择门店展车车牌号");
            delivery.licensePlateNo = showCar.plateNumber;
        }
        for (State.ShowCar c : r.state.showCars) {
            if (c != showCar && "SELLED".equals(c.status) && o.orderNo.equals(c.orderNo)) { // another plate this time: back in the store
                c.status = "RECEIVED";
                c.orderNo = null;
                c.dateSell = null;
            }
        }
        if (showCar != null) {
            showCar.status = "SELLED";
            showCar.orderNo = o.orderNo;
            showCar.dateSell = Util.now();
            o.carType = "SHOWCAR";
        }
        o.deliveryInfo = delivery;
        o.orderStatus = "CAR_RECEIVED";
        o.orderDeliveryStatus = "AUDIT_CREATED";
        OrderApi.step(o.progress, "门店提交交车资料");
        return "";
    }

    /** TOKEN; ?orderNo -> the plates of the store's show cars of the order's style that are in the store or went to this order. */
    static Object showCarPlates(Req r) {
        State.Order o = OrderApi.order(r, r.query("orderNo"));
        List<String> plates = new ArrayList<>();
        for (State.ShowCar c : r.state.showCars) {
            if (usable(c, o)) plates.add(c.plateNumber);
        }
        return plates;
    }

    /** TOKEN -> the store's car on its way (DELIVERY) whose plate or VIN is value, as ReceiptCarInfo; 400 when none. */
    static Object dispatchedCar(Req r, Function<State.ShowCar, String> field, String value) {
        State.Dealer d = r.dealer();
        for (State.ShowCar c : r.state.showCars) {
            if (c.storeId.equals(d.storeId) && "DELIVERY".equals(c.status) && value != null && value.equalsIgnoreCase(field.apply(c))) {
                JsonObject car = BackendServer.GSON.toJsonTree(c).getAsJsonObject();
                car.addProperty("image", r.url(c.image));
                return car;
            }
        }
        throw ApiError.badRequest("未查询到待签收的车辆");
    }

    /** TOKEN; {id of a car on its way to the store, remark}: the car is received; an order's car may then be handed over. */
    static Object sign(Req r) {
        State.Dealer d = r.dealer();
        for (State.ShowCar c : r.state.showCars) {
            if (c.id.equals(r.str("id")) && c.storeId.equals(d.storeId) && "DELIVERY".equals(c.status)) {
                c.status = "RECEIVED";
                c.dateSign = Util.now();
                c.remark = r.str("remark");
                return "";
            }
        }
        throw ApiError.badRequest("该车辆不是待签收的车辆");
    }

    /** A show car of the order's store and style that is in the store, or was handed over with this order. */
    private static boolean usable(State.ShowCar c, State.Order o) {
        return "SHOW_CAR".equals(c.type) && c.storeId.equals(o.storeId) && c.carStylingId.equals(o.carStylingId)
                && ("RECEIVED".equals(c.status) || "SELLED".equals(c.status) && o.orderNo.equals(c.orderNo));
    }
}
