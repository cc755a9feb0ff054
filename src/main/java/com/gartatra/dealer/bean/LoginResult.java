package com.gartatra.dealer.bean;

/**
 * The answer to a login: the session token sent with every TOKEN request.
 */
public class LoginResult {

    private String token;

    public String getToken() {
        return token;
    }
}
