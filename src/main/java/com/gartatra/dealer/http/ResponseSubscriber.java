package com.gartatra.dealer.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.http.exception.ResponseException;

import rx.Subscriber;

/**
 * Subscriber of the service calls: a success (code 200) hands its data to onResponse, any other
 * code or failure goes to onError. Without a network the request is not sent and onError gets
 * code 1002.
 */
public abstract class ResponseSubscriber<T> extends Subscriber<BaseResponse<T>> {

    private final Context context;

    public ResponseSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onResponse(T data);

    public abstract void onError(ResponseException e);

    /**
     * Without a network the request is dropped, and its failure comes on the main thread after
     * the caller's own work, as every answer does (the callers show their progress dialog after
     * subscribing, and close it in onError).
     */
    @Override
    public void onStart() {
        if (!BaseSubscriber.isNetworkAvailable(context)) {
            unsubscribe();
            new Handler(Looper.getMainLooper()).post(() ->
                    onError(new ResponseException(ResponseException.NO_NETWORK, "网络连接失败，请检查网络")));
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onResponse(response.getData());
        } else {
            onError(new ResponseException(response.getCode(), response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(ResponseException.from(e));
    }
}
