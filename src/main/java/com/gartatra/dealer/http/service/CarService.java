/*
 * Retrofit declarations for car details, stock, posters, show-car dispatch, pickup orders,
 * contracts and car receipt. Every method sends the header internalAuthType 2 and returns an
 * RxJava Observable that emits one BaseResponse holding the typed payload. Identifiers reach the
 * server either as path segments, such as orderNo or carStylingId, or as query parameters. Writes
 * send a RequestBody built by the caller. Retrofit's Observables are cold, so calling a method
 * only prepares the request; nothing is sent until the Observable is subscribed.
 */
package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.CarApplyRecord;
import com.gartatra.dealer.bean.CarDetailsBean;
import com.gartatra.dealer.bean.CarPosterInfo;
import com.gartatra.dealer.bean.CarStockCountInfo;
import com.gartatra.dealer.bean.CarStockInfo;
import com.gartatra.dealer.bean.DeliveryInfoBean;
import com.gartatra.dealer.bean.ReceiptCarInfo;
import com.gartatra.dealer.bean.dispatch.DispatchProgressBean;
import com.gartatra.dealer.bean.order.DeliveryCarInfo;
import com.gartatra.dealer.bean.order.OrderDetail;
import com.gartatra.dealer.bean.order.OrderProgressBean;
import com.gartatra.dealer.bean.order.OrderRecords;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Some methods share a URL and differ only in parameters. fetchCarOrders and
 * customerDeliveryCarOrders both GET /dealer/loan/order/list: the first pages with pageNumber and
 * pageSize, the second filters by keyword and orderStatus. fetchOrderDetail, closeCarOrder and
 * deleteOrder all address /dealer/loan/order/{orderNo}, with GET, PUT on /close and DELETE.
 * checkCarStockInfo sends its plate as the query key paltNo, and getReceiptCarInfoByVin sends its
 * argument as engineNo. The annotation names decide what the server receives, not the Java
 * parameter names.
 */
public interface CarService {

    //生成二维码
    @POST("/dealerPromotionClue/qrcode")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> genQrCode(@Body RequestBody requestBody);

    //cars 详细信息
    @GET("/cars/detail/{id}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<CarDetailsBean>> fetchCarInfo(@Path("id") String carId);

    //获取车辆的库存数量
    @GET("/stock/getCountPlatformCar")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<Integer>> fetchCarStockCount(@Query("carStylingId") String carStylingId, @Query("color") String color);

    //车辆海报
    @GET("/dealerPromotionClue/generatePoster/{carStylingId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<CarPosterInfo>> fetchCarPoster(@Path("carStylingId") String carStylingId);

    //查询车辆库存
    @GET("/carmall/count/car/stockAndShowCarr")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<CarStockCountInfo>> carStockCountInfo(@Query("carStylingId") String carStylingId, @Query("color") String color);

    //申请门店展车
    @Headers({"internalAuthType: 2"})
    @POST("/carDealerShow/apply/orderDispatch")
    Observable<BaseResponse<String>> applyForCarDispatch(@Body RequestBody requestBody);

    //展车申请的记录
    @GET("/carmall/dealer/carInfo/{dealerCarId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<CarApplyRecord>> carApplyRecord(@Path("dealerCarId") String dealerCarId);

    //派车信息
    @GET("/carDealerShow/logistics/transByOrderNo")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<List<DispatchProgressBean>>> carDispatchProgress(@Query("orderNo") String orderNo);

    //门店展车和持证订单流程的
    @GET("/dealer/loan/order/{orderNo}/progress")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<List<OrderProgressBean>>> carOrderProgress(@Path("orderNo") String orderNo);

    //提车订单的列表
    @GET("/dealer/loan/order/list")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<OrderRecords>> fetchCarOrders(@Query("orderStatus") String type, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    //提车订单的详情
    @GET("/dealer/loan/order/{orderNo}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<OrderDetail>> fetchOrderDetail(@Path("orderNo") String orderNo);

    //提车订单的关闭
    @PUT("/dealer/loan/order/{orderNo}/close")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> closeCarOrder(@Path("orderNo") String orderNo);

    //提车订单删除
    @DELETE("/dealer/loan/order/{orderNo}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> deleteOrder(@Path("orderNo") String orderNo);

    //获取提车订单的信息
    @GET("/dealer/loan/order/{orderNo}/deliveryInfo")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<DeliveryInfoBean>> carDeliveryInfo(@Path("orderNo") String orderNo);

    //提车合同
    @GET("/contracts/pickupcar/{orderNo}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> deliveryCarContract(@Path("orderNo") String orderNo);

    //购车合同
    @GET("/contracts/{orderNo}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> purchaseCarContract(@Path("orderNo") String orderNo);

    //提独车订单状态
    @GET("/dealer/loan/order/list")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<OrderRecords>> customerDeliveryCarOrders(@Query("keyword") String keyWord, @Query("orderStatus") String orderStatus);

    //展车订单查看
    @GET("/dealer/loan/deliverOrder/{orderNo}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<OrderRecords>> deliveryOrderDetail(@Path("orderNo") String orderNo);

    //展车订单的列表
    @GET("/dealer/loan/deliverOrder/list")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<OrderRecords>> deliveryOrders(@Query("orderStatus") String orderStatus, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);



    //可派送的车辆信息
    @GET("/dealer/loan/order/carInventory/{plateNo}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<DeliveryCarInfo>> getDeliveryCarInfo(@Path("plateNo") String plateNo);


    //可展车检查车辆信息
    @GET("/carmall/stock/detail/byplatNo")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<CarStockInfo>> checkCarStockInfo(@Query("paltNo") String plateNo, @Query("type") String platType);

    //门店展车完成
    @POST("/dealer/loan/order/{orderNo}/deliver")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> submitDeliveryCarInfo(@Path("orderNo") String orderNo, @Body RequestBody requestBody);

    //展车收车
    @POST("/dealerReceivePlatform/dealerReceive")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> receiptCar(@Body RequestBody requestBody);

    //收车的车辆信息
    @GET("/carDealerShow/detail/plateNo")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<ReceiptCarInfo>> getReceiptCarInfo(@Query("plateNo") String plateNo);

    //通过車架号查询車
    @GET("/dispatchCar/sign/detail/engineNo")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<ReceiptCarInfo>> getReceiptCarInfoByVin(@Query("engineNo") String vinNo);

    //plateInfos
    @GET("/carDealerShow/plateNo/list")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<List<String>>> dealerCarList(@Query("orderNo") String orderNo);
}
