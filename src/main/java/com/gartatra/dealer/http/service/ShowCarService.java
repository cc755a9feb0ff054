/*
 * Declares the Retrofit endpoints for dealer show cars, all sending internalAuthType 2. A dealer
 * checks whether an application is allowed, fetches the selectable colours and then the car info
 * for a styling id (optionally per colour), and later lists records by page. From a record id it
 * loads details or a QR code string, signs for the car, or cancels with a PUT body. Two method
 * names are overloaded, and each overload shares the same path as its pair.
 */
package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.showcar.ShowCarInfo;
import com.gartatra.dealer.bean.showcar.ShowCarRecordDetail;
import com.gartatra.dealer.bean.showcar.ShowCarRecords;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 经销商展车Api
 */
public interface ShowCarService {

    @GET("/carDealerShow/listByDealerId/{pageNum}/{pageSize}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<ShowCarRecords>> showCarRecordList(@Path("pageNum") int pageNum,
                                                               @Path("pageSize") int pageSize,
                                                               @Query("status") String status);

    /**
     * 申请展车数量检查
     */
    @GET("/dealer/carDealerShow/checkApplyShowCarNum")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> checkApplyShowCarNum();


    /**
     * 展车记录列表
     */
    @GET("/carDealerShow/listByDealerId/{pageNum}/{pageSize}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<ShowCarRecords>> showCarRecordList(@Path("pageNum") int pageNum,
                                                               @Path("pageSize") int pageSize);

    /**
     * 获取车信息
     *
     * @param carStylingId 车型款式ID
     */
    @GET("/carDealerShow/apply/{carStylingId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<ShowCarInfo>> showCarInfo(@Path("carStylingId") String carStylingId);


    /**
     * 获取车信息
     *
     * @param carStylingId 车型款式ID
     */
    @GET("/carDealerShow/apply/{carStylingId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<ShowCarInfo>> showCarInfo(@Path("carStylingId") String carStylingId,
                                                      @Query("color") String color);

    /**
     * 签收展车
     */
    @POST("/carDealerShow/sign")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> signForCar(@Body RequestBody body);

    /**
     * 展车详情
     *
     * @param id 展车ID
     */
    @GET("/carDealerShow/detailById/{id}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<ShowCarRecordDetail>> showCarRecord(@Path("id") String id);

    /**
     * 展车二维码
     *
     * @param showCarId 展车ID
     */
    @GET("/carDealerShow/qrcode/{id}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> genQrCode(@Path("id") String showCarId);


    /**
     * Cancelling uses PUT with a caller-built body, unlike the other show-car actions, which use
     * GET or POST.
     */
    @PUT("/carDealerShow/cancel")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> cancelApply(@Body RequestBody body);

    /**
     * 获取可选的颜色
     *
     * @param carStylingId 车型款式Id
     */
    @GET("/carDealerShow/apply/info/color/{carStylingId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<List<String>>> showCarColors(@Path("carStylingId") String carStylingId);

}
