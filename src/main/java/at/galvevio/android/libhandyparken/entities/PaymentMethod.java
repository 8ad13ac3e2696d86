/*
 * Describes each payment option by its drawable and string resource ids plus a mutable enabled
 * flag. Two shared instances exist, one per Option value, and getPaymentMethodSelection maps an
 * Option to its instance. Code that toggles isEnabled on a looked-up method therefore changes the
 * state every other caller sees. Both instances start enabled.
 */
package at.galvevio.android.libhandyparken.entities;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;

/**
 * Represents a payment method
 */
public class PaymentMethod {
    public static final PaymentMethod PAYBOX = new PaymentMethod(
            Option.PAYBOX,
            R.drawable.logo_paybox_zahls_mit_dem_handy,
            R.drawable.payment_pbx_active, R.drawable.payment_pbx_inactive,
            StringIds.payment_pbx, StringIds.payment_pbx_remark,
            StringIds.topup_step2_pbx_next, true);

    /**
     * The credit card option uses the same drawable for both its small icon and its big active
     * icon.
     */
    public static final PaymentMethod CREDITCARD = new PaymentMethod(
            Option.CREDITCARD,
            R.drawable.ic_creditcard,
            R.drawable.ic_creditcard,
            R.drawable.payment_kk_inactive,
            StringIds.payment_kk, StringIds.payment_kk_remark,
            StringIds.topup_step2_cc_next, true);

    public static enum Option {
        PAYBOX,
        CREDITCARD
    }

    public final Option paymentMethod;
    public final int smallIconResId;
    public final int bigIconResId;
    public final int bigInactiveIconResId;
    public final int descriptionResId;
    public final int remarkResId;
    public final int buttonDescriptionResID;
    /**
     * Public and non-final, so it can be changed directly as well as through setEnabled.
     */
    public boolean isEnabled;

    public PaymentMethod(Option paymentMethod, int smallIconResId,
                         int bigIconResId, int bigInactiveIconResId, int descriptionResId,
                         int remarkResId, int buttonDescriptionResID, boolean isEnabled) {
        this.paymentMethod = paymentMethod;
        this.smallIconResId = smallIconResId;
        this.bigIconResId = bigIconResId;
        this.bigInactiveIconResId = bigInactiveIconResId;
        this.descriptionResId = descriptionResId;
        this.remarkResId = remarkResId;
        this.buttonDescriptionResID = buttonDescriptionResID;
        this.isEnabled = isEnabled;
    }

    /**
     * Returns the shared instance, not a new one. A null option matches neither branch and throws
     * a RuntimeException whose message names null.
     */
    public static PaymentMethod getPaymentMethodSelection(Option paymentOption) {
        if (paymentOption == Option.PAYBOX) {
            return PAYBOX;
        } else if (paymentOption == Option.CREDITCARD) {
            return CREDITCARD;
        } else {
            throw new RuntimeException("No PaymentMethodOption by the name of "+paymentOption);
        }
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

}
