/*
 * Retrofit endpoint that posts a caller-built request body with an internalAuthType header of 2
 * and emits the parsed response as an RxJava Observable.
 */
package com.gartatra.dealer.http.service

import com.gartatra.dealer.bean.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import rx.Observable

interface ClueService {
    /**
     * 线索放弃
     */
    @Headers("internalAuthType: 2")
    @POST("/dealerPromotionClue/abolish")
    fun abolishClue(@Body body: RequestBody): Observable<BaseResponse<String>>
}
