/*
 * Gives typed access to the views of the activity_login layout: a ConstraintLayout root holding
 * twelve required children, including buttons, text input fields with their layouts, links and an
 * error text. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * each child by id in a fixed order and stops at the first missing one. It then throws a
 * NullPointerException whose message holds that id's resource name. Instances come only from bind,
 * so every public field of a binding is non-null.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final MaterialButton btnLoginWithMsisdn;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FrameLayout environmentHeader;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout etlEmail;

  @NonNull
  public final TextInputLayout etlPassword;

  @NonNull
  public final TextView forgotPasswordLink;

  @NonNull
  public final TextView loginFaqLink;

  @NonNull
  public final TextView loginRegister;

  @NonNull
  public final TextView tvErrorMessage;

  /**
   * Private, and called only at the end of bind after every lookup has succeeded, so no instance
   * can hold a null child.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull MaterialButton btnLoginWithMsisdn, @NonNull ScrollView content,
      @NonNull FrameLayout environmentHeader, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @NonNull TextInputLayout etlEmail,
      @NonNull TextInputLayout etlPassword, @NonNull TextView forgotPasswordLink,
      @NonNull TextView loginFaqLink, @NonNull TextView loginRegister,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, not the parent, even when inflate attached the root to a
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root. When attachToParent is
    // true it is added by hand below, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no explicit null check on rootView here; the first lookup already receives it.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // The lookups run in field order and each one saves its id before searching. If both etEmail
      // and tvErrorMessage were missing, the error would name etEmail, since it is checked fifth
      // and the block exits there.
      id = R.id.btnLogin;
      // The generic result is cast on assignment. If a view with this id exists but is not a
      // Button, the result is a ClassCastException rather than the missing-view error.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLoginWithMsisdn;
      // This field is typed as MaterialButton while btnLogin is a plain Button. The layout must
      // supply a MaterialButton under this id, or the assignment cast fails.
      MaterialButton btnLoginWithMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWithMsisdn == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.environmentHeader;
      FrameLayout environmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (environmentHeader == null) {
        break missingId;
      }

      id = R.id.etEmail;
      // Each edit text and its enclosing TextInputLayout are looked up separately by their own
      // ids. Both members of each pair must be present.
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etlEmail;
      TextInputLayout etlEmail = ViewBindings.findChildViewById(rootView, id);
      if (etlEmail == null) {
        break missingId;
      }

      id = R.id.etlPassword;
      TextInputLayout etlPassword = ViewBindings.findChildViewById(rootView, id);
      if (etlPassword == null) {
        break missingId;
      }

      id = R.id.forgotPasswordLink;
      TextView forgotPasswordLink = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.loginFaqLink;
      TextView loginFaqLink = ViewBindings.findChildViewById(rootView, id);
      if (loginFaqLink == null) {
        break missingId;
      }

      id = R.id.loginRegister;
      TextView loginRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginRegister == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children have been found. A root of
      // the wrong type therefore fails only when every child id resolves.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, btnLoginWithMsisdn,
          content, environmentHeader, etEmail, etPassword, etlEmail, etlPassword, forgotPasswordLink,
          loginFaqLink, loginRegister, tvErrorMessage);
    }
    // getResourceName maps the saved int id back to its package:type/entry name. For example, a
    // missing tvErrorMessage gives a message ending in :id/tvErrorMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
