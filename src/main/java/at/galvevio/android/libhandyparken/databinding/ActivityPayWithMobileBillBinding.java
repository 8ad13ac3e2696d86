/*
 * Binds activity_pay_with_mobile_bill: a ConstraintLayout root holding cancel and next buttons, a
 * Material TextInputEditText and TextInputLayout, a scroll view, a switch and three text views.
 * bind finds the nine children by id in declaration order, and each null result leaves the labeled
 * block early. The code after the block converts the recorded id into a name for a
 * NullPointerException, so a binding exists only when the layout contains every view.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPayWithMobileBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputEditText otpInput;

  @NonNull
  public final TextInputLayout otpInputLayout;

  @NonNull
  public final ScrollView svLoginWithMsisdn;

  /**
   * Typed as the framework Switch, so a layout that puts a different switch class under this id
   * fails the cast in bind.
   */
  @NonNull
  public final Switch swPrefPaymentMethod;

  @NonNull
  public final TextView tvOtpErrorMessage;

  @NonNull
  public final TextView tvPayWithMobileNoTan;

  @NonNull
  public final TextView tvPhoneNumber;

  private ActivityPayWithMobileBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnNext, @NonNull TextInputEditText otpInput,
      @NonNull TextInputLayout otpInputLayout, @NonNull ScrollView svLoginWithMsisdn,
      @NonNull Switch swPrefPaymentMethod, @NonNull TextView tvOtpErrorMessage,
      @NonNull TextView tvPayWithMobileNoTan, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayWithMobileBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayWithMobileBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView attaches the view just as the inflater
    // would, but keeps root pointing at the inflated ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_pay_with_mobile_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayWithMobileBillBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first, and after a break this value identifies the missing
    // view.
    int id;
    missingId: {
      // Example: if btnCancel and btnNext are found but otpInput is absent, the third check breaks
      // out with id equal to R.id.otpInput and the remaining views are never searched.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.otpInput;
      TextInputEditText otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.otpInputLayout;
      TextInputLayout otpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpInputLayout == null) {
        break missingId;
      }

      id = R.id.svLoginWithMsisdn;
      ScrollView svLoginWithMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (svLoginWithMsisdn == null) {
        break missingId;
      }

      id = R.id.swPrefPaymentMethod;
      // As with every lookup, a view found under this id but of a different class raises
      // ClassCastException at assignment, not the missing-view error.
      Switch swPrefPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (swPrefPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvOtpErrorMessage;
      TextView tvOtpErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvPayWithMobileNoTan;
      TextView tvPayWithMobileNoTan = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWithMobileNoTan == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before the root's type is ever
      // checked.
      return new ActivityPayWithMobileBillBinding((ConstraintLayout) rootView, btnCancel, btnNext,
          otpInput, otpInputLayout, svLoginWithMsisdn, swPrefPaymentMethod, tvOtpErrorMessage,
          tvPayWithMobileNoTan, tvPhoneNumber);
    }
    // Builds the message from the resource entry name, for example package:id/tvPhoneNumber when
    // the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
