/*
 * Formats numeric strings and doubles for display, and masks part of a string. Each numeric method
 * parses into BigDecimal, so text that is not a number throws NumberFormatException. It then
 * formats with a DecimalFormat pattern whose # digits drop trailing zeros.
 */
package com.gartatra.dealer.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FormatUtils {

    /**
     * 对字符串中间几位进行打码,并去掉方括号
     */
    public static String maskMiddle(String content) {
        String[] split = content.split("");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (split[i].equals("[")) {
                split[i] = "";
            } else if (split[i].equals("]")) {
                split[i] = "";
            } else {
                // Masking counts indices in the split array, not kept characters, so a dropped
                // bracket still uses up an index; a bracket at indices 4 to 7 is removed rather
                // than masked.
                if (i > 3 && i < 8) {
                    stringBuilder.append("*");
                } else {
                    stringBuilder.append(split[i]);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * @return 除以一万后保留三位小数
     */
    public static String divideByTenThousand(String text) {
        // 除以一万,向下取整保留三位小数
        BigDecimal decimal = new BigDecimal(text);
        BigDecimal value = new BigDecimal(10000);
        DecimalFormat mDecimalFormat = new DecimalFormat();
        mDecimalFormat.applyPattern("0.###");
        // Truncates toward zero at three places before formatting, so "123456" gives "12.345" and
        // "50000" gives "5".
        return mDecimalFormat.format(decimal.divide(value, 3, RoundingMode.DOWN));
    }

    /**
     * @return 保留两位有效小数
     */
    public static String formatDouble(double text) {
        return formatDouble(text, "0.##");
    }

    /**
     * @param text：要格式化的数字
     * @param pattern：格式
     * @return 按格式格式化后的字符串
     */
    public static String formatDouble(double text, String pattern) {
        // new BigDecimal(double) keeps the exact binary value and the pattern rounds half-even, so
        // 2.675, stored as 2.67499..., prints "2.67".
        BigDecimal decimal = new BigDecimal(text);
        DecimalFormat mDecimalFormat = new DecimalFormat(pattern);
        return mDecimalFormat.format(decimal);
    }

    /**
     * @return 保留两位有效小数
     */
    public static String formatString(String text) {
        return formatString(text, "0.##");
    }

    /**
     * @param text：要格式化的数字
     * @param pattern：格式
     * @return 按格式格式化后的字符串
     */
    public static String formatString(String text, String pattern) {
        // Exact decimal text rounds half-even here, so "1.005" with "0.##" gives "1" and "3.10"
        // gives "3.1".
        BigDecimal decimal = new BigDecimal(text);
        DecimalFormat mDecimalFormat = new DecimalFormat(pattern);
        return mDecimalFormat.format(decimal);
    }

    /**
     * @return 保留两位有效小数
     */
    public static String formatTwoDecimals(String text) {
        BigDecimal decimal = new BigDecimal(text);
        DecimalFormat mDecimalFormat = new DecimalFormat();
        mDecimalFormat.applyPattern("0.##");
        return mDecimalFormat.format(decimal);
    }
}
