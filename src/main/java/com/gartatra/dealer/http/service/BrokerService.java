package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.broker.CluePage;
import com.gartatra.dealer.bean.broker.MyBroker;
import com.gartatra.dealer.bean.broker.RecomDetails;
import com.gartatra.dealer.bean.broker.RecomRecord;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Title: 经纪人<br>
 */

public interface BrokerService {

    //我的经纪人
    @GET("/dealer/myAgent")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<List<MyBroker>>> fetchBrokerList();

    //某个经纪人的推荐
    @GET("/dealer/agent/getInviteUserList/{agentId}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<List<RecomRecord>>> fetchBrokerRecomRecords(@Path("agentId") String agenId);

    //经济人推荐记录
    @GET("/dealer/agent/inviteUserList")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<CluePage>> fetchBrokerRecomRecords(@Query("status") String status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //推荐详情
    @GET("/dealer/agent/inviteUser/{id}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<RecomDetails>> fetchRecomDetails(@Path("id") String id);

    //添加备注
    @PUT("/dealer/agent/inviteUser/remark")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> appendRemark(@Body RequestBody requestBody);

    //分配到业务员
    @PUT("/dealer/agent/inviteUser/allot")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> deliveryToSalesMan(@Body RequestBody body);

    //invalid
    @GET("/dealer/agentInviteUser/delete/{id}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<String>> invalidRecomRecord(@Path("id") String id);


}
