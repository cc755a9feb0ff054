package com.gartatra.dealer.constants;

public class Constants {

    /** Placeholder sent instead of an image URL for an empty image slot (Upload*Task). */
    public static final String defaultValue = "";
}
