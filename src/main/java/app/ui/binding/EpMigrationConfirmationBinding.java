/*
 * Holds typed references to the views of the migration-confirmation layout so callers reach them
 * as fields instead of looking them up by id. inflate builds the layout from its resource and
 * hands the new root to bind. bind finds every child by id and constructs the holder only when all
 * of them are present; otherwise it throws, naming the first absent id. The holder keeps only the
 * references it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ViewIds;

public final class EpMigrationConfirmationBinding {
  /**
   * Private and read through getRoot; bind casts the received view to NestedScrollView only after
   * every lookup has succeeded, so a root of another type fails with ClassCastException rather
   * than the missing-view error.
   */
  private final NestedScrollView rootView;

  public final TextInputEditText otpInput;

  public final TextInputLayout otpInputLayout;

  public final TextView tvEpConfirmation1;

  public final TextView tvEpConfirmation2;

  public final TextView tvEpConfirmation3;

  public final TextView tvEpConfirmationMsisdn;

  public final TextView tvMigrationConfirmationHeadline;

  public final TextView tvOtpErrorMessage;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private EpMigrationConfirmationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText otpInput, @NonNull TextInputLayout otpInputLayout,
      @NonNull TextView tvEpConfirmation1, @NonNull TextView tvEpConfirmation2,
      @NonNull TextView tvEpConfirmation3, @NonNull TextView tvEpConfirmationMsisdn,
      @NonNull TextView tvMigrationConfirmationHeadline, @NonNull TextView tvOtpErrorMessage) {
    this.rootView = rootView;
    this.otpInput = otpInput;
    this.otpInputLayout = otpInputLayout;
    this.tvEpConfirmation1 = tvEpConfirmation1;
    this.tvEpConfirmation2 = tvEpConfirmation2;
    this.tvEpConfirmation3 = tvEpConfirmation3;
    this.tvEpConfirmationMsisdn = tvEpConfirmationMsisdn;
    this.tvMigrationConfirmationHeadline = tvMigrationConfirmationHeadline;
    this.tvOtpErrorMessage = tvOtpErrorMessage;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpMigrationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout parameters from
    // parent without adding the view. Attaching is done explicitly below, so bind always receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(at.galvevio.android.libhandyparken.R.layout.fragment_ep_migration_confirmation, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpMigrationConfirmationBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // The label lets any failed lookup jump past the return to the error path while id still holds
    // the value just tried. For example, if otpInput is found but otpInputLayout is not, id equals
    // ViewIds.otpInputLayout at the break, so the message names that resource.
    missingId: {
      id = ViewIds.ep_otp_input;
      TextInputEditText otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = ViewIds.otpInputLayout;
      TextInputLayout otpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpInputLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_ep_confirmation_1;
      TextView tvEpConfirmation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpConfirmation1 == null) {
        break missingId;
      }

      id = ViewIds.tv_ep_confirmation_2;
      TextView tvEpConfirmation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpConfirmation2 == null) {
        break missingId;
      }

      id = ViewIds.tv_ep_confirmation_3;
      TextView tvEpConfirmation3 = ViewBindings.findChildViewById(rootView, id);
      if (tvEpConfirmation3 == null) {
        break missingId;
      }

      id = ViewIds.tv_ep_confirmation_msidn;
      TextView tvEpConfirmationMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (tvEpConfirmationMsisdn == null) {
        break missingId;
      }

      id = ViewIds.tv_migration_confirmation_headline;
      TextView tvMigrationConfirmationHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrationConfirmationHeadline == null) {
        break missingId;
      }

      id = ViewIds.tv_otp_error_message;
      TextView tvOtpErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpErrorMessage == null) {
        break missingId;
      }

      return new EpMigrationConfirmationBinding((NestedScrollView) rootView, otpInput, otpInputLayout,
          tvEpConfirmation1, tvEpConfirmation2, tvEpConfirmation3, tvEpConfirmationMsisdn,
          tvMigrationConfirmationHeadline, tvOtpErrorMessage);
    }
    // The label and this local share a name without clashing because Java keeps labels and
    // variables in separate namespaces; getResourceName turns the numeric id into its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
