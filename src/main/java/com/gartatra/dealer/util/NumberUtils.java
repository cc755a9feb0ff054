package com.gartatra.dealer.util;

public class NumberUtils {

    /**
     * The number in text, or defaultValue when text is null, empty or not a whole number.
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
