/*
 * Gives typed access to a settings layout of four buttons and seven text views. inflate, with or
 * without a parent, builds the layout and passes its root to bind. bind resolves each view by id
 * in a fixed order and constructs the holder only after all eleven are found; otherwise it throws
 * with the resource name of the first one missing. Instances hold only these references and the
 * root returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SuperSettingsBinding {
  /**
   * Private; bind casts the received view to LinearLayout only after all eleven lookups succeed,
   * so a wrongly typed root surfaces as ClassCastException rather than the missing-view error.
   */
  private final LinearLayout rootView;

  public final Button btnClearDatabase;

  public final Button btnClearTicketTable;

  public final Button btnPeldeRo;

  public final Button btnOpenPayWithMobileBill;

  public final TextView tvAccessTokenValidity;

  public final TextView tvBusiness;

  public final TextView tvDCBEnabled;

  public final TextView tvMsisdn;

  public final TextView tvPrivate;

  public final TextView tvRefreshTokenValidity;

  public final TextView tvUsername;

  /**
   * Private, so callers obtain instances only via bind, and every field is non-null.
   */
  private SuperSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearDatabase,
      @NonNull Button btnClearTicketTable, @NonNull Button btnPeldeRo,
      @NonNull Button btnOpenPayWithMobileBill, @NonNull TextView tvAccessTokenValidity,
      @NonNull TextView tvBusiness, @NonNull TextView tvDCBEnabled, @NonNull TextView tvMsisdn,
      @NonNull TextView tvPrivate, @NonNull TextView tvRefreshTokenValidity,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnClearDatabase = btnClearDatabase;
    this.btnClearTicketTable = btnClearTicketTable;
    this.btnPeldeRo = btnPeldeRo;
    this.btnOpenPayWithMobileBill = btnOpenPayWithMobileBill;
    this.tvAccessTokenValidity = tvAccessTokenValidity;
    this.tvBusiness = tvBusiness;
    this.tvDCBEnabled = tvDCBEnabled;
    this.tvMsisdn = tvMsisdn;
    this.tvPrivate = tvPrivate;
    this.tvRefreshTokenValidity = tvRefreshTokenValidity;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so the null parent is never dereferenced.
   */
  @NonNull
  public static SuperSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, when given, only supplies layout parameters, and addView below
    // attaches the root explicitly so bind receives the inflated root. Requesting attachment with
    // a null parent fails at addView.
    View root = inflater.inflate(at.galvevio.android.libhandyparken.R.layout.activity_super_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // Checks run in the order of the statements below. When several views are absent, only the
    // first one reached, starting with btnClearDatabase, is reported, because the break leaves id
    // at that value.
    missingId: {
      id = ViewIds.btnClearDatabase;
      Button btnClearDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btnClearDatabase == null) {
        break missingId;
      }

      id = ViewIds.btnClearTicketTable;
      Button btnClearTicketTable = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTicketTable == null) {
        break missingId;
      }

      id = ViewIds.btnPeldeRo;
      Button btnPeldeRo = ViewBindings.findChildViewById(rootView, id);
      if (btnPeldeRo == null) {
        break missingId;
      }

      id = ViewIds.btnOpenPayWithMobileBill;
      Button btnOpenPayWithMobileBill = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenPayWithMobileBill == null) {
        break missingId;
      }

      id = ViewIds.tvAccessTokenValidity;
      TextView tvAccessTokenValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessTokenValidity == null) {
        break missingId;
      }

      id = ViewIds.tvBusiness;
      TextView tvBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvBusiness == null) {
        break missingId;
      }

      id = ViewIds.tvDCBEnabled;
      TextView tvDCBEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvDCBEnabled == null) {
        break missingId;
      }

      id = ViewIds.tvMsisdn;
      TextView tvMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (tvMsisdn == null) {
        break missingId;
      }

      id = ViewIds.tvPrivate;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = ViewIds.tvRefreshTokenValidity;
      TextView tvRefreshTokenValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshTokenValidity == null) {
        break missingId;
      }

      id = ViewIds.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new SuperSettingsBinding((LinearLayout) rootView, btnClearDatabase,
          btnClearTicketTable, btnPeldeRo, btnOpenPayWithMobileBill, tvAccessTokenValidity,
          tvBusiness, tvDCBEnabled, tvMsisdn, tvPrivate, tvRefreshTokenValidity, tvUsername);
    }
    // The exception carries the resource name of whichever id the lookup sequence stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
