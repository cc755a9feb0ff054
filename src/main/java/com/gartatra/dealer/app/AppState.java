package com.gartatra.dealer.app;

/**
 * The server's time as last fetched (GET timestamp), which signs SIGN requests, and the upload
 * token fetched with it (GET fileToken).
 */
public class AppState {

    private static long startTime;
    private static String fileToken;

    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long time) {
        startTime = time;
    }

    public static String getFileToken() {
        return fileToken;
    }

    public static void setFileToken(String token) {
        fileToken = token;
    }
}
