package com.mibero.messaging;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an amount field take digits with at most the given number of decimals; an edit that would
 * break that is dropped.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsAfterZero) {
        pattern = Pattern.compile("[0-9]*(\\.[0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        return pattern.matcher(result).matches() ? null : "";
    }
}
