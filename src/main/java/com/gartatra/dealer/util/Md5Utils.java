/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 hex characters, in
 * upper or lower case. Any exception is printed, and the method returns an empty string instead of
 * throwing.
 */
package com.gartatra.dealer.util;

import java.security.MessageDigest;

/**
 * 加密位32的大小写加密
 */

public class Md5Utils {
    // 32的大写加密
    public static String md5Upper(String str) {
        byte[] digest = null;
        String md5="";
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            // A null input also throws inside the try and so also ends with the empty string.
            digest = md.digest(str.getBytes("utf-8"));
            md5=toHexUpper(digest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    // 32的小写加密
    public static String md5Lower(String str) {
        byte[] digest = null;
        String md5="";
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            digest = md.digest(str.getBytes("utf-8"));
            md5=toHexLower(digest);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    // 字节数组转换成十六进行的字符串形式
    private static String toHexUpper(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = b.length; i < length; i++) {
            // For example byte -1 becomes 255 and appends "ff", uppercased at the end to "FF",
            // while byte 10 appends "0" then "a".
            int bt = b[i];
            if (bt < 0) {// 将负数转换为正数
                bt += 256;
            }
            if (bt < 16) {// 如果只有一位数，在前面补0，保证输出为两位数
                sb.append("0");
            }
            sb.append(Integer.toHexString(bt));
        }
        return sb.toString().toUpperCase();
    }
    private static String toHexLower(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = b.length; i < length; i++) {
            int bt = b[i];
            if (bt < 0) {// 将负数转换为正数
                bt += 256;
            }
            if (bt < 16) {// 如果只有一位数，在前面补0，保证输出为两位数
                sb.append("0");
            }
            sb.append(Integer.toHexString(bt));
        }
        return sb.toString().toLowerCase();
    }
}
