package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.reservation.ClueDetails;
import com.gartatra.dealer.bean.reservation.RecordPage;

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
 * 预约试驾线索
 */
public interface ReservationClueService {

    /**
     * 试驾预约记录
     *
     * @param status   预约状态
     * @param pageNum  页码
     * @param pageSize 每页条数
     */
    @GET("/carmall/subscribes")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<RecordPage>> reservationClues(@Query("status") String status,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    /**
     * 查看线索详情
     *
     * @param clueId 预约ID
     */
    @GET("/carmall/detail/{id}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<ClueDetails>> reservationClueDetails(@Path("id") String clueId);


    /**
     * 分配线索
     */
    @POST("/carmall/allotClue")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> allocateReservation(@Body RequestBody body);


    /**
     * 废弃线索
     */
    @PUT("/carmall/delete/{clueId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> invalidClue(@Path("clueId") String clueId);


    /**
     * 添加备注
     */
    @POST("/carmall/remarks")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> appendRemark(@Body RequestBody body);

    /**
     * 添加备注
     */
    @POST("/carmall/remarks")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> addRemark(@Body RequestBody body);

}
