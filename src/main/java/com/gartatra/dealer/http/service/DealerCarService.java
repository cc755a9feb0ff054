/*
 * Declares the Retrofit endpoints for a dealer's car lookup and pricing enquiries, each returning
 * an RxJava Observable of a BaseResponse and sending the header internalAuthType with value 2. The
 * lookup narrows step by step: a brand id goes into the series path, and a series id goes into the
 * styling path. Coefficient and finance-scheme calls support the pricing step. Enquiries are then
 * submitted, listed by page and status, opened by id, and resubmitted with PUT.
 */
package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.CarBrandBean;
import com.gartatra.dealer.bean.CarSeriesBean;
import com.gartatra.dealer.bean.DealerCarStyle;
import com.gartatra.dealer.bean.dealer.DealerCarCoefficientBean;
import com.gartatra.dealer.bean.dealer.DealerCarFinance;
import com.gartatra.dealer.bean.dealer.PricingOrderDetail;
import com.gartatra.dealer.bean.dealer.PricingOrderRecords;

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
 * 经销商查车Api
 */
public interface DealerCarService {

    /**
     * Takes no parameters and returns the whole brand list in one response, with no paging.
     */
    @GET("/dealer/car/brand")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<List<CarBrandBean>>> carBrandList();

    /**
     * Retrofit puts brandId into the {brandId} segment and URL-encodes it by default. A null value
     * makes Retrofit throw instead of sending a request.
     */
    @GET("/dealer/car/series/{brandId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<List<CarSeriesBean>>> carSeriesList(@Path("brandId") String brandId);

    /**
     * Same pattern one level down: the seriesId fills {seriesId} and yields the style options for
     * that series.
     */
    @GET("/dealer/car/styling/{seriesId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<List<DealerCarStyle>>> carStyleList(@Path("seriesId") String seriesId);

    /**
     * Unlike the lookup calls, this path lives under /carmall rather than /dealer.
     */
    @GET("/carmall/dealerCarConfDetail/getCoefficientList")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<List<DealerCarCoefficientBean>>> coefficientList();

    /**
     * The body is a raw RequestBody, so the caller picks the serialization and content type of the
     * finance request.
     */
    @POST("/dealer/pledge/order/finance/scheme")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<DealerCarFinance>> fetchFinance(@Body RequestBody body);

    /**
     * A successful submit returns only a String payload inside BaseResponse.
     */
    @POST("/carmall/applyDealerCarEnquiry/apply")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> applyPricingCar(@Body RequestBody body);

    /* 询价记录列表 */
    @GET("/carmall/applyDealerCarEnquiry/getListByPage")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<PricingOrderRecords>> pricingCarRecords(@Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Query("status") String status);

    /* 询价详情 */
    @GET("/carmall/applyDealerCarEnquiry/getDetail/{id}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<PricingOrderDetail>> pricingCarOrder(@Path("id") String orderId);

    /* 重新提交询价 */
    @PUT("/carmall/applyDealerCarEnquiry/rebutCommit")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> resubmitPricingCar(@Body RequestBody body);

}
