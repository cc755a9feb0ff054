package com.gartatra.dealer.util;

/**
 * String字符串验证器
 */

public class StringValidator {
    public static boolean isLongerThanFive(String str) {
        // Null throws; six or more characters returns true.
        return str.length() > 5;
    }

    public static boolean isChineseOrLetters(String str) {
        // 匹配由汉字或英文字母组成、至少一个字符的字符串
        return str.matches("[\\u4e00-\\u9fa5a-zA-Z]+");
    }

    public static boolean isChineseOnly(String str) {
        return str.matches("[\\u4e00-\\u9fa5]+");
    }
}
