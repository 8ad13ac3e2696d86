/*
 * Wraps an inflated layout that has a ConstraintLayout root and gives typed, non-null access to
 * twenty-two of its child views: buttons, text inputs, image views, text views and a progress bar.
 * Callers either inflate the layout through one of the two inflate overloads or pass an existing
 * view tree to bind, and both routes end in bind. bind looks up every child by ID and calls the
 * private constructor only after all of them are found. If any child is absent, bind stops at that
 * child and throws, so a binding object exists only when the whole tree matched.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances cannot change after construction, because every field is final and is set once from
 * bind's lookup results.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * This field is private and reached through getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChangePassword;

  @NonNull
  public final TextInputLayout currentPasswordInputLayout;

  @NonNull
  public final TextInputEditText etCurrentPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputEditText etNewPasswordConfirmed;

  /**
   * The image fields and the text fields below share suffixes (LowerCaseChar, MinLength, NoMatch,
   * Number, SpecialChar, UppercaseChar), so each image view has a text view with the same suffix.
   * bind looks up each one separately, and either one missing makes it fail.
   */
  @NonNull
  public final ImageView ivLowerCaseChar;

  @NonNull
  public final ImageView ivMinLength;

  @NonNull
  public final ImageView ivNoMatch;

  @NonNull
  public final ImageView ivNumber;

  @NonNull
  public final ImageView ivSpecialChar;

  @NonNull
  public final ImageView ivUppercaseChar;

  @NonNull
  public final TextInputLayout newPasswordConfirmedInputLayout;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final ContentLoadingProgressBar pbLoading;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvLowerCaseChar;

  @NonNull
  public final TextView tvMinLength;

  @NonNull
  public final TextView tvNoMatch;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSpecialChar;

  @NonNull
  public final TextView tvUppercaseChar;

  /**
   * The constructor is private, so instances come only from bind, which passes each argument only
   * after finding it. Arguments follow the same order as the fields, and swapping two arguments of
   * the same type would still compile but wire up the wrong views.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnChangePassword, @NonNull TextInputLayout currentPasswordInputLayout,
      @NonNull TextInputEditText etCurrentPassword, @NonNull TextInputEditText etNewPassword,
      @NonNull TextInputEditText etNewPasswordConfirmed, @NonNull ImageView ivLowerCaseChar,
      @NonNull ImageView ivMinLength, @NonNull ImageView ivNoMatch, @NonNull ImageView ivNumber,
      @NonNull ImageView ivSpecialChar, @NonNull ImageView ivUppercaseChar,
      @NonNull TextInputLayout newPasswordConfirmedInputLayout,
      @NonNull TextInputLayout newPasswordInputLayout,
      @NonNull ContentLoadingProgressBar pbLoading, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvLowerCaseChar, @NonNull TextView tvMinLength,
      @NonNull TextView tvNoMatch, @NonNull TextView tvNumber, @NonNull TextView tvSpecialChar,
      @NonNull TextView tvUppercaseChar) {
    this.rootView = rootView;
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

  /**
   * Returns the same object passed to the constructor, which is the top of the bound tree; every
   * public field is a view that bind found beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the layout root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so parent only supplies layout
    // parameters and the returned view stays the layout root rather than the parent. The view is
    // then added explicitly below when requested.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so inflated trees and trees supplied from outside are
    // checked in exactly the same way.
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the error code after it.
    // Only falling through every check reaches the return inside.
    missingId: {
      // Lookups run in the same order as the constructor arguments. For example, if btnCancel is
      // present but btnChangePassword is absent, the block is left with id equal to
      // R.id.btnChangePassword, and that is the name reported; the later IDs are never checked.
      id = R.id.btnCancel;
      // The lookup result is assigned straight to a typed local, so a view that has the right ID
      // but an incompatible class fails with ClassCastException rather than with the missing-view
      // error.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.currentPasswordInputLayout;
      TextInputLayout currentPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.etCurrentPassword;
      TextInputEditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etNewPasswordConfirmed;
      TextInputEditText etNewPasswordConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (etNewPasswordConfirmed == null) {
        break missingId;
      }

      id = R.id.ivLowerCaseChar;
      ImageView ivLowerCaseChar = ViewBindings.findChildViewById(rootView, id);
      if (ivLowerCaseChar == null) {
        break missingId;
      }

      id = R.id.ivMinLength;
      ImageView ivMinLength = ViewBindings.findChildViewById(rootView, id);
      if (ivMinLength == null) {
        break missingId;
      }

      id = R.id.ivNoMatch;
      ImageView ivNoMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivNoMatch == null) {
        break missingId;
      }

      id = R.id.ivNumber;
      ImageView ivNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber == null) {
        break missingId;
      }

      id = R.id.ivSpecialChar;
      ImageView ivSpecialChar = ViewBindings.findChildViewById(rootView, id);
      if (ivSpecialChar == null) {
        break missingId;
      }

      id = R.id.ivUppercaseChar;
      ImageView ivUppercaseChar = ViewBindings.findChildViewById(rootView, id);
      if (ivUppercaseChar == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmedInputLayout;
      TextInputLayout newPasswordConfirmedInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmedInputLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordInputLayout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ContentLoadingProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvLowerCaseChar;
      TextView tvLowerCaseChar = ViewBindings.findChildViewById(rootView, id);
      if (tvLowerCaseChar == null) {
        break missingId;
      }

      id = R.id.tvMinLength;
      TextView tvMinLength = ViewBindings.findChildViewById(rootView, id);
      if (tvMinLength == null) {
        break missingId;
      }

      id = R.id.tvNoMatch;
      TextView tvNoMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatch == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvSpecialChar;
      TextView tvSpecialChar = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialChar == null) {
        break missingId;
      }

      id = R.id.tvUppercaseChar;
      TextView tvUppercaseChar = ViewBindings.findChildViewById(rootView, id);
      if (tvUppercaseChar == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast of rootView to
      // ConstraintLayout is the last check.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, btnCancel,
          btnChangePassword, currentPasswordInputLayout, etCurrentPassword, etNewPassword,
          etNewPasswordConfirmed, ivLowerCaseChar, ivMinLength, ivNoMatch, ivNumber,
          ivSpecialChar, ivUppercaseChar, newPasswordConfirmedInputLayout, newPasswordInputLayout,
          pbLoading, tvErrorMessage, tvLowerCaseChar, tvMinLength, tvNoMatch, tvNumber,
          tvSpecialChar, tvUppercaseChar);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable. It
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that catches only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
