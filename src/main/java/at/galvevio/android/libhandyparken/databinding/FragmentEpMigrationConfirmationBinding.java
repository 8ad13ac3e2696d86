/*
 * Holds typed references to the eight child views of the fragment_ep_migration_confirmation
 * layout, whose root is a NestedScrollView: a TextInputEditText, a TextInputLayout and six text
 * views. The inflate overloads inflate the layout and pass its root to bind, and bind can also be
 * called on a tree that already exists. bind finds each id in order and either builds the binding
 * with all views present or throws naming the first one missing.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A ViewBinding implementation for at.galvevio.android.libhandyparken.R.layout.fragment_ep_migration_confirmation.
 */
public final class FragmentEpMigrationConfirmationBinding implements ViewBinding {
  /**
   * bind casts the view it receives to NestedScrollView only after all eight child lookups have
   * passed, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText epOtpInput;

  @NonNull
  public final TextInputLayout otpInputLayout;

  @NonNull
  public final TextView tvEpConfirmation1;

  @NonNull
  public final TextView tvEpConfirmation2;

  @NonNull
  public final TextView tvEpConfirmation3;

  @NonNull
  public final TextView tvEpConfirmationMsidn;

  @NonNull
  public final TextView tvMigrationConfirmationHeadline;

  @NonNull
  public final TextView tvOtpErrorMessage;

  private FragmentEpMigrationConfirmationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText epOtpInput, @NonNull TextInputLayout otpInputLayout,
      @NonNull TextView tvEpConfirmation1, @NonNull TextView tvEpConfirmation2,
      @NonNull TextView tvEpConfirmation3, @NonNull TextView tvEpConfirmationMsidn,
      @NonNull TextView tvMigrationConfirmationHeadline, @NonNull TextView tvOtpErrorMessage) {
    this.rootView = rootView;
    this.epOtpInput = epOtpInput;
    this.otpInputLayout = otpInputLayout;
    this.tvEpConfirmation1 = tvEpConfirmation1;
    this.tvEpConfirmation2 = tvEpConfirmation2;
    this.tvEpConfirmation3 = tvEpConfirmation3;
    this.tvEpConfirmationMsidn = tvEpConfirmationMsidn;
    this.tvMigrationConfirmationHeadline = tvMigrationConfirmationHeadline;
    this.tvOtpErrorMessage = tvOtpErrorMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpMigrationConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpMigrationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params and the returned view is the
    // root itself. Attaching happens below with addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ep_migration_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpMigrationConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id still set to the id that failed. The block
    // ends in a return, so the code after it runs only for a missing view.
    missingId: {
      // The order of the lookups fixes which id is reported. For example, if ep_otp_input and
      // tv_otp_error_message are both absent, the message names ep_otp_input.
      id = R.id.ep_otp_input;
      TextInputEditText epOtpInput = ViewBindings.findChildViewById(rootView, id);
      if (epOtpInput == null) {
        break missingId;
      }

      id = R.id.otpInputLayout;
      TextInputLayout otpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_ep_confirmation_1;
      TextView tvEpConfirmation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpConfirmation1 == null) {
        break missingId;
      }

      id = R.id.tv_ep_confirmation_2;
      TextView tvEpConfirmation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpConfirmation2 == null) {
        break missingId;
      }

      id = R.id.tv_ep_confirmation_3;
      TextView tvEpConfirmation3 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpConfirmation3 == null) {
        break missingId;
      }

      id = R.id.tv_ep_confirmation_msidn;
      TextView tvEpConfirmationMsidn = ViewBindings.findChildViewById(rootView, id);
      if (tvEpConfirmationMsidn == null) {
        break missingId;
      }

      id = R.id.tv_migration_confirmation_headline;
      TextView tvMigrationConfirmationHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrationConfirmationHeadline == null) {
        break missingId;
      }

      id = R.id.tv_otp_error_message;
      TextView tvOtpErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpErrorMessage == null) {
        break missingId;
      }

      return new FragmentEpMigrationConfirmationBinding((NestedScrollView) rootView, epOtpInput,
          otpInputLayout, tvEpConfirmation1, tvEpConfirmation2, tvEpConfirmation3,
          tvEpConfirmationMsidn, tvMigrationConfirmationHeadline, tvOtpErrorMessage);
    }
    // getResourceName turns the stored int back into a package:type/entry name, so the exception
    // text names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
