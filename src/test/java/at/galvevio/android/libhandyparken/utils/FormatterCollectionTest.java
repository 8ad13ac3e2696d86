/*
 * Checks padLeft fills before the text up to the length, cutting a longer pad short: "ab" to width
 * 4 gives "aba7".
 */
package at.galvevio.android.libhandyparken.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatterCollectionTest {

    @Test
    public void padLeftPutsThePaddingBeforeTheText() {
        assertEquals("007", FormatterCollection.padLeft("7", "0", 3));
        assertEquals("aba7", FormatterCollection.padLeft("7", "ab", 4));
    }
}
