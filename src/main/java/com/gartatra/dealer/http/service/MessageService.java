package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.MessageGroupBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 消息接口APi
 */
public interface MessageService {

    /**
     * 清除消息中心未读消息数
     */
    @POST("/users/dealer/pushrecord/clearReadCount")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> clearMessageCountById(@Query("id") String id);

    /**
     * 消息中心：每个发送者一组，带未读数和最新一条消息
     */
    @GET("/users/dealer/pushrecord/group")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<List<MessageGroupBean>>> messageGroups();
}
