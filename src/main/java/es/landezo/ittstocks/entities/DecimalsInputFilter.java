/*
 * Input filter that tests the field's text against a pattern built from the two digit counts:
 * returning null keeps the edit, and returning an empty string drops the inserted characters.
 */
package es.landezo.ittstocks.entities;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalsInputFilter implements InputFilter {

    Pattern mPattern;

    public DecimalsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // Each count is reduced by one for the repeat bound: with arguments 5 and 3 the bounds
        // become {0,4} and {0,2}.
        mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0," + (digitsAfterZero-1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = mPattern.matcher(dest);
        if (!matcher.matches())
            return "";
        return null;
    }

}
