/*
 * Retrofit declarations for shared endpoints: customer-service info, the city list, upload tokens,
 * SMS codes, the server timestamp and app update info. The internalAuthType header differs between
 * them. It is 0 for customer service and cities, 1 for token and SMS calls, and 2 for update info,
 * and it is absent on the timestamp calls.
 */
package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.AppUpdateInfo;
import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.CustomerService;
import com.gartatra.dealer.bean.address.ProvinceBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonService {
    //客服信息
    @GET("/customer/service/info")
    @Headers({"internalAuthType: 0"})
    Observable<BaseResponse<CustomerService>> customerService();

    //城市信息
    @GET("/common/all/province/cities")
    @Headers({"internalAuthType: 0"})
    Observable<BaseResponse<List<ProvinceBean>>> cityList();

    //token
    @GET("/fileToken")
    @Headers({"internalAuthType: 1"})
    Observable<BaseResponse<String>> fileToken(@Query("timestamp") Long timestamp);

    /**
     * Same request as fileToken, but returned as a Retrofit Call, which can be run blocking with
     * execute or in the background with enqueue.
     */
    @GET("/fileToken")
    @Headers({"internalAuthType: 1"})
    Call<BaseResponse<String>> fileTokenSync(@Query("timestamp") Long timestamp);

    //验证码
    @POST("notifys/sms/sendCodeByDealer")
    @Headers({"internalAuthType: 1"})
    Observable<BaseResponse<String>> sendSmsCode(@Query("timestamp") Long timestamp, @Body RequestBody requestBody);

    //时间戳
    @GET("/timestamp")
    Observable<BaseResponse<Long>> timestamp();

    /**
     * Call-based counterpart of timestamp, likewise sent without an internalAuthType header.
     */
    @GET("/timestamp")
    Call<BaseResponse<Long>> timestampSync();

    //应用升级版本
    @GET("/init/dealer/app")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<AppUpdateInfo>> appUpdateInfo();


}
