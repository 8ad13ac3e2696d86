/*
 * Binds the activity_change_password layout to an object holding 22 typed child views plus the
 * root. inflateAndAttach inflates the layout without attaching it, adds it to the parent on
 * request and passes it to bind. bind fetches every child in a fixed order, with one nested null
 * check per view, and builds the holder only when all 22 are found. The first null ends the chain
 * and raises an exception naming that id. The root is cast to ConstraintLayout at construction and
 * is the view that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

/** Views aus {@code activity_change_password}. */
public final class ChangePasswordBinding {
    /**
     * Private and reachable only through getRoot. It holds the view passed to bind, not a
     * looked-up child.
     */
    private final ConstraintLayout rootLayout;
    public final Button btnCancel;
    public final Button btnChangePassword;
    /**
     * Each TextInputLayout field and its TextInputEditText are looked up separately by their own
     * ids; bind does not check that one sits inside the other.
     */
    public final TextInputLayout currentPasswordInputLayout;
    public final TextInputEditText etCurrentPassword;
    public final TextInputEditText etNewPassword;
    public final TextInputEditText etNewPasswordConfirmed;
    /**
     * The six ImageView fields and the six TextView fields after tvErrorMessage share suffixes,
     * but bind fetches them as two separate blocks: all images first, then all texts.
     */
    public final ImageView ivLowerCaseChar;
    public final ImageView ivMinLength;
    public final ImageView ivNoMatch;
    public final ImageView ivNumber;
    public final ImageView ivSpecialChar;
    public final ImageView ivUppercaseChar;
    public final TextInputLayout newPasswordConfirmedInputLayout;
    public final TextInputLayout newPasswordInputLayout;
    /**
     * The layout element with this id must be a ContentLoadingProgressBar or a subclass, or the
     * cast in bind throws ClassCastException.
     */
    public final ContentLoadingProgressBar pbLoading;
    public final TextView tvErrorMessage;
    public final TextView tvLowerCaseChar;
    public final TextView tvMinLength;
    public final TextView tvNoMatch;
    public final TextView tvNumber;
    public final TextView tvSpecialChar;
    public final TextView tvUppercaseChar;

    /**
     * Parameter order matches both the field order and the argument order in bind. Many
     * neighbouring parameters share a type, so swapping two of them would still compile but would
     * bind views to the wrong fields.
     */
    private ChangePasswordBinding(
            ConstraintLayout rootLayout,
            Button btnCancel,
            Button btnChangePassword,
            TextInputLayout currentPasswordInputLayout,
            TextInputEditText etCurrentPassword,
            TextInputEditText etNewPassword,
            TextInputEditText etNewPasswordConfirmed,
            ImageView ivLowerCaseChar,
            ImageView ivMinLength,
            ImageView ivNoMatch,
            ImageView ivNumber,
            ImageView ivSpecialChar,
            ImageView ivUppercaseChar,
            TextInputLayout newPasswordConfirmedInputLayout,
            TextInputLayout newPasswordInputLayout,
            ContentLoadingProgressBar pbLoading,
            TextView tvErrorMessage,
            TextView tvLowerCaseChar,
            TextView tvMinLength,
            TextView tvNoMatch,
            TextView tvNumber,
            TextView tvSpecialChar,
            TextView tvUppercaseChar) {
        this.rootLayout = rootLayout;
        this.btnCancel = btnCancel;
        this.btnChangePassword = btnChangePassword;
        this.currentPasswordInputLayout = currentPasswordInputLayout;
        this.etCurrentPassword = etCurrentPassword;
        this.etNewPassword = etNewPassword;
        this.etNewPasswordConfirmed = etNewPasswordConfirmed;
        this.ivLowerCaseChar = ivLowerCaseChar;
        this.ivMinLength = ivMinLength;
        this.ivNoMatch = ivNoMatch;
        this.ivNumber = ivNumber;
        this.ivSpecialChar = ivSpecialChar;
        this.ivUppercaseChar = ivUppercaseChar;
        this.newPasswordConfirmedInputLayout = newPasswordConfirmedInputLayout;
        this.newPasswordInputLayout = newPasswordInputLayout;
        this.pbLoading = pbLoading;
        this.tvErrorMessage = tvErrorMessage;
        this.tvLowerCaseChar = tvLowerCaseChar;
        this.tvMinLength = tvMinLength;
        this.tvNoMatch = tvNoMatch;
        this.tvNumber = tvNumber;
        this.tvSpecialChar = tvSpecialChar;
        this.tvUppercaseChar = tvUppercaseChar;
    }

    public static ChangePasswordBinding bind(View view) {
        View v = view;
        // Lookups run in alphabetical order of field name, and each runs only if every earlier one
        // succeeded. id is reassigned before each lookup so that it always names the view being
        // fetched.
        int id = ViewIds.btnCancel;
        // ViewBindings.findChildViewById searches under the given root. A null result means no
        // view with this id was found there; a found view of another type makes the cast throw
        // ClassCastException instead.
        Button btnCancel = (Button) ViewBindings.findChildViewById(v, id);
        if (btnCancel != null) {
            id = ViewIds.btnChangePassword;
            Button btnChangePassword = (Button) ViewBindings.findChildViewById(v, id);
            if (btnChangePassword != null) {
                id = ViewIds.currentPasswordInputLayout;
                TextInputLayout currentPasswordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(v, id);
                if (currentPasswordInputLayout != null) {
                    id = ViewIds.etCurrentPassword;
                    TextInputEditText etCurrentPassword = (TextInputEditText) ViewBindings.findChildViewById(v, id);
                    if (etCurrentPassword != null) {
                        id = ViewIds.etNewPassword;
                        TextInputEditText etNewPassword = (TextInputEditText) ViewBindings.findChildViewById(v, id);
                        if (etNewPassword != null) {
                            id = ViewIds.etNewPasswordConfirmed;
                            TextInputEditText etNewPasswordConfirmed = (TextInputEditText) ViewBindings.findChildViewById(v, id);
                            if (etNewPasswordConfirmed != null) {
                                id = ViewIds.ivLowerCaseChar;
                                ImageView ivLowerCaseChar = (ImageView) ViewBindings.findChildViewById(v, id);
                                if (ivLowerCaseChar != null) {
                                    id = ViewIds.ivMinLength;
                                    // Example: if ivMinLength is absent, this check fails and
                                    // control falls past every closing brace to the throw with id
                                    // equal to ViewIds.ivMinLength. The first seven children have
                                    // been found by then, and the remaining 14 lookups never run.
                                    ImageView ivMinLength = (ImageView) ViewBindings.findChildViewById(v, id);
                                    if (ivMinLength != null) {
                                        id = ViewIds.ivNoMatch;
                                        ImageView ivNoMatch = (ImageView) ViewBindings.findChildViewById(v, id);
                                        if (ivNoMatch != null) {
                                            id = ViewIds.ivNumber;
                                            ImageView ivNumber = (ImageView) ViewBindings.findChildViewById(v, id);
                                            if (ivNumber != null) {
                                                id = ViewIds.ivSpecialChar;
                                                ImageView ivSpecialChar = (ImageView) ViewBindings.findChildViewById(v, id);
                                                if (ivSpecialChar != null) {
                                                    id = ViewIds.ivUppercaseChar;
                                                    ImageView ivUppercaseChar = (ImageView) ViewBindings.findChildViewById(v, id);
                                                    if (ivUppercaseChar != null) {
                                                        id = ViewIds.newPasswordConfirmedInputLayout;
                                                        // The confirmed layout comes before the plain
                                                        // new-password layout, while the edit texts above
                                                        // come the other way round. Both follow name order,
                                                        // and the order only decides which missing view is
                                                        // reported first.
                                                        TextInputLayout newPasswordConfirmedInputLayout = (TextInputLayout) ViewBindings.findChildViewById(v, id);
                                                        if (newPasswordConfirmedInputLayout != null) {
                                                            id = ViewIds.newPasswordInputLayout;
                                                            TextInputLayout newPasswordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(v, id);
                                                            if (newPasswordInputLayout != null) {
                                                                id = ViewIds.pbLoading;
                                                                ContentLoadingProgressBar pbLoading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(v, id);
                                                                if (pbLoading != null) {
                                                                    id = ViewIds.tvErrorMessage;
                                                                    TextView tvErrorMessage = (TextView) ViewBindings.findChildViewById(v, id);
                                                                    if (tvErrorMessage != null) {
                                                                        id = ViewIds.tvLowerCaseChar;
                                                                        TextView tvLowerCaseChar = (TextView) ViewBindings.findChildViewById(v, id);
                                                                        if (tvLowerCaseChar != null) {
                                                                            id = ViewIds.tvMinLength;
                                                                            TextView tvMinLength = (TextView) ViewBindings.findChildViewById(v, id);
                                                                            if (tvMinLength != null) {
                                                                                id = ViewIds.tvNoMatch;
                                                                                TextView tvNoMatch = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                if (tvNoMatch != null) {
                                                                                    id = ViewIds.tvNumber;
                                                                                    TextView tvNumber = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                    if (tvNumber != null) {
                                                                                        id = ViewIds.tvSpecialChar;
                                                                                        TextView tvSpecialChar = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                        if (tvSpecialChar != null) {
                                                                                            id = ViewIds.tvUppercaseChar;
                                                                                            TextView tvUppercaseChar = (TextView) ViewBindings.findChildViewById(v, id);
                                                                                            if (tvUppercaseChar != null) {
                                                                                                // All 22 children were found. The root is cast to
                                                                                                // ConstraintLayout only now, so a root of another
                                                                                                // type fails here with ClassCastException after
                                                                                                // every lookup has passed.
                                                                                                return new ChangePasswordBinding(
                                                                                                        (ConstraintLayout) v,
                                                                                                        btnCancel,
                                                                                                        btnChangePassword,
                                                                                                        currentPasswordInputLayout,
                                                                                                        etCurrentPassword,
                                                                                                        etNewPassword,
                                                                                                        etNewPasswordConfirmed,
                                                                                                        ivLowerCaseChar,
                                                                                                        ivMinLength,
                                                                                                        ivNoMatch,
                                                                                                        ivNumber,
                                                                                                        ivSpecialChar,
                                                                                                        ivUppercaseChar,
                                                                                                        newPasswordConfirmedInputLayout,
                                                                                                        newPasswordInputLayout,
                                                                                                        pbLoading,
                                                                                                        tvErrorMessage,
                                                                                                        tvLowerCaseChar,
                                                                                                        tvMinLength,
                                                                                                        tvNoMatch,
                                                                                                        tvNumber,
                                                                                                        tvSpecialChar,
                                                                                                        tvUppercaseChar);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any check fails. getResourceName turns the stored id into its full
        // resource name for the message, and the exception type is NullPointerException even
        // though no null argument was passed.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater) {
        // The result is not attached to anything; the caller must place getRoot() into a window or
        // parent.
        return inflateAndAttach(inflater, null, false);
    }

    public static ChangePasswordBinding inflateAndAttach(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false leaves the add to the code below. A non-null parent only supplies the
        // root's layout params.
        View view = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        // The add happens before bind, so if a child is missing the view is already in the parent
        // when the exception is thrown.
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        // Returns the object that was passed to bind, which is the inflated view when built
        // through inflate or inflateAndAttach.
        return rootLayout;
    }
}
