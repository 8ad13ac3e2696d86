/*
 * Inflates the activity_sitemap layout and gives callers typed references to its ScrollView root,
 * one separator View and seventeen TextViews. Both inflate overloads delegate to bind, which looks
 * each child up by id in a fixed order and builds the binding only if every lookup succeeds;
 * otherwise it throws, naming the first missing id. All references are final, so a binding stays
 * tied to the one view tree it was built from, and the root is stored twice, as rootView behind
 * getRoot and as svMain.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ActivitySitemapBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as svMain.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Held as a plain View, so it may be any view type in the layout; only its presence is checked.
   */
  @NonNull
  public final View businessTransactionsSeparator;

  /**
   * Not a child: bind fills it with the root itself, cast to ScrollView.
   */
  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final TextView tvAccessibility;

  @NonNull
  public final TextView tvBusinessTransactions;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvFAQ;

  @NonNull
  public final TextView tvImprint;

  @NonNull
  public final TextView tvLicensePlate;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMap;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvOrderTicket;

  @NonNull
  public final TextView tvParkingInfo;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvSelfcare;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSitemap;

  @NonNull
  public final TextView tvTopup;

  @NonNull
  public final TextView tvTransactions;

  private ActivitySitemapBinding(@NonNull ScrollView rootView,
      @NonNull View businessTransactionsSeparator, @NonNull ScrollView svMain,
      @NonNull TextView tvAccessibility, @NonNull TextView tvBusinessTransactions,
      @NonNull TextView tvContact, @NonNull TextView tvFAQ, @NonNull TextView tvImprint,
      @NonNull TextView tvLicensePlate, @NonNull TextView tvLogout, @NonNull TextView tvMap,
      @NonNull TextView tvNews, @NonNull TextView tvOrderTicket, @NonNull TextView tvParkingInfo,
      @NonNull TextView tvPassword, @NonNull TextView tvSelfcare, @NonNull TextView tvSettings,
      @NonNull TextView tvSitemap, @NonNull TextView tvTopup, @NonNull TextView tvTransactions) {
    this.rootView = rootView;
    this.businessTransactionsSeparator = businessTransactionsSeparator;
    this.svMain = svMain;
    this.tvAccessibility = tvAccessibility;
    this.tvBusinessTransactions = tvBusinessTransactions;
    this.tvContact = tvContact;
    this.tvFAQ = tvFAQ;
    this.tvImprint = tvImprint;
    this.tvLicensePlate = tvLicensePlate;
    this.tvLogout = tvLogout;
    this.tvMap = tvMap;
    this.tvNews = tvNews;
    this.tvOrderTicket = tvOrderTicket;
    this.tvParkingInfo = tvParkingInfo;
    this.tvPassword = tvPassword;
    this.tvSelfcare = tvSelfcare;
    this.tvSettings = tvSettings;
    this.tvSitemap = tvSitemap;
    this.tvTopup = tvTopup;
    this.tvTransactions = tvTransactions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySitemapBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the root gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySitemapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; attaching happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sitemap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the child lookups, so an inflated layout lacking any expected id fails here rather
    // than later.
    return bind(root);
  }

  @NonNull
  public static ActivitySitemapBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The id variable is written before each lookup so that, when a break leaves this block, it
    // still holds the id that failed.
    missingId: {
      id = R.id.businessTransactionsSeparator;
      // Lookups run in declaration order and stop at the first absent view; if tvFAQ and tvMap
      // were both missing, only tvFAQ would be reported, since it is checked first.
      View businessTransactionsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (businessTransactionsSeparator == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ScrollView throws
      // ClassCastException here, after the separator check but before any TextView lookup.
      ScrollView svMain = (ScrollView) rootView;

      id = R.id.tvAccessibility;
      TextView tvAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessibility == null) {
        break missingId;
      }

      id = R.id.tvBusinessTransactions;
      TextView tvBusinessTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessTransactions == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvFAQ;
      TextView tvFAQ = ViewBindings.findChildViewById(rootView, id);
      if (tvFAQ == null) {
        break missingId;
      }

      id = R.id.tvImprint;
      TextView tvImprint = ViewBindings.findChildViewById(rootView, id);
      if (tvImprint == null) {
        break missingId;
      }

      id = R.id.tvLicensePlate;
      TextView tvLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (tvLicensePlate == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvMap;
      TextView tvMap = ViewBindings.findChildViewById(rootView, id);
      if (tvMap == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tvOrderTicket;
      TextView tvOrderTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTicket == null) {
        break missingId;
      }

      id = R.id.tvParkingInfo;
      TextView tvParkingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingInfo == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvSelfcare;
      TextView tvSelfcare = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfcare == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvSitemap;
      TextView tvSitemap = ViewBindings.findChildViewById(rootView, id);
      if (tvSitemap == null) {
        break missingId;
      }

      id = R.id.tvTopup;
      TextView tvTopup = ViewBindings.findChildViewById(rootView, id);
      if (tvTopup == null) {
        break missingId;
      }

      id = R.id.tvTransactions;
      TextView tvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactions == null) {
        break missingId;
      }

      // Reached only when all eighteen child lookups returned non-null; the same root object is
      // passed as both rootView and svMain.
      return new ActivitySitemapBinding((ScrollView) rootView, businessTransactionsSeparator,
          svMain, tvAccessibility, tvBusinessTransactions, tvContact, tvFAQ, tvImprint,
          tvLicensePlate, tvLogout, tvMap, tvNews, tvOrderTicket, tvParkingInfo, tvPassword,
          tvSelfcare, tvSettings, tvSitemap, tvTopup, tvTransactions);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // like :id/tvLogout rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see the failure as a NullPointerException whose message carries the missing id's
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
