package com.gartatra.dealer.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.http.exception.ResponseException;

import rx.Subscriber;

/**
 * Subscriber of RetrofitClient's raw calls: reads the envelope from the answer text, hands a
 * success (code 200) to onNext with data kept as JSON text, and any other code or failure to
 * onError. Without a network the request is not sent and onError gets code 1002.
 */
public abstract class BaseSubscriber extends Subscriber<String> {

    private final Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onNext(BaseResponse<String> baseResponse);

    public abstract void onError(ResponseException e);

    /**
     * Called as the request starts.
     */
    public abstract void onReStart();

    @Override
    public void onStart() {
        if (!isNetworkAvailable(context)) {
            unsubscribe();
            onError(new ResponseException(ResponseException.NO_NETWORK, "网络连接失败，请检查网络"));
            return;
        }
        onReStart();
    }

    @Override
    public void onNext(String text) {
        BaseResponse<String> response = new BaseResponse<>();
        try {
            JSONObject json = JSON.parseObject(text);
            response.setCode(json.getIntValue("code"));
            response.setMsg(json.getString("msg"));
            response.setData(json.getString("data"));
        } catch (Exception e) {
            onError(e);
            return;
        }
        if (response.getCode() == 200) {
            onNext(response);
        } else {
            onError(new ResponseException(response.getCode(), response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(ResponseException.from(e));
    }

    static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
