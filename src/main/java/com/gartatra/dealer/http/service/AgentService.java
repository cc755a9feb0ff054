/*
 * Retrofit declarations for the agent endpoints, each returning an RxJava Observable of
 * BaseResponse and sending the header internalAuthType 2. The list calls page with the pageNum and
 * pageSize query parameters. fetchAgentSaleRecords also puts the agent id into the URL path.
 */
package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.agent.AgentSaleRecords;
import com.gartatra.dealer.bean.agent.MyAgents;
import com.gartatra.dealer.bean.agent.RecruitAgent;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AgentService {

    //推荐经纪人信息
    @GET("/dealer/shareAgencyInfo")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<RecruitAgent>> fetchRecruitAgentInfo();

    //我的经纪人
    @GET("/dealer/listMyAgencyInfo")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<MyAgents>> fetchMyAgentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //某一个经纪人的销售记录
    @GET("/dealer/getMyAgencySalesInfo/{id}")
    @Headers({"internalAuthType: 2"})
    Observable<BaseResponse<AgentSaleRecords>> fetchAgentSaleRecords(@Path("id") String agentId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
