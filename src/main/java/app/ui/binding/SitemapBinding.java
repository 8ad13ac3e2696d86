/*
 * Holds typed references to every entry of the sitemap layout: a separator view, seventeen text
 * views and the root scroll view. Either inflate overload builds the layout and forwards its root
 * to bind. bind resolves the children by id one after another and constructs the holder only when
 * all are found; the first absent id ends the search with an exception naming it. getRoot and
 * rootView2 return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SitemapBinding {
  /**
   * Private and read through getRoot; it holds the same reference as the public rootView2.
   */
  private final ScrollView rootView;

  /**
   * Typed only as View, so a widget of any type carrying this id satisfies the lookup.
   */
  public final View businessTransactionsSeparator;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is always identical to
   * getRoot().
   */
  public final ScrollView rootView2;

  public final TextView tvAccessibility;

  public final TextView tvBusinessTransactions;

  public final TextView tvContact;

  public final TextView tvFAQ;

  public final TextView tvImprint;

  public final TextView tvLicensePlate;

  public final TextView tvLogout;

  public final TextView tvMap;

  public final TextView tvNews;

  public final TextView tvOrderTicket;

  public final TextView tvParkingInfo;

  public final TextView tvPassword;

  public final TextView tvSelfcare;

  public final TextView tvSettings;

  public final TextView tvSitemap;

  public final TextView tvTopup;

  public final TextView tvTransactions;

  /**
   * Private, so the only way to obtain an instance is through bind, after every lookup has
   * succeeded.
   */
  private SitemapBinding(@NonNull ScrollView rootView,
      @NonNull View businessTransactionsSeparator, @NonNull ScrollView rootView2,
      @NonNull TextView tvAccessibility, @NonNull TextView tvBusinessTransactions,
      @NonNull TextView tvContact, @NonNull TextView tvFAQ, @NonNull TextView tvImprint,
      @NonNull TextView tvLicensePlate, @NonNull TextView tvLogout, @NonNull TextView tvMap,
      @NonNull TextView tvNews, @NonNull TextView tvOrderTicket, @NonNull TextView tvParkingInfo,
      @NonNull TextView tvPassword, @NonNull TextView tvSelfcare, @NonNull TextView tvSettings,
      @NonNull TextView tvSitemap, @NonNull TextView tvTopup, @NonNull TextView tvTransactions) {
    this.rootView = rootView;
    this.businessTransactionsSeparator = businessTransactionsSeparator;
    this.rootView2 = rootView2;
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

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a root with no parent; it delegates with null and false, which the
   * three-argument form accepts because addView is skipped when attachToParent is false.
   */
  @NonNull
  public static SitemapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SitemapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater receives parent only for layout parameters; attachment happens through addView
    // below, so bind is given the inflated root and not the parent. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(at.galvevio.android.libhandyparken.R.layout.activity_sitemap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SitemapBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // id always holds the most recent lookup target, so a break reports exactly the view that was
    // missing. If the separator and tvAccessibility are present but tvBusinessTransactions is
    // absent, id is ViewIds.tvBusinessTransactions at the break.
    missingId: {
      id = ViewIds.businessTransactionsSeparator;
      View businessTransactionsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (businessTransactionsSeparator == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, since the lookup helper skips the
      // root itself. This cast throws ClassCastException at once if the root is not a ScrollView,
      // before any further lookups run.
      ScrollView rootView2 = (ScrollView) rootView;

      id = ViewIds.tvAccessibility;
      TextView tvAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessibility == null) {
        break missingId;
      }

      id = ViewIds.tvBusinessTransactions;
      TextView tvBusinessTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessTransactions == null) {
        break missingId;
      }

      id = ViewIds.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = ViewIds.tvFAQ;
      TextView tvFAQ = ViewBindings.findChildViewById(rootView, id);
      if (tvFAQ == null) {
        break missingId;
      }

      id = ViewIds.tvImprint;
      TextView tvImprint = ViewBindings.findChildViewById(rootView, id);
      if (tvImprint == null) {
        break missingId;
      }

      id = ViewIds.tvLicensePlate;
      TextView tvLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (tvLicensePlate == null) {
        break missingId;
      }

      id = ViewIds.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = ViewIds.tvMap;
      TextView tvMap = ViewBindings.findChildViewById(rootView, id);
      if (tvMap == null) {
        break missingId;
      }

      id = ViewIds.tvNews;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = ViewIds.tvOrderTicket;
      TextView tvOrderTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTicket == null) {
        break missingId;
      }

      id = ViewIds.tvParkingInfo;
      TextView tvParkingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingInfo == null) {
        break missingId;
      }

      id = ViewIds.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = ViewIds.tvSelfcare;
      TextView tvSelfcare = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfcare == null) {
        break missingId;
      }

      id = ViewIds.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = ViewIds.tvSitemap;
      TextView tvSitemap = ViewBindings.findChildViewById(rootView, id);
      if (tvSitemap == null) {
        break missingId;
      }

      id = ViewIds.tvTopup;
      TextView tvTopup = ViewBindings.findChildViewById(rootView, id);
      if (tvTopup == null) {
        break missingId;
      }

      id = ViewIds.tvTransactions;
      TextView tvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactions == null) {
        break missingId;
      }

      // By this point the root has already passed the earlier cast, so both root arguments become
      // the same ScrollView reference.
      return new SitemapBinding((ScrollView) rootView, businessTransactionsSeparator, rootView2,
          tvAccessibility, tvBusinessTransactions, tvContact, tvFAQ, tvImprint, tvLicensePlate,
          tvLogout, tvMap, tvNews, tvOrderTicket, tvParkingInfo, tvPassword, tvSelfcare, tvSettings,
          tvSitemap, tvTopup, tvTransactions);
    }
    // The message combines a fixed prefix with the resource name of the id left over from the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
