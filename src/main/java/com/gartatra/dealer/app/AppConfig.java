package com.gartatra.dealer.app;

/**
 * Build settings. The back end's base URL comes from the system property "dealer.baseUrl" when it
 * is set (the build points it at the back end's stand-in on this machine). Uploads go to the host
 * of "dealer.uploadHost" ("host:port/path", plain http) when it is set, else to Qiniu's own hosts.
 */
public class AppConfig {

    public static boolean debug = Boolean.getBoolean("dealer.debug");

    public static String baseUrl = System.getProperty("dealer.baseUrl", "https://api.backend.example/");

    /**
     * The upload host ("host:port", over http) from the system property "dealer.uploadHost"; when
     * it is not set, uploads go to the storage service's own hosts.
     */
    public static String uploadHost = System.getProperty("dealer.uploadHost");
}
