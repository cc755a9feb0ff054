package com.gartatra.dealer.app;

/**
 * The server's time as last fetched (GET timestamp), which signs SIGN requests, and the upload
 * session token fetched with it.
 */
public class AppState {

    private static long startTime;
    private static String sessionToken;

    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long time) {
        startTime = time;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(String token) {
        sessionToken = token;
    }
}
