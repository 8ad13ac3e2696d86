/*
 * Gives typed access to the views of the activity_login_with_msisdn layout: a ConstraintLayout
 * root holding thirteen required children. These are three buttons, two edit texts with their
 * layouts, informational and error texts, and a scroll view. Both inflate overloads inflate the
 * layout and hand the root to bind. bind resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The private constructor runs only after
 * all lookups succeed, so each public field of a binding is non-null.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginWithMsisdnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSendOtp;

  @NonNull
  public final FrameLayout environmentHeader;

  @NonNull
  public final TextInputEditText etMsisdn;

  @NonNull
  public final TextInputLayout etlMsisdn;

  @NonNull
  public final TextInputEditText loginOtpInput;

  @NonNull
  public final TextInputLayout loginOtpInputLayout;

  @NonNull
  public final TextView loginOtpTanInfo;

  @NonNull
  public final ScrollView svLoginWithMsisdn;

  @NonNull
  public final TextView tvMsisdnErrorMessage;

  @NonNull
  public final TextView tvOtpErrorMessage;

  @NonNull
  public final TextView tvTanInfoText;

  /**
   * Only bind calls this, and only once every lookup has returned a view, so callers may use each
   * field without null checks.
   */
  private ActivityLoginWithMsisdnBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull Button btnLogin, @NonNull Button btnSendOtp,
      @NonNull FrameLayout environmentHeader, @NonNull TextInputEditText etMsisdn,
      @NonNull TextInputLayout etlMsisdn, @NonNull TextInputEditText loginOtpInput,
      @NonNull TextInputLayout loginOtpInputLayout, @NonNull TextView loginOtpTanInfo,
      @NonNull ScrollView svLoginWithMsisdn, @NonNull TextView tvMsisdnErrorMessage,
      @NonNull TextView tvOtpErrorMessage, @NonNull TextView tvTanInfoText) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received. When inflate attached it to a parent, this is
    // still the layout root, not the parent.
    return rootView;
  }

  @NonNull
  public static ActivityLoginWithMsisdnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWithMsisdnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by addView below, and a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_login_with_msisdn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the single-view bindings, this method does not test rootView for null before the
   * lookups begin.
   */
  @NonNull
  public static ActivityLoginWithMsisdnBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Each step stores its id in id before searching, so a break always leaves id holding the
      // view that was not found. With several ids missing, only the earliest in this order is
      // reported.
      id = R.id.btnCancel;
      // btnCancel must be a MaterialButton, while btnLogin and btnSendOtp are plain Buttons. A
      // view of the wrong type under an id throws ClassCastException on assignment, not the
      // missing-view error.
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      Button btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.environmentHeader;
      FrameLayout environmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (environmentHeader == null) {
        break missingId;
      }

      // The number field and its TextInputLayout are separate required ids, as are loginOtpInput
      // and loginOtpInputLayout below. Removing either half of a pair from the layout makes bind
      // throw.
      id = R.id.etMsisdn;
      TextInputEditText etMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (etMsisdn == null) {
        break missingId;
      }

      id = R.id.etlMsisdn;
      TextInputLayout etlMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (etlMsisdn == null) {
        break missingId;
      }

      id = R.id.loginOtpInput;
      TextInputEditText loginOtpInput = ViewBindings.findChildViewById(rootView, id);
      if (loginOtpInput == null) {
        break missingId;
      }

      id = R.id.loginOtpInputLayout;
      TextInputLayout loginOtpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginOtpInputLayout == null) {
        break missingId;
      }

      id = R.id.loginOtpTanInfo;
      TextView loginOtpTanInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginOtpTanInfo == null) {
        break missingId;
      }

      id = R.id.svLoginWithMsisdn;
      ScrollView svLoginWithMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (svLoginWithMsisdn == null) {
        break missingId;
      }

      id = R.id.tvMsisdnErrorMessage;
      TextView tvMsisdnErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMsisdnErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvOtpErrorMessage;
      TextView tvOtpErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvTanInfoText;
      TextView tvTanInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tvTanInfoText == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all thirteen children have resolved.
      return new ActivityLoginWithMsisdnBinding((ConstraintLayout) rootView, btnCancel, btnLogin,
          btnSendOtp, environmentHeader, etMsisdn, etlMsisdn, loginOtpInput, loginOtpInputLayout,
          loginOtpTanInfo, svLoginWithMsisdn, tvMsisdnErrorMessage, tvOtpErrorMessage,
          tvTanInfoText);
    }
    // The saved int id is mapped to its package:type/entry name. For example, a missing
    // tvTanInfoText gives a message ending in :id/tvTanInfoText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
