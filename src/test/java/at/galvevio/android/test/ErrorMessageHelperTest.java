/*
 * Exercises ErrorMessageHelper in three ways: how one ErrorMessage counts repeats of a text over
 * time, how a static call replaces a message once it has been repeated, and how a static error
 * counter and timer decide whether SMS functionality is needed. The static tests rely on state
 * kept inside the helper across calls, so each one resets or sequences that state itself.
 */
package at.galvevio.android.test;

import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.utils.ErrorMessageHelper;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ErrorMessageHelperTest extends TestCase {
    /**
     * 10 * 60 * 1000 = 600000 ms.
     */
    public static final long TEN_MINUTES = 10 * 60 * 1000L;
    private long ts1;
    private long ts2;

    @Before
    @Override
    public void setUp() {
        // One minute, 60000 ms; ts2 is one week, 604800000 ms.
        ts1 = 60 * 1000L;
        ts2 = 7 * 24 * 60 * 60 * 1000L;
    }

    @Test
    public void testErrorMessageClass() {
        long start = System.currentTimeMillis();
        ErrorMessageHelper.ErrorMessage errorMessage = new ErrorMessageHelper.ErrorMessage("qwe", start);
        errorMessage.update("qwe", start + ts1);
        // One update a minute after creation, then a check two minutes after start, is expected to
        // count as a repeat.
        assertTrue(errorMessage.isRepeatedMoreThanOnce("qwe", start + ts1 + ts1));

        // At ten minutes after start, the same text is expected not to count.
        assertFalse(errorMessage.isRepeatedMoreThanOnce("qwe", start + TEN_MINUTES));
        assertFalse(errorMessage.isRepeatedMoreThanOnce("zxc", start + TEN_MINUTES + ts1));
    }

    @Test
    public void testReplaceErrorMessageOnSecondRepeat() {
        String differentMessage = LibHandyParkenApp.getInstance().getString(R.string.error_different_message);

        // The four identical calls depend on state the helper keeps between them. The first two
        // must not yield the replacement text, the third must not return the original, and the
        // fourth must return the replacement.
        assertFalse(ErrorMessageHelper.replaceErrorMessageOnSecondRepeat("test", "message").equals(differentMessage));
        assertFalse(ErrorMessageHelper.replaceErrorMessageOnSecondRepeat("test", "message").equals(differentMessage));
        assertFalse(ErrorMessageHelper.replaceErrorMessageOnSecondRepeat("test", "message").equals("message"));
        assertTrue(ErrorMessageHelper.replaceErrorMessageOnSecondRepeat("test", "message").equals(differentMessage));
    }

    @Test
    public void testNeedSmsFunctionality() {
        long start = System.currentTimeMillis();

        // The timer and counter are static, so both are reset before the sequence is checked.
        ErrorMessageHelper.setSmsErrorTimer(start);
        ErrorMessageHelper.setSmsErrorCounter(0);

        assertFalse(ErrorMessageHelper.needSmsFunctionalityWithoutSendingRequest());

        ErrorMessageHelper.incrementErrorCounter();

        assertFalse(ErrorMessageHelper.needSmsFunctionalityWithoutSendingRequest());

        ErrorMessageHelper.incrementErrorCounter();

        // Two increments from zero are expected to make the check true.
        assertTrue(ErrorMessageHelper.needSmsFunctionalityWithoutSendingRequest());

        // With the counter still at two, moving the timer one minute earlier is expected to make
        // the check false again.
        ErrorMessageHelper.setSmsErrorTimer(start - ts1);

        assertFalse(ErrorMessageHelper.needSmsFunctionalityWithoutSendingRequest());
    }

}
