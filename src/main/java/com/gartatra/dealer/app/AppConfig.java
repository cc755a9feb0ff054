package com.gartatra.dealer.app;

/**
 * Build settings. The back end's base URL comes from the system property "dealer.baseUrl" when it
 * is set (the build points it at the back end's stand-in on this machine), the upload host likewise.
 */
public class AppConfig {

    public static boolean debug = Boolean.getBoolean("dealer.debug");

    public static String baseUrl = System.getProperty("dealer.baseUrl", "https://api.backend.example/");

    /**
     * Host (and port) that images are uploaded to over plain HTTP, from the system property
     * "dealer.uploadHost" (the build points it at the back end's stand-in); when it is not set
     * the upload SDK finds the host of the token's storage itself.
     */
    public static String uploadHost = System.getProperty("dealer.uploadHost");
}
