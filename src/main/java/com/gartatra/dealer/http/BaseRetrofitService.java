/*
 * Declares three Retrofit endpoints whose full path comes per call through @Url, so one interface
 * serves any raw request, each returning an rx Observable of the answer text.
 */
package com.gartatra.dealer.http;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * RetrofitClient's raw calls: any path, the auth headers given, the answer as text.
 */
public interface BaseRetrofitService {

    @POST
    Observable<String> execPost(@HeaderMap Map<String, String> headers, @Url String url,
                                @QueryMap Map<String, String> queryMap, @Body RequestBody body);

    @PUT
    Observable<String> execPut(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @GET
    Observable<String> execGet(@HeaderMap Map<String, String> headers, @Url String url,
                               @QueryMap Map<String, String> queryMap);
}
