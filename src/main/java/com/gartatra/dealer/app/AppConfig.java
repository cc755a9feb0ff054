package com.gartatra.dealer.app;

/**
 * Build settings. The back end's base URL comes from the system property "dealer.baseUrl" when it
 * is set (the build points it at the back end's stand-in on this machine).
 */
public class AppConfig {

    public static boolean debug = Boolean.getBoolean("dealer.debug");

    public static String baseUrl = System.getProperty("dealer.baseUrl", "https://api.backend.example/");

    /**
     * Host (and port) that files are uploaded to, from "dealer.uploadHost"; unset, the upload SDK
     * uses its service's own hosts. The build points it at the back end's stand-in.
     */
    public static String uploadHost = System.getProperty("dealer.uploadHost");
}
