// Stand-in for the app's back end (the real server can't be had): a dealer's application for a
// platform car to show in the store (the style's offer is ApplyForCarApi's), which waits for
// review (COMMITED) if the platform has that colour in stock (platformStock). The same route takes
// an order's request for a dispatched car (OrderApi.applyDispatch).
package backend;

final class ShowCarApplyApi {
    private ShowCarApplyApi() {}

    static void register(Router r) {
        r.add("POST /carDealerShow/apply/orderDispatch", ShowCarApplyApi::apply);
    }

    /**
     * {carStylingId, color} -> the new application's id; refused when the platform has none of that
     * colour. {orderNo}: an order's dispatch (OrderApi.applyDispatch).
     */
    static Object apply(Req r) {
        if (!r.str("orderNo").isEmpty()) return OrderApi.applyDispatch(r);
        State.Style style = style(r, r.str("carStylingId"));
        String color = r.str("color");
        if (!style.colors.contains(color)) throw ApiError.badRequest("请选择车身颜色");
        if (ApplyForCarApi.stock(r, style, color) <= 0) throw ApiError.badRequest("该颜色平台暂无库存");
        State.ShowCar car = newCar(r, style, color);
        car.type = "SHOW_CAR";
        return car.id;
    }

    /** A new car for the dealer's store, waiting for review (COMMITED), added to the store's cars. */
    static State.ShowCar newCar(Req r, State.Style style, String color) {
        State.Dealer d = r.dealer();
        State.ShowCar car = new State.ShowCar();
        car.id = String.format("SC%04d", r.state.showCars.size() + 1);
        car.applyNo = "ZC" + car.id.substring(2);
        car.dealerUserId = d.dealerUserId;
        car.storeId = d.storeId;
        car.carStylingId = style.styleId;
        car.carSeriesName = r.state.seriesOf(style).seriesName;
        car.name = style.styleName;
        car.guidePrice = style.guidePrice;
        car.image = style.image;
        car.color = color;
        car.status = "COMMITED";
        car.dateApply = Util.now();
        r.state.showCars.add(car);
        return car;
    }

    static State.Style style(Req r, String styleId) {
        State.Style style = r.state.style(styleId);
        if (style == null) throw new ApiError(404, "车型不存在");
        return style;
    }
}
