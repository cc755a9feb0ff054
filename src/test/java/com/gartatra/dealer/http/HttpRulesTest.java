/*
 * Tests the request headers RetrofitClient builds for each auth type and how the two subscriber
 * bases turn answers into callbacks. BaseSubscriber takes the raw JSON text and yields the parsed
 * envelope or a ResponseException; ResponseSubscriber takes an already parsed BaseResponse and
 * hands on only its data. Each test subscribes a recording subclass to a fixed Observable and
 * reads the list in which the callbacks were stored, in order.
 */
package com.gartatra.dealer.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.gartatra.dealer.app.AppState;
import com.gartatra.dealer.bean.BaseResponse;
import com.gartatra.dealer.bean.UserInfoManager;
import com.gartatra.dealer.http.exception.ResponseException;
import com.gartatra.dealer.util.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The auth headers of each request type, and how the subscribers read the back end's envelope.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private final List<Object> received = new ArrayList<>();

    @Test
    public void headersFollowTheAuthType() {
        // The start time feeds the signed header, and the token the session header.
        AppState.setStartTime(1700000000123L);
        UserInfoManager.getInstance().setToken("session-1");

        // NONE adds no headers at all.
        assertTrue(RetrofitClient.Companion.getHeaders(RetrofitClient.NONE).isEmpty());
        Map<String, String> signed = RetrofitClient.Companion.getHeaders(RetrofitClient.SIGN);
        assertEquals(1, signed.size());
        // The signature is the uppercase MD5 of the start time shifted right by three bits, that
        // is divided by 8.
        assertEquals(Md5Utils.md5Upper(String.valueOf(1700000000123L >> 3)), signed.get("X-Signature-With"));
        Map<String, String> token = RetrofitClient.Companion.getHeaders(RetrofitClient.TOKEN);
        assertEquals(1, token.size());
        assertEquals("session-1", token.get("X-SessionToken-With"));
    }

    @Test
    public void rawAnswerSucceedsOnlyWithCode200AndKeepsDataAsJsonText() {
        // Two answers in one stream: code 200 goes to onNext with data left as its JSON text, and
        // any other code goes to onError.
        Observable.just("{\"code\":200,\"msg\":\"ok\",\"data\":{\"records\":[1,2]}}",
                "{\"code\":400,\"msg\":\"验证码错误\",\"data\":null}")
                .subscribe(new RecordingSubscriber());

        BaseResponse<?> success = (BaseResponse<?>) received.get(0);
        assertEquals("{\"records\":[1,2]}", success.getData());
        // The envelope's code and msg are carried over into the exception.
        ResponseException error = (ResponseException) received.get(1);
        assertEquals(400, error.code);
        assertEquals("验证码错误", error.response);
    }

    @Test
    public void failuresBecomeResponseExceptions() {
        // An IOException maps to the no network code; text that is not JSON maps to the parse
        // error code.
        Observable.<String>error(new IOException("refused")).subscribe(new RecordingSubscriber());
        Observable.just("not json").subscribe(new RecordingSubscriber());

        assertEquals(ResponseException.NO_NETWORK, ((ResponseException) received.get(0)).code);
        assertEquals(ResponseException.PARSE_ERROR, ((ResponseException) received.get(1)).code);
    }

    @Test
    public void withoutNetworkTheRequestStopsWithTheNoNetworkError() {
        // Clearing the active network makes both subscriber types stop before any answer is used.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        BaseResponse<String> response = new BaseResponse<>();
        response.setCode(200);

        // The raw subscriber reports the failure at once, during subscribe.
        Observable.just("{\"code\":200,\"data\":1}").subscribe(new RecordingSubscriber());
        Observable.just(response).subscribe(new RecordingResponseSubscriber());
        // The service call's failure comes after the subscribing code, as an answer would.
        assertEquals(1, received.size());
        // Running the main looper delivers the service subscriber's failure.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals(ResponseException.NO_NETWORK, ((ResponseException) received.get(0)).code);
        assertEquals(ResponseException.NO_NETWORK, ((ResponseException) received.get(1)).code);
    }

    @Test
    public void serviceAnswerHandsDataOnOrTheEnvelopeError() {
        BaseResponse<String> ok = new BaseResponse<>();
        ok.setCode(200);
        ok.setData("token-1");
        BaseResponse<String> refused = new BaseResponse<>();
        refused.setCode(401);
        refused.setMsg("请先登录");

        // Code 200 hands on only the data; code 401 becomes an exception keeping its code and msg.
        Observable.just(ok, refused).subscribe(new RecordingResponseSubscriber());

        assertEquals("token-1", received.get(0));
        assertEquals(401, ((ResponseException) received.get(1)).code);
        assertEquals("请先登录", ((ResponseException) received.get(1)).response);
    }

    /**
     * Stores each envelope or error in received; the other callbacks do nothing so they cannot add
     * entries.
     */
    private class RecordingSubscriber extends BaseSubscriber {
        RecordingSubscriber() {
            super(context);
        }

        @Override
        public void onNext(BaseResponse<String> baseResponse) {
            received.add(baseResponse);
        }

        @Override
        public void onError(ResponseException e) {
            received.add(e);
        }

        @Override
        public void onReStart() {
        }

        @Override
        public void onCompleted() {
        }
    }

    /**
     * Stores each piece of data or error in received, in arrival order.
     */
    private class RecordingResponseSubscriber extends ResponseSubscriber<String> {
        RecordingResponseSubscriber() {
            super(context);
        }

        @Override
        public void onResponse(String data) {
            received.add(data);
        }

        @Override
        public void onError(ResponseException e) {
            received.add(e);
        }

        @Override
        public void onCompleted() {
        }
    }
}
