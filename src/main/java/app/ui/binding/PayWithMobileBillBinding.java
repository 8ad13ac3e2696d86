/*
 * Binds the activity_pay_with_mobile_bill layout to typed fields for its nine required child
 * views. inflateAndAttach inflates the layout without attaching it, adds it to a parent on request
 * and passes it to bind. bind looks up the children by id in alphabetical field order, one nested
 * null check each, and constructs the object only if all nine are present. The root is cast to
 * ConstraintLayout and exposed through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

/** Pay-with-mobile-bill Auswahl. */
public final class PayWithMobileBillBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Here btnCancel is a plain Button, while LoginWithMsisdnBinding types the same id as
     * MaterialButton. Each layout must supply a view of the type its own binding expects.
     */
    public final Button btnCancel;
    public final Button btnNext;
    public final TextInputEditText otpInput;
    public final TextInputLayout otpInputLayout;
    /**
     * Reuses the svLoginWithMsisdn id from the other layout. The lookup is limited to this tree,
     * so the two do not clash.
     */
    public final ScrollView svLoginWithMsisdn;
    /**
     * android.widget.Switch, not the SwitchCompat used in AccessibilitySettingsBinding, so the
     * layout element must be a Switch or a subclass.
     */
    public final Switch swPrefPaymentMethod;
    public final TextView tvOtpErrorMessage;
    public final TextView tvPayWithMobileNoTan;
    public final TextView tvPhoneNumber;

    /**
     * The order of these parameters is the order bind passes views in. Swapping same-typed
     * neighbours such as the three TextViews would compile but bind the wrong views.
     */
    private PayWithMobileBillBinding(
            ConstraintLayout rootLayout,
            Button btnCancel,
            Button btnNext,
            TextInputEditText otpInput,
            TextInputLayout otpInputLayout,
            ScrollView svLoginWithMsisdn,
            Switch swPrefPaymentMethod,
            TextView tvOtpErrorMessage,
            TextView tvPayWithMobileNoTan,
            TextView tvPhoneNumber) {
        this.rootLayout = rootLayout;
        this.btnCancel = btnCancel;
        this.btnNext = btnNext;
        this.otpInput = otpInput;
        this.otpInputLayout = otpInputLayout;
        this.svLoginWithMsisdn = svLoginWithMsisdn;
        this.swPrefPaymentMethod = swPrefPaymentMethod;
        this.tvOtpErrorMessage = tvOtpErrorMessage;
        this.tvPayWithMobileNoTan = tvPayWithMobileNoTan;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    public static PayWithMobileBillBinding bind(View view) {
        View v = view;
        // id is reassigned before every lookup and is not reset on failure, so the throw reports
        // the exact view that was missing.
        int id = ViewIds.btnCancel;
        Button btnCancel = (Button) ViewBindings.findChildViewById(v, id);
        if (btnCancel != null) {
            id = ViewIds.btnNext;
            Button btnNext = (Button) ViewBindings.findChildViewById(v, id);
            if (btnNext != null) {
                id = ViewIds.otpInput;
                TextInputEditText otpInput = (TextInputEditText) ViewBindings.findChildViewById(v, id);
                if (otpInput != null) {
                    id = ViewIds.otpInputLayout;
                    TextInputLayout otpInputLayout = (TextInputLayout) ViewBindings.findChildViewById(v, id);
                    if (otpInputLayout != null) {
                        id = ViewIds.svLoginWithMsisdn;
                        ScrollView svLoginWithMsisdn = (ScrollView) ViewBindings.findChildViewById(v, id);
                        if (svLoginWithMsisdn != null) {
                            id = ViewIds.swPrefPaymentMethod;
                            // Example: if swPrefPaymentMethod is missing, the five views before it
                            // are found, the check below fails, id stays
                            // ViewIds.swPrefPaymentMethod, and the last three lookups never run.
                            Switch swPrefPaymentMethod = (Switch) ViewBindings.findChildViewById(v, id);
                            if (swPrefPaymentMethod != null) {
                                id = ViewIds.tvOtpErrorMessage;
                                TextView tvOtpErrorMessage = (TextView) ViewBindings.findChildViewById(v, id);
                                if (tvOtpErrorMessage != null) {
                                    id = ViewIds.tvPayWithMobileNoTan;
                                    TextView tvPayWithMobileNoTan = (TextView) ViewBindings.findChildViewById(v, id);
                                    if (tvPayWithMobileNoTan != null) {
                                        id = ViewIds.tvPhoneNumber;
                                        TextView tvPhoneNumber = (TextView) ViewBindings.findChildViewById(v, id);
                                        if (tvPhoneNumber != null) {
                                            // All nine children were found; the root is cast to
                                            // ConstraintLayout only now and throws
                                            // ClassCastException for any other root type.
                                            return new PayWithMobileBillBinding(
                                                    (ConstraintLayout) v,
                                                    btnCancel,
                                                    btnNext,
                                                    otpInput,
                                                    otpInputLayout,
                                                    svLoginWithMsisdn,
                                                    swPrefPaymentMethod,
                                                    tvOtpErrorMessage,
                                                    tvPayWithMobileNoTan,
                                                    tvPhoneNumber);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message;
        // NullPointerException is the type used for a missing view.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static PayWithMobileBillBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout params from one and nothing is attached.
        return inflateAndAttach(inflater, null, false);
    }

    public static PayWithMobileBillBinding inflateAndAttach(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false; a non-null parent only supplies layout params.
        View view = inflater.inflate(R.layout.activity_pay_with_mobile_bill, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        // Runs after the add, so a failed binding leaves the view already in the parent.
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        // The root given to bind, returned as the ConstraintLayout it was cast to.
        return rootLayout;
    }
}
