package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.promotion.PromotionDetails;
import com.gartatra.dealer.bean.promotion.RecordPage;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 线索推广记录接口
 */
public interface PromotionService {

    /**
     * 线索记录
     *
     * @param status   线索状态
     * @param pageNum  页码
     * @param pageSize 每页条数
     */
    @GET("/dealerPromotionClue/list")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<RecordPage>> promotionRecords(@Query("status") String status,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    /**
     * 线索详情
     *
     * @param clueId 线索ID
     */
    @GET("/dealerPromotionClue/detail/{clueId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<PromotionDetails>> promotionDetails(@Path("clueId") String clueId);

    /**
     * 分配线索
     */
    @POST("/dealerPromotionClue/allotClue")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> allocatePromotion(@Body RequestBody body);


    /**
     * 废弃线索
     */
    @GET("/dealerPromotionClue/abolish/{clueId}")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> invalidPromotion(@Path("clueId") String clueId);


    /**
     * 添加备注
     */
    @POST("/dealerPromotionClue/remarks")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<String>> appendRemark(@Body RequestBody body);
}
