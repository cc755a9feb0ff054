/*
 * Builds one shared Retrofit client over OkHttp and offers helpers that send GET, POST and PUT
 * requests and deliver raw string responses to RxJava subscribers. Auth headers come from
 * getHeaders. The request helpers pass them explicitly, while the interceptor adds them when a
 * request carries the internalAuthType marker header. Call init before using instance, service or
 * any helper.
 */
package com.gartatra.dealer.http

import android.content.Context
import android.support.v4.util.ArrayMap
import com.gartatra.dealer.app.AppConfig
import com.gartatra.dealer.app.AppState
import com.gartatra.dealer.bean.UserInfoManager
import com.gartatra.dealer.util.Md5Utils
import com.gartatra.dealer.util.AppLog
import com.gartatra.dealer.util.NumberUtils
import com.gartatra.dealer.app.App
import okhttp3.ConnectionPool
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RetrofitClient(context: Context) {

    /**
     * Built once in init; every helper and service() creates services from it, so all share the
     * cookie jar, timeouts, connection pool and interceptor.
     */
    private val retrofit: Retrofit

    init {
        val builder = OkHttpClient.Builder()
                .cookieJar(NovateCookieManger(context))
                .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
                .addInterceptor { chain ->
                    val original = chain.request()
                    // A service asks for auth by sending this marker, e.g. internalAuthType: 2 for
                    // TOKEN; without it the request's own headers are left as they are.
                    val authType = original.header(HEADER_AUTH_TYPE)

                    // header() replaces any existing value, so these fixed headers override values
                    // set at the call site for the same names.
                    val builder = original.newBuilder()
                            .removeHeader("User-Agent").header("User-Agent", "Android")
                            .header("Black-Box", UserInfoManager.getInstance().blackBox)
                            .header("version", App.getVerName())
                            .header("platform", "android")

                    // Replace the internal auth-type marker header with the real auth headers
                    if (!authType.isNullOrEmpty()) {
                        // Only 1 (SIGN) and 2 (TOKEN) add a header in getHeaders; any other number
                        // adds none.
                        val type = NumberUtils.parseInt(authType, 0)
                        // Removed so the marker name is not sent to the server.
                        builder.removeHeader(HEADER_AUTH_TYPE)
                        val headers = getHeaders(type)
                        for ((name, value) in headers) {
                            builder.header(name, value)
                        }

                        AppLog.logDebug("RetrofitClient", "authType is $type")
                    }
                    chain.proceed(builder.build())
                }

        // Scalars is registered before Gson so that String return types, which the helpers below
        // use, come back as raw text.
        retrofit = Retrofit.Builder()
                .client(builder.build())
                .baseUrl(AppConfig.baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
    }

    fun post(type: Int, url: String, map: Map<String, *>, subscribe: Subscriber<String>): Subscription {
        // Delegates with an empty query map, so the parameters travel only in the JSON body.
        return post(type, url, ArrayMap(), map, subscribe)
    }

    fun post(type: Int, url: String, queryMap: Map<String, String>, bodyMap: Map<String, *>, subscribe: Subscriber<String>): Subscription {
        val baseService = retrofit.create(BaseRetrofitService::class.java)
        // bodyMap is serialised into a JSON object, e.g. mapOf("id" to 5) becomes {"id":5}.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(bodyMap).toString())

        // Auth headers are passed to the service call directly here, not through the interceptor
        // marker.
        return baseService.execPost(getHeaders(type), url, queryMap, body)
                .compose(schedulersTransformer())
                .subscribe(subscribe)
    }

    fun put(type: Int, url: String, map: Map<String, *>, subscribe: Subscriber<String>): Subscription {
        val baseService = retrofit.create(BaseRetrofitService::class.java)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(map).toString())

        return baseService.execPut(getHeaders(type), url, body)
                .compose(schedulersTransformer())
                .subscribe(subscribe)
    }

    fun get(type: Int, url: String, map: Map<String, String>, subscribe: Subscriber<String>): Subscription {
        val baseService = retrofit.create(BaseRetrofitService::class.java)
        return baseService.execGet(getHeaders(type), url, map)
                .compose(schedulersTransformer())
                .subscribe(subscribe)
    }

    fun get(type: Int, url: String, subscribe: Subscriber<String>): Subscription {
        return get(type, url, ArrayMap(), subscribe)
    }

    /**
     * Runs the request and unsubscription on the io scheduler and delivers results on the main
     * thread, so subscribers may update the UI.
     */
    private fun schedulersTransformer(): Observable.Transformer<String, String> {
        return Observable.Transformer { observable ->
            observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    companion object {
        const val SIGN = 1
        const val TOKEN = 2
        const val NONE = 0

        const val HEADER_AUTH_TYPE = "internalAuthType"

        private const val DEFAULT_TIMEOUT = 20

        /**
         * Reading it before init throws UninitializedPropertyAccessException; synchronized access
         * lets a client set on one thread be seen on others.
         */
        @get:Synchronized
        @set:Synchronized
        lateinit var instance: RetrofitClient

        @Synchronized
        fun init(context: Context) {
            // Gives the cookie manager the application context, not the caller's; calling init
            // again replaces the client.
            instance = RetrofitClient(context.applicationContext)
        }

        fun <T> service(service: Class<T>): T {
            return instance.retrofit.create(service)
        }

        fun getHeaders(type: Int): Map<String, String> {
            val headers = ArrayMap<String, String>()
            if (type == SIGN) {
                // SIGN sends md5Upper of the start time shifted right three bits, e.g. a start
                // time of 80 gives md5Upper("10").
                headers["X-Signature-With"] = Md5Utils.md5Upper((AppState.getStartTime() shr 3).toString())
            } else if (type == TOKEN) {
                val userInfo = UserInfoManager.getInstance()
                // TOKEN sends the current session token; NONE or any other type returns an empty
                // map.
                headers["X-SessionToken-With"] = userInfo.token
            }
            return headers
        }
    }
}
