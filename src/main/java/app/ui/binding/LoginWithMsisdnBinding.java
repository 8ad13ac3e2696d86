/*
 * Binds the activity_login_with_msisdn layout to typed fields for its thirteen required child
 * views. inflateAndAttach inflates the layout without attaching it, adds it to a parent on request
 * and passes the tree to bind. bind looks up each child by id in alphabetical field order and
 * builds the object only when every lookup returns a view. The first missing view stops the chain,
 * and the exception names its resource. The root is cast to ConstraintLayout at construction and
 * returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

/** Views aus {@code activity_login_with_msisdn}. */
public final class LoginWithMsisdnBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Uses the same ViewIds.btnCancel as ChangePasswordBinding and PayWithMobileBillBinding but is
     * typed MaterialButton here. In this layout the view with that id must be a MaterialButton or
     * a subclass.
     */
    public final MaterialButton btnCancel;
    public final Button btnLogin;
    public final Button btnSendOtp;
    public final FrameLayout environmentHeader;
    /**
     * The edit text and its TextInputLayout (etlMsisdn) are separate lookups. The same pairing
     * applies to loginOtpInput and loginOtpInputLayout.
     */
    public final TextInputEditText etMsisdn;
    public final TextInputLayout etlMsisdn;
    public final TextInputEditText loginOtpInput;
    public final TextInputLayout loginOtpInputLayout;
    public final TextView loginOtpTanInfo;
    /**
     * The id is shared with PayWithMobileBillBinding. Lookups are scoped to the tree passed to
     * bind, so each layout resolves its own view.
     */
    public final ScrollView svLoginWithMsisdn;
    /**
     * The two error text views are separate fields with separate ids; bind requires both, even
     * though a layout might show only one at a time.
     */
    public final TextView tvMsisdnErrorMessage;
    public final TextView tvOtpErrorMessage;
    public final TextView tvTanInfoText;

    /**
     * Argument order in bind mirrors this parameter list. Many parameters share the TextView,
     * Button or text input types, so a swap would compile and bind views to the wrong fields.
     */
    private LoginWithMsisdnBinding(
            ConstraintLayout rootLayout,
            MaterialButton btnCancel,
            Button btnLogin,
            Button btnSendOtp,
            FrameLayout environmentHeader,
            TextInputEditText etMsisdn,
            TextInputLayout etlMsisdn,
            TextInputEditText loginOtpInput,
            TextInputLayout loginOtpInputLayout,
            TextView loginOtpTanInfo,
            ScrollView svLoginWithMsisdn,
            TextView tvMsisdnErrorMessage,
            TextView tvOtpErrorMessage,
            TextView tvTanInfoText) {
        this.rootLayout = rootLayout;
        this.btnCancel = btnCancel;
        this.btnLogin = btnLogin;
        this.btnSendOtp = btnSendOtp;
        this.environmentHeader = environmentHeader;
        this.etMsisdn = etMsisdn;
        this.etlMsisdn = etlMsisdn;
        this.loginOtpInput = loginOtpInput;
        this.loginOtpInputLayout = loginOtpInputLayout;
        this.loginOtpTanInfo = loginOtpTanInfo;
        this.svLoginWithMsisdn = svLoginWithMsisdn;
        this.tvMsisdnErrorMessage = tvMsisdnErrorMessage;
        this.tvOtpErrorMessage = tvOtpErrorMessage;
        this.tvTanInfoText = tvTanInfoText;
    }

    public static LoginWithMsisdnBinding bind(View view) {
        View v = view;
        // id tracks the lookup in progress so the final throw can name the view that was not
        // found.
        int id = ViewIds.btnCancel;
        // A view with this id that is not a MaterialButton makes the cast throw ClassCastException
        // rather than reach the null check.
        MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(v, id);
        if (btnCancel != null) {
            id = ViewIds.btnLogin;
            Button btnLogin = (Button) ViewBindings.findChildViewById(v, id);
            if (btnLogin != null) {
                id = ViewIds.btnSendOtp;
                Button btnSendOtp = (Button) ViewBindings.findChildViewById(v, id);
                if (btnSendOtp != null) {
                    id = ViewIds.environmentHeader;
                    FrameLayout environmentHeader = (FrameLayout) ViewBindings.findChildViewById(v, id);
                    if (environmentHeader != null) {
                        id = ViewIds.etMsisdn;
                        TextInputEditText etMsisdn = (TextInputEditText) ViewBindings.findChildViewById(v, id);
                        if (etMsisdn != null) {
                            id = ViewIds.etlMsisdn;
                            TextInputLayout etlMsisdn = (TextInputLayout) ViewBindings.findChildViewById(v, id);
                            if (etlMsisdn != null) {
                                id = ViewIds.loginOtpInput;
                                TextInputEditText loginOtpInput = (TextInputEditText) ViewBindings.findChildViewById(v, id);
                                if (loginOtpInput != null) {
                                    id = ViewIds.loginOtpInputLayout;
                                    TextInputLayout loginOtpInputLayout = (TextInputLayout) ViewBindings.findChildViewById(v, id);
                                    if (loginOtpInputLayout != null) {
                                        id = ViewIds.loginOtpTanInfo;
                                        TextView loginOtpTanInfo = (TextView) ViewBindings.findChildViewById(v, id);
                                        if (loginOtpTanInfo != null) {
                                            id = ViewIds.svLoginWithMsisdn;
                                            // The ScrollView is a child found by id; only the root
                                            // is cast to ConstraintLayout.
                                            ScrollView svLoginWithMsisdn = (ScrollView) ViewBindings.findChildViewById(v, id);
                                            if (svLoginWithMsisdn != null) {
                                                id = ViewIds.tvMsisdnErrorMessage;
                                                TextView tvMsisdnErrorMessage = (TextView) ViewBindings.findChildViewById(v, id);
                                                if (tvMsisdnErrorMessage != null) {
                                                    id = ViewIds.tvOtpErrorMessage;
                                                    TextView tvOtpErrorMessage = (TextView) ViewBindings.findChildViewById(v, id);
                                                    if (tvOtpErrorMessage != null) {
                                                        id = ViewIds.tvTanInfoText;
                                                        TextView tvTanInfoText = (TextView) ViewBindings.findChildViewById(v, id);
                                                        if (tvTanInfoText != null) {
                                                            // Reached only after all thirteen checks pass; the
                                                            // root cast to ConstraintLayout happens here and
                                                            // fails with ClassCastException for any other root
                                                            // type.
                                                            return new LoginWithMsisdnBinding(
                                                                    (ConstraintLayout) v,
                                                                    btnCancel,
                                                                    btnLogin,
                                                                    btnSendOtp,
                                                                    environmentHeader,
                                                                    etMsisdn,
                                                                    etlMsisdn,
                                                                    loginOtpInput,
                                                                    loginOtpInputLayout,
                                                                    loginOtpTanInfo,
                                                                    svLoginWithMsisdn,
                                                                    tvMsisdnErrorMessage,
                                                                    tvOtpErrorMessage,
                                                                    tvTanInfoText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if loginOtpInputLayout is missing, the seven views before it are found, id
        // equals ViewIds.loginOtpInputLayout, and the five later lookups never run.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static LoginWithMsisdnBinding inflate(LayoutInflater inflater) {
        // Builds an unattached binding with no parent for layout params; the caller must add
        // getRoot() itself.
        return inflateAndAttach(inflater, null, false);
    }

    public static LoginWithMsisdnBinding inflateAndAttach(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; attaching, if requested, is done by hand below.
        View view = inflater.inflate(R.layout.activity_login_with_msisdn, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
            parent.addView(view);
        }
        // Called after the add, so a missing child throws with the view already placed in the
        // parent.
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, typed as the ConstraintLayout it was cast to.
        return rootLayout;
    }
}
