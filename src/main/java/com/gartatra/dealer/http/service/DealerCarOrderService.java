/*
 * Retrofit declarations for the pledge-order flow of dealer-owned cars. They cover listing,
 * reading and creating orders, reading and editing credit info, running a credit check, following
 * progress, closing or deleting an order, and reading or saving archive data. Every method sends
 * internalAuthType 2 and returns an RxJava Observable of BaseResponse. Most calls address the
 * order by orderNo in the path, but fetchArchiveInfo passes it as a query parameter. Creating an
 * order, the credit check and the archive save send a RequestBody instead.
 */
package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.dealer.CreateOrderResult;
import com.gartatra.dealer.bean.dealer.DealerCarOrderDetail;
import com.gartatra.dealer.bean.dealer.ServerArchiveInfo;
import com.gartatra.dealer.bean.dealer.order.DealerCarOrderItemList;
import com.gartatra.dealer.bean.dealer.order.UploadCreditInfoImageResultSet;
import com.gartatra.dealer.bean.order.OrderProgressBean;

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
 * editDealerCreditInfo and editCreditInfo declare the same POST to
 * /dealer/pledge/order/{orderNo}/credit/info with the same parameters, so both send an identical
 * request. fetchCreditInfo reads that same resource with GET.
 */
public interface DealerCarOrderService {

    //员工自营车的激活列表
    @GET("/dealer/pledge/order/list")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<DealerCarOrderItemList>> dealerCarOrders(@Query("orderStatus") String orderType,
                                                                     @Query("pageNumber") int pageNum, @Query("pageSize") int pageSize);

    //员工自营车的激活详情
    @GET("/dealer/pledge/order/{orderNo}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<DealerCarOrderDetail>> dealerCarOderDetail(@Path("orderNo") String orderNo);

    //编辑征信数据
    @POST("/dealer/pledge/order/{orderNo}/credit/info")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> editDealerCreditInfo(@Path("orderNo") String orderNo, @Body RequestBody body);

    //征信分析
    @POST("/risk/auth/pledgeOrder")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> checkCreditInfo(@Body RequestBody body);

    //创建员工自营车激活订单
    @POST("/dealer/pledge/order")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<CreateOrderResult>> createDealerCarOder(@Body RequestBody requestBody);

    //员工自营车激活信息-征信信息
    @GET("/dealer/pledge/order/{orderNo}/credit/info")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<UploadCreditInfoImageResultSet>> fetchCreditInfo(@Path("orderNo") String orderNo);


    //修改征信信息
    @POST("/dealer/pledge/order/{orderNo}/credit/info")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> editCreditInfo(@Path("orderNo") String orderNo, @Body RequestBody body);

    //订单详情下的流程查询
    @GET("/dealer/pledge/order/{orderNo}/progress")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<List<OrderProgressBean>>> orderProgress(@Path("orderNo") String orderNo);

    //列表关闭订单
    @PUT("/dealer/pledge/order/{orderNo}/close")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> cancelOrder(@Path("orderNo") String orderNo);

    //列表删除订单
    @DELETE("/dealer/pledge/order/{orderNo}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> deleteOrder(@Path("orderNo") String orderNo);

    /**
     * Reads one order's archive record by orderNo in the query. saveArchiveInfo writes that data
     * back as a request body.
     */
    @GET("/orderPledgeArchive/detail")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<ServerArchiveInfo>> fetchArchiveInfo(@Query("orderNo") String orderNo);

    //上传审核资料
    @POST("/orderPledgeArchive/save")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> saveArchiveInfo(@Body RequestBody body);

}
