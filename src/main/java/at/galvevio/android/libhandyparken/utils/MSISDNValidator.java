/*
 * Checks phone-number strings with two regular expressions: a loose one that allows spaces and a
 * strict one that requires a known prefix and digits only.
 */
package at.galvevio.android.libhandyparken.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public abstract class MSISDNValidator
{
    public static final int MAX_LENGTH = 40;
    public static final int MIN_LENGTH = 11;
    // allow spaces and optional "+" in front of Number
    protected static final Pattern PATTERN = Pattern.compile("^[\\+]{0,1}[\\d\\s]{6,20}$");
    /**
     * Each alternative carries its own anchors, so the joined pattern still needs a full match:
     * "+436641234567" passes here, while "0664 1234567" passes only the loose PATTERN.
     */
    protected static final Pattern STRICT_PATTERN = Pattern.compile(TextUtils.join("|", new String[]{
            "^0[0-9]{10,30}$",
            "^43[0-9]{10,30}$",
            "^0043[0-9]{10,30}$",
            "^\\+[0-9]{10,30}$"
    }));

    public static boolean isAcceptable(String number)
    {
        return PATTERN.matcher(number).matches();
    }

    public static boolean isValid(String number)
    {
        return STRICT_PATTERN.matcher(number).matches();
    }
}
