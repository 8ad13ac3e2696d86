/*
 * Gives typed access to the 28 child views of a layout rooted in a ConstraintLayout: buttons, a
 * top-up image, private and business sections, a scroll area, a swipe-refresh container and many
 * label, value and link texts. Callers either inflate the layout or wrap an existing view tree,
 * and both paths end in bind. bind looks up every child in a fixed order and constructs the
 * binding only when all are present. The first absent view stops the search and raises a
 * NullPointerException carrying its resource name, so a layout change that drops an id fails at
 * bind time instead of at a later use.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

/**
 * A view binding for the layout <code>fragment_selfcaredisplay</code>.
 */
public final class FragmentSelfcaredisplayBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It holds the same view that bind received, cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Button btnCancelAccount;

  public final Button btnEditPrivateAccountData;

  /**
   * Declared as an ImageView, and bind looks it up with that type, so only ImageView methods are
   * available on it.
   */
  public final ImageView btnTopUp;

  public final LinearLayout llBusinessSection;

  public final LinearLayout llPrivateSection;

  public final ScrollView scrollableContent;

  /**
   * Looked up as a descendant of the root rather than being the root itself, so it sits somewhere
   * inside the ConstraintLayout.
   */
  public final SwipeRefreshLayout swipeContainer;

  public final TextView tvBusinessAddress;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  public final View tvBusinessCreditSeparator;

  public final TextView tvBusinessEmailAddress;

  public final TextView tvCompleteRegistrationLink;

  public final TextView tvCurrentBusinessCreditLabel;

  public final TextView tvCurrentBusinessCreditValue;

  public final TextView tvCurrentCreditLabel;

  public final TextView tvCurrentCreditValue;

  public final TextView tvLoadingError;

  public final TextView tvMsisdnPrivateLabel;

  public final TextView tvMsisdnPrivateValue;

  public final TextView tvPasswordLink;

  public final TextView tvPrivateAddress;

  public final TextView tvPrivateAds;

  public final TextView tvPrivateName;

  public final TextView tvPrivateUid;

  public final TextView tvTransactionsBusinessLink;

  public final TextView tvTransactionsPrivateLink;

  public final TextView tvUsernameLabel;

  public final TextView tvUsernameValue;

  public final TextView tvVerifyEmailLink;

  /**
   * Private, so instances come only from bind, and by then every argument has passed its null
   * check.
   */
  private FragmentSelfcaredisplayBinding(final ConstraintLayout rootView,
      final Button btnCancelAccount,
      final Button btnEditPrivateAccountData,
      final ImageView btnTopUp, final LinearLayout llBusinessSection,
      final LinearLayout llPrivateSection,
      final ScrollView scrollableContent,
      final SwipeRefreshLayout swipeContainer,
      final TextView tvBusinessAddress,
      final View tvBusinessCreditSeparator,
      final TextView tvBusinessEmailAddress,
      final TextView tvCompleteRegistrationLink,
      final TextView tvCurrentBusinessCreditLabel,
      final TextView tvCurrentBusinessCreditValue,
      final TextView tvCurrentCreditLabel,
      final TextView tvCurrentCreditValue,
      final TextView tvLoadingError,
      final TextView tvMsisdnPrivateLabel,
      final TextView tvMsisdnPrivateValue,
      final TextView tvPasswordLink, final TextView tvPrivateAddress,
      final TextView tvPrivateAds, final TextView tvPrivateName,
      final TextView tvPrivateUid,
      final TextView tvTransactionsBusinessLink,
      final TextView tvTransactionsPrivateLink,
      final TextView tvUsernameLabel,
      final TextView tvUsernameValue,
      final TextView tvVerifyEmailLink) {
    this.rootView = rootView;
    this.btnCancelAccount = btnCancelAccount;
    this.btnEditPrivateAccountData = btnEditPrivateAccountData;
    this.btnTopUp = btnTopUp;
    this.llBusinessSection = llBusinessSection;
    this.llPrivateSection = llPrivateSection;
    this.scrollableContent = scrollableContent;
    this.swipeContainer = swipeContainer;
    this.tvBusinessAddress = tvBusinessAddress;
    this.tvBusinessCreditSeparator = tvBusinessCreditSeparator;
    this.tvBusinessEmailAddress = tvBusinessEmailAddress;
    this.tvCompleteRegistrationLink = tvCompleteRegistrationLink;
    this.tvCurrentBusinessCreditLabel = tvCurrentBusinessCreditLabel;
    this.tvCurrentBusinessCreditValue = tvCurrentBusinessCreditValue;
    this.tvCurrentCreditLabel = tvCurrentCreditLabel;
    this.tvCurrentCreditValue = tvCurrentCreditValue;
    this.tvLoadingError = tvLoadingError;
    this.tvMsisdnPrivateLabel = tvMsisdnPrivateLabel;
    this.tvMsisdnPrivateValue = tvMsisdnPrivateValue;
    this.tvPasswordLink = tvPasswordLink;
    this.tvPrivateAddress = tvPrivateAddress;
    this.tvPrivateAds = tvPrivateAds;
    this.tvPrivateName = tvPrivateName;
    this.tvPrivateUid = tvPrivateUid;
    this.tvTransactionsBusinessLink = tvTransactionsBusinessLink;
    this.tvTransactionsPrivateLink = tvTransactionsPrivateLink;
    this.tvUsernameLabel = tvUsernameLabel;
    this.tvUsernameValue = tvUsernameValue;
    this.tvVerifyEmailLink = tvVerifyEmailLink;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, so code that holds the binding and code that holds the
    // view tree refer to one object.
    return rootView;
  }

  public static FragmentSelfcaredisplayBinding inflate(
      final LayoutInflater inflater) {
    // With a null parent the root stays detached and keeps no parent-derived layout parameters;
    // the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  public static FragmentSelfcaredisplayBinding inflate(
      final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent. That root is then added manually when requested, which requires a non-null
    // parent.
    final View root = inflater.inflate(R.layout.fragment_selfcaredisplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not it was attached, the root goes through the same checks as a view bound
    // directly.
    return bind(root);
  }

  public static FragmentSelfcaredisplayBinding bind(final View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup jump straight past the return to the error code,
    // keeping the failing id in the shared variable.
    missingId: {
      // Lookup order decides which id is reported when several are missing. For example, if both
      // btnTopUp and tvPrivateName are absent, the search stops at btnTopUp, the third lookup, and
      // tvPrivateName is never checked.
      id = R.id.btnCancelAccount;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      // Its generic result is assigned to the declared type, so a view of an incompatible class
      // with this id causes a ClassCastException rather than a null.
      final Button btnCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelAccount == null) {
        break missingId;
      }

      id = R.id.btnEditPrivateAccountData;
      final Button btnEditPrivateAccountData = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPrivateAccountData == null) {
        break missingId;
      }

      id = R.id.btnTopUp;
      final ImageView btnTopUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.llBusinessSection;
      final LinearLayout llBusinessSection = ViewBindings.findChildViewById(rootView, id);
      if (llBusinessSection == null) {
        break missingId;
      }

      id = R.id.llPrivateSection;
      final LinearLayout llPrivateSection = ViewBindings.findChildViewById(rootView, id);
      if (llPrivateSection == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      final ScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      final SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvBusinessAddress;
      final TextView tvBusinessAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessAddress == null) {
        break missingId;
      }

      // Unlike its neighbours this lookup accepts any View, so only absence of the id, not the
      // view's class, can make it fail.
      id = R.id.tvBusinessCreditSeparator;
      final View tvBusinessCreditSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCreditSeparator == null) {
        break missingId;
      }

      id = R.id.tvBusinessEmailAddress;
      final TextView tvBusinessEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessEmailAddress == null) {
        break missingId;
      }

      id = R.id.tvCompleteRegistrationLink;
      final TextView tvCompleteRegistrationLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteRegistrationLink == null) {
        break missingId;
      }

      id = R.id.tvCurrentBusinessCreditLabel;
      final TextView tvCurrentBusinessCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBusinessCreditLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentBusinessCreditValue;
      final TextView tvCurrentBusinessCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBusinessCreditValue == null) {
        break missingId;
      }

      id = R.id.tvCurrentCreditLabel;
      final TextView tvCurrentCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCreditLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentCreditValue;
      final TextView tvCurrentCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCreditValue == null) {
        break missingId;
      }

      id = R.id.tvLoadingError;
      final TextView tvLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingError == null) {
        break missingId;
      }

      id = R.id.tvMsisdnPrivateLabel;
      final TextView tvMsisdnPrivateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMsisdnPrivateLabel == null) {
        break missingId;
      }

      id = R.id.tvMsisdnPrivateValue;
      final TextView tvMsisdnPrivateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMsisdnPrivateValue == null) {
        break missingId;
      }

      id = R.id.tvPasswordLink;
      final TextView tvPasswordLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLink == null) {
        break missingId;
      }

      id = R.id.tvPrivateAddress;
      final TextView tvPrivateAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateAddress == null) {
        break missingId;
      }

      id = R.id.tvPrivateAds;
      final TextView tvPrivateAds = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateAds == null) {
        break missingId;
      }

      id = R.id.tvPrivateName;
      final TextView tvPrivateName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateName == null) {
        break missingId;
      }

      id = R.id.tvPrivateUid;
      final TextView tvPrivateUid = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateUid == null) {
        break missingId;
      }

      id = R.id.tvTransactionsBusinessLink;
      final TextView tvTransactionsBusinessLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionsBusinessLink == null) {
        break missingId;
      }

      id = R.id.tvTransactionsPrivateLink;
      final TextView tvTransactionsPrivateLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionsPrivateLink == null) {
        break missingId;
      }

      id = R.id.tvUsernameLabel;
      final TextView tvUsernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameLabel == null) {
        break missingId;
      }

      id = R.id.tvUsernameValue;
      final TextView tvUsernameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameValue == null) {
        break missingId;
      }

      // This is the last of the 28 lookups; passing it means every required field is non-null.
      id = R.id.tvVerifyEmailLink;
      final TextView tvVerifyEmailLink = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyEmailLink == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another class raises a
      // ClassCastException here, not the missing-view error.
      return new FragmentSelfcaredisplayBinding((ConstraintLayout) rootView, btnCancelAccount,
          btnEditPrivateAccountData, btnTopUp, llBusinessSection, llPrivateSection, scrollableContent, swipeContainer,
          tvBusinessAddress, tvBusinessCreditSeparator, tvBusinessEmailAddress, tvCompleteRegistrationLink,
          tvCurrentBusinessCreditLabel, tvCurrentBusinessCreditValue, tvCurrentCreditLabel, tvCurrentCreditValue,
          tvLoadingError, tvMsisdnPrivateLabel, tvMsisdnPrivateValue, tvPasswordLink, tvPrivateAddress,
          tvPrivateAds, tvPrivateName, tvPrivateUid, tvTransactionsBusinessLink, tvTransactionsPrivateLink,
          tvUsernameLabel, tvUsernameValue, tvVerifyEmailLink);
    }
    // getResourceName turns the failing numeric id into its full resource name, such as a name
    // ending in id/tvLoadingError, which is easier to match to the layout file than the raw
    // integer.
    final String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers inflating a layout that lacks any of these ids
    // see it at runtime rather than at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
