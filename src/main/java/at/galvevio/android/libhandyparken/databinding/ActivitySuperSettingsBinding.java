/*
 * Inflates the activity_super_settings layout and binds its LinearLayout root together with four
 * Buttons and seven TextViews found by id. Both inflate overloads lead to bind, which resolves
 * every child in a fixed order and constructs the binding only when none is missing; otherwise it
 * throws with the resource name of the first id not found. The root has no public field of its own
 * and is reachable only through getRoot.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ActivitySuperSettingsBinding implements ViewBinding {
  /**
   * The LinearLayout root has no public field; getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearDatabase;

  @NonNull
  public final Button btnClearTicketTable;

  @NonNull
  public final Button btnPeldeRo;

  @NonNull
  public final Button btnOpenPayWithMobileBill;

  @NonNull
  public final TextView tvAccessTokenValidity;

  @NonNull
  public final TextView tvBusiness;

  @NonNull
  public final TextView tvDCBEnabled;

  @NonNull
  public final TextView tvMsisdn;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvRefreshTokenValidity;

  @NonNull
  public final TextView tvUsername;

  private ActivitySuperSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClearDatabase, @NonNull Button btnClearTicketTable,
      @NonNull Button btnPeldeRo, @NonNull Button btnOpenPayWithMobileBill,
      @NonNull TextView tvAccessTokenValidity, @NonNull TextView tvBusiness,
      @NonNull TextView tvDCBEnabled, @NonNull TextView tvMsisdn, @NonNull TextView tvPrivate,
      @NonNull TextView tvRefreshTokenValidity, @NonNull TextView tvUsername) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuperSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached; with attachToParent true the root is added to parent by
    // hand, so parent must not be null.
    View root = inflater.inflate(R.layout.activity_super_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuperSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the view that
    // was absent.
    missingId: {
      id = R.id.btnClearDatabase;
      // The lookup result is assigned to a typed local, so a view with the right id but another
      // class fails at this assignment with ClassCastException rather than returning null.
      Button btnClearDatabase = ViewBindings.findChildViewById(rootView, id);
      if (btnClearDatabase == null) {
        break missingId;
      }

      id = R.id.btnClearTicketTable;
      Button btnClearTicketTable = ViewBindings.findChildViewById(rootView, id);
      if (btnClearTicketTable == null) {
        break missingId;
      }

      id = R.id.btnPeldeRo;
      Button btnPeldeRo = ViewBindings.findChildViewById(rootView, id);
      if (btnPeldeRo == null) {
        break missingId;
      }

      id = R.id.btnOpenPayWithMobileBill;
      Button btnOpenPayWithMobileBill = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenPayWithMobileBill == null) {
        break missingId;
      }

      // The buttons are checked before the text views, so if btnPeldeRo and tvMsisdn were both
      // absent the error would name btnPeldeRo.
      id = R.id.tvAccessTokenValidity;
      TextView tvAccessTokenValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessTokenValidity == null) {
        break missingId;
      }

      id = R.id.tvBusiness;
      TextView tvBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvBusiness == null) {
        break missingId;
      }

      id = R.id.tvDCBEnabled;
      TextView tvDCBEnabled = ViewBindings.findChildViewById(rootView, id);
      if (tvDCBEnabled == null) {
        break missingId;
      }

      id = R.id.tvMsisdn;
      TextView tvMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (tvMsisdn == null) {
        break missingId;
      }

      id = R.id.tvPrivate;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tvRefreshTokenValidity;
      TextView tvRefreshTokenValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshTokenValidity == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the root is cast to LinearLayout only
      // here, so another root type throws ClassCastException after the children were found.
      return new ActivitySuperSettingsBinding((LinearLayout) rootView, btnClearDatabase,
          btnClearTicketTable, btnPeldeRo, btnOpenPayWithMobileBill, tvAccessTokenValidity,
          tvBusiness, tvDCBEnabled, tvMsisdn, tvPrivate, tvRefreshTokenValidity, tvUsername);
    }
    // getResourceName yields the full package:type/entry form, for example ending in
    // :id/tvUsername when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
