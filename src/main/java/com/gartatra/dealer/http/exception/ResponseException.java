package com.gartatra.dealer.http.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A failed request as the screens see it: code is the envelope's code (or one of the local codes
 * below), response the message shown to the user.
 */
public class ResponseException extends Exception {

    /** The request never reached the server. */
    public static final int NO_NETWORK = 1002;
    /** The answer could not be read. */
    public static final int PARSE_ERROR = 1001;
    public static final int UNKNOWN = 1000;

    public int code;
    public String response;

    public ResponseException(int code, String response) {
        super(response);
        this.code = code;
        this.response = response;
    }

    public static ResponseException from(Throwable e) {
        if (e instanceof ResponseException) {
            return (ResponseException) e;
        }
        if (e instanceof HttpException) {
            return new ResponseException(((HttpException) e).code(), "服务器开小差了，请稍后重试");
        }
        if (e instanceof IOException) {
            return new ResponseException(NO_NETWORK, "网络连接失败，请检查网络");
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof com.alibaba.fastjson.JSONException) {
            return new ResponseException(PARSE_ERROR, "数据解析错误");
        }
        return new ResponseException(UNKNOWN, "未知错误");
    }
}
