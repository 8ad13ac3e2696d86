/*
 * Builds the input filters for a license plate text field: at most 12 characters, forced to upper
 * case, and limited to the characters that LicensePlate accepts.
 */
package at.galvevio.android.libhandyparken.formatter;

import android.text.InputFilter;
import android.text.Spanned;

import at.galvevio.android.libhandyparken.entities.LicensePlate;

public class LicensePlateValidation {
    /**
     * Gets a fresh instance of input filters for the new-valid license plate definitions
     */
    public static InputFilter[] getNewLicensePlateInputFilters() {
        // The filters run in array order, so the character check sees text that is already cut to
        // length and upper-cased.
        return new InputFilter[]{
                new InputFilter.LengthFilter(12),
                new InputFilter.AllCaps(),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        for (int ii = start; ii < end; ++ii) {
                            char c = source.charAt( ii );
                            if (!LicensePlate.isValidLicensePlateChar( c )) {
                                // Rejects the whole inserted chunk if any one character is
                                // invalid, so pasting text with a single bad character inserts
                                // nothing; returning null keeps the input unchanged.
                                return "";
                            }
                        }
                        return null;
                    }
                }
        };
    }
}
