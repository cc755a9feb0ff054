/*
 * Declares four GET report endpoints, two under a league path and two under an agency path. Each
 * takes its filters as a free-form query map and returns either a summary SalesReport or a list of
 * SalesRecord rows.
 */
package com.gartatra.dealer.http.service;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.sales.SalesRecord;
import com.gartatra.dealer.bean.sales.SalesReport;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SalesService {

    /**
     * Each map entry becomes one query parameter. Retrofit rejects null keys or values.
     */
    @GET("/dealer/league/loan/order/report/sales")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<SalesReport>> salesReport(@QueryMap Map<String, String> options);

    @GET("/dealer/league/loan/order/report/sales/detail")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<List<SalesRecord>>> salesRecordList(@QueryMap Map<String, String> options);

    /**
     * The agency pair uses the same response types and query-map input as the league pair, with
     * only the path segment changed.
     */
    @GET("/dealer/agency/loan/order/report/sales")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<SalesReport>> agentSalesReport(@QueryMap Map<String, String> options);

    @GET("/dealer/agency/loan/order/report/sales/detail")
    @Headers("internalAuthType: 2")
    Observable<BaseResponse<List<SalesRecord>>> agentSalesRecordList(@QueryMap Map<String, String> options);

}
