/*
 * Binds the activity_login layout to typed fields for its twelve required child views.
 * inflateAndAttach inflates the layout without attaching it, adds it to the parent on request and
 * passes it to bind. bind looks up each child by id in alphabetical field order, nesting one null
 * check per view, and calls the private constructor only when all twelve are found. If any child
 * is missing, the exception names the id of the first one not found. getRoot returns the root,
 * cast to ConstraintLayout.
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

/** Views aus {@code activity_login}. */
public final class LoginBinding {
    private final ConstraintLayout rootLayout;
    public final Button btnLogin;
    /**
     * Typed as MaterialButton while btnLogin is a plain Button, so the layout element with this id
     * must be a MaterialButton or a subclass, or bind throws ClassCastException.
     */
    public final MaterialButton btnLoginWithMsisdn;
    /**
     * A ScrollView found by id under the root; the root itself must be a ConstraintLayout.
     */
    public final ScrollView content;
    public final FrameLayout environmentHeader;
    public final TextInputEditText etEmail;
    public final TextInputEditText etPassword;
    /**
     * The TextInputLayout fields (etl prefix) and the TextInputEditText fields (et prefix) are
     * found independently; bind does not check how they are nested.
     */
    public final TextInputLayout etlEmail;
    public final TextInputLayout etlPassword;
    public final TextView forgotPasswordLink;
    public final TextView loginFaqLink;
    public final TextView loginRegister;
    public final TextView tvErrorMessage;

    /**
     * Arguments in bind follow this exact order. Several neighbours share the TextView or
     * TextInputEditText type, so a swap would compile but mix up the fields.
     */
    private LoginBinding(
            ConstraintLayout rootLayout,
            Button btnLogin,
            MaterialButton btnLoginWithMsisdn,
            ScrollView content,
            FrameLayout environmentHeader,
            TextInputEditText etEmail,
            TextInputEditText etPassword,
            TextInputLayout etlEmail,
            TextInputLayout etlPassword,
            TextView forgotPasswordLink,
            TextView loginFaqLink,
            TextView loginRegister,
            TextView tvErrorMessage) {
        this.rootLayout = rootLayout;
        this.btnLogin = btnLogin;
        this.btnLoginWithMsisdn = btnLoginWithMsisdn;
        this.content = content;
        this.environmentHeader = environmentHeader;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etlEmail = etlEmail;
        this.etlPassword = etlPassword;
        this.forgotPasswordLink = forgotPasswordLink;
        this.loginFaqLink = loginFaqLink;
        this.loginRegister = loginRegister;
        this.tvErrorMessage = tvErrorMessage;
    }

    public static LoginBinding bind(View view) {
        View v = view;
        // id is updated before each lookup and is still set when a check fails, which is how the
        // throw below knows which view was missing.
        int id = ViewIds.btnLogin;
        Button btnLogin = (Button) ViewBindings.findChildViewById(v, id);
        if (btnLogin != null) {
            id = ViewIds.btnLoginWithMsisdn;
            MaterialButton btnLoginWithMsisdn = (MaterialButton) ViewBindings.findChildViewById(v, id);
            if (btnLoginWithMsisdn != null) {
                id = ViewIds.content;
                // The cast requires a ScrollView or a subclass; any other view type with this id
                // throws ClassCastException before the null check.
                ScrollView content = (ScrollView) ViewBindings.findChildViewById(v, id);
                if (content != null) {
                    id = ViewIds.environmentHeader;
                    FrameLayout environmentHeader = (FrameLayout) ViewBindings.findChildViewById(v, id);
                    if (environmentHeader != null) {
                        id = ViewIds.etEmail;
                        TextInputEditText etEmail = (TextInputEditText) ViewBindings.findChildViewById(v, id);
                        if (etEmail != null) {
                            id = ViewIds.etPassword;
                            TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(v, id);
                            if (etPassword != null) {
                                id = ViewIds.etlEmail;
                                TextInputLayout etlEmail = (TextInputLayout) ViewBindings.findChildViewById(v, id);
                                if (etlEmail != null) {
                                    id = ViewIds.etlPassword;
                                    TextInputLayout etlPassword = (TextInputLayout) ViewBindings.findChildViewById(v, id);
                                    if (etlPassword != null) {
                                        id = ViewIds.forgotPasswordLink;
                                        TextView forgotPasswordLink = (TextView) ViewBindings.findChildViewById(v, id);
                                        if (forgotPasswordLink != null) {
                                            id = ViewIds.loginFaqLink;
                                            TextView loginFaqLink = (TextView) ViewBindings.findChildViewById(v, id);
                                            if (loginFaqLink != null) {
                                                id = ViewIds.loginRegister;
                                                TextView loginRegister = (TextView) ViewBindings.findChildViewById(v, id);
                                                if (loginRegister != null) {
                                                    id = ViewIds.tvErrorMessage;
                                                    // The same ViewIds constant is used by
                                                    // ChangePasswordBinding. Each lookup searches only
                                                    // the tree passed to bind, so the shared id does not
                                                    // clash across layouts.
                                                    TextView tvErrorMessage = (TextView) ViewBindings.findChildViewById(v, id);
                                                    if (tvErrorMessage != null) {
                                                        // The root is cast to ConstraintLayout only here,
                                                        // after all twelve lookups succeed.
                                                        return new LoginBinding(
                                                                (ConstraintLayout) v,
                                                                btnLogin,
                                                                btnLoginWithMsisdn,
                                                                content,
                                                                environmentHeader,
                                                                etEmail,
                                                                etPassword,
                                                                etlEmail,
                                                                etlPassword,
                                                                forgotPasswordLink,
                                                                loginFaqLink,
                                                                loginRegister,
                                                                tvErrorMessage);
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
        // Example: if etEmail is missing, the four views before it have been fetched, id equals
        // ViewIds.etEmail, and the seven views after it are never looked up.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        // Same path as inflateAndAttach with no parent and no attach, so the root gets no layout
        // params from a parent.
        return inflateAndAttach(inflater, null, false);
    }

    public static LoginBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false; attaching is done only by the explicit add below.
        View view = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(view);
        }
        // Runs after the optional add, so a binding failure leaves the new view already inside the
        // parent.
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        // The root stored by the constructor, which is the same view that was passed to bind.
        return rootLayout;
    }
}
