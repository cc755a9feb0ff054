/*
 * Declares the account endpoints: login, dealer application, profile and preview reads, and two
 * pay calls for an id number and bank-card activation. Login is the only call sending
 * internalAuthType 0. The rest send 2.
 */
package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.ApplyAccountInfo;
import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.LoginResult;
import com.gartatra.dealer.bean.UserInfoBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface UserService {

    /**
     * 登录
     *
     * @param body 请求参数
     */
    @POST("/dealer/login")
    @Headers("internalAuthType: 0")
    Observable<BaseResponse<LoginResult>> login(@Body RequestBody body);


    /**
     * Returns the id value as a bare String payload. It takes no request parameters.
     */
    @GET("/pay/getidcodeno")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> fetchIdNum();


    @POST("/pay/activationcard")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> bindBankCard(@Body RequestBody body);

    /**
     * Unlike the other POSTs, this passes a typed bean, so the Retrofit converter serializes it
     * instead of the caller.
     */
    @POST("/dealer/apply")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> applyAccount(@Body ApplyAccountInfo applyAccountInfo);

    @GET("/dealer/info")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<UserInfoBean>> userInfo();

    /**
     * Returns the same UserInfoBean type as userInfo but from the preview path.
     */
    @GET("/dealer/preview")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<UserInfoBean>> userPreviewInfo();

}
