/*
 * Extension helpers run RxJava work on the io scheduler and deliver it on the Android main thread.
 * They can register the resulting subscription with RxTaskManager under a tag. The file also turns
 * JSON objects and maps into JSON request bodies.
 */
package com.gartatra.dealer.http

import com.gartatra.dealer.bean.BaseResponse
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The subscription is registered with RxTaskManager under tag rather than returned to the caller.
 */
fun <T> Observable<BaseResponse<T>>.submitRequest(tag: Any, subscribe: Subscriber<BaseResponse<T>>) {
    RxTaskManager.get().add(tag, subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscribe))
}

/**
 * The same submission called as a function (its JVM name differs from the extension's).
 */
@JvmName("submitCall")
fun <T> submitRequest(call: Observable<BaseResponse<T>>, tag: Any, subscribe: Subscriber<BaseResponse<T>>) = call.submitRequest(tag, subscribe)

fun JSONObject.toRequestBody(): RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.toString())

/**
 * Map keys become JSON names, e.g. mapOf("page" to 1) gives {"page":1}.
 */
fun Map<String, *>.toJsonBody(): RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(this).toString())

fun Subscription.addToManager(tag: Any) {
    RxTaskManager.get().add(tag, this)
}

/**
 * Wraps this OnSubscribe in an Observable; when queue is true, the OnSubscribe object itself is
 * the RxTaskManager tag.
 */
fun <T> Observable.OnSubscribe<T>.observe(observer: Observer<T>, queue: Boolean): Subscription {
    val subscription = Observable.create(this)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    if (queue) {
        RxTaskManager.get().add(this, subscription)
    }
    return subscription
}

/**
 * Defaults to not registering with RxTaskManager.
 */
fun <T> Observable.OnSubscribe<T>.observe(observer: Observer<T>) = observe(observer, false)

/**
 * Schedules and registers the same way as observe: work on io, delivery on the main thread, tagged
 * by this OnSubscribe when queued.
 */
fun <T> Observable.OnSubscribe<T>.observeSync(observer: Observer<T>, queue: Boolean): Subscription {
    val subscription = Observable.create(this)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    if (queue) {
        RxTaskManager.get().add(this, subscription)
    }
    return subscription
}

fun <T> Observable.OnSubscribe<T>.observeSync(observer: Observer<T>) = observeSync(observer, false)
