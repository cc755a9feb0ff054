/*
 * Binds a push client id to the logged-in dealer account. bindCid sends a tokened GET to
 * init/bindCid/{cid}/DEALER and registers the resulting Subscription with RxTaskManager under this
 * instance. cancel asks RxTaskManager to cancel whatever is registered under that same key. The
 * reply's message is only logged, and errors, restarts and completion are ignored.
 */
package com.gartatra.dealer.upload;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.util.AppLog;
import com.gartatra.dealer.http.BaseSubscriber;
import com.gartatra.dealer.http.RetrofitClient;
import com.gartatra.dealer.http.RxTaskManager;
import com.gartatra.dealer.http.exception.ResponseException;

import rx.Subscription;

/**
 * Package:       com.gartatra.dealer.upload
 * ClassName:     PushModelImpl
 */
public class PushModelImpl implements PushModel {


    private static final String TAG = "PushModelImp";

    @Override
    public void cancel() {
        // PushModelImpl.this is the same object as this, and it has to match the key that bindCid
        // uses in add.
        RxTaskManager.get().cancel(PushModelImpl.this);
    }

    @Override
    public void bindCid(Context context, String cid) {
        // When not logged in, nothing is sent or registered, so cancel has nothing to cancel.
        if (UserInfoManager.getInstance().isLogin()) {
            // The path is built by concatenating cid between the fixed segments, so cid abc gives
            // init/bindCid/abc/DEALER.
            Subscription subscribe = RetrofitClient.instance.get(RetrofitClient.TOKEN, "init/bindCid/" + cid + "/DEALER",
                    new BaseSubscriber(context) {
                        @Override
                        public void onNext(@NonNull BaseResponse<String> baseResponse) {
                            AppLog.logDebug(TAG, baseResponse.getMsg());
                        }

                        @Override
                        public void onError(@NonNull ResponseException e) {

                        }

                        @Override
                        public void onReStart() {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
            // Keyed by this instance so cancel can dispose the request.
            RxTaskManager.get().add(PushModelImpl.this, subscribe);
        }
    }
}
