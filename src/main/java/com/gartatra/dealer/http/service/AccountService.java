package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.account.AccountItem;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Title: 账号管理<br>
 */

public interface AccountService {

    //获取业务员列表
    @GET("/dealer/salesmanList")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<List<AccountItem>>> salesMemList(@Query("locked") Boolean isLocker);

    //创建
    @POST("/dealer/createSalesman")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> createAccount(@Body RequestBody body);

    //禁用某个销售
    @GET("/dealer/lockedAccount/{dealerUserId}/{type}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> disableAccount(@Path("dealerUserId") String dealerUserId, @Path("type") String type);
}
