/*
 * Limits decimal input by checking the text already in the field before each edit. A null return
 * keeps the edit, and an empty string drops the typed characters; deletions still go through
 * because their replacement is empty anyway.
 */
package com.gartatra.dealer.ui.workspace.applyforcar.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    private Pattern pattern;
    private int integerDigits;

    public DecimalInputFilter(int digits, int decimalCount) {
        integerDigits = digits;
        // With digits 3 and decimalCount 2, the pattern accepts up to two integer digits with at
        // most one decimal, a lone dot, or empty text.
        pattern = Pattern.compile("[0-9]{0," + (digits - 1) + "}+((\\.[0-9]{0," + (decimalCount - 1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence charSequence = null;
        Matcher matcher = pattern.matcher(dest);
        // For example, with 3 and 2, text "123" rejects a digit but takes ".", and "123.45"
        // rejects any typed character.
        if (!matcher.matches()) {
            if (dest.toString().contains(".")) {
                String digitString = dest.toString().substring(dest.toString().indexOf("."));
                if (digitString.length() > 2) {//这里的2是小数点+小数位数
                    charSequence = "";//小数位数已满，不能再输入
                }
            } else {
                Pattern pn = Pattern.compile("[0-9]{0," + (integerDigits - 1) + "}");
                Matcher mc = pn.matcher(dest);
                if (!mc.matches() && (dest.toString().contains(".") || !source.toString().equalsIgnoreCase("."))) {
                    charSequence = "";//整数位数已满时只能输入小数点
                }
            }

        }
        return charSequence;
    }
}
