/*
 * Holds typed references to the twelve required views of the fragment_topupcredit layout, whose
 * root is a ScrollView. Callers either inflate the layout through one of the two inflate methods,
 * which hand the new tree to bind, or pass an existing tree to bind directly. bind resolves every
 * view by its id in a fixed order and builds an instance only when all of them are present.
 * Otherwise it throws, naming the first id it could not find. The fields are final and set once,
 * so a binding keeps the views of the tree it was bound to.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.uielement.TogglingViewPager;

public final class FragmentTopupcreditBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot so callers receive it typed
   * as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout topupCurrentCredit;

  @NonNull
  public final TextView topupCurrentCreditValue;

  @NonNull
  public final LinearLayout topupDescriptionPayment;

  @NonNull
  public final LinearLayout topupDescriptions;

  @NonNull
  public final Spinner topupPaymentMethodSelector;

  @NonNull
  public final ImageButton topupPaymentMethodSelectorIndicator;

  @NonNull
  public final TextView topupPricebubble;

  @NonNull
  public final Button topupStep1Submit;

  /**
   * The lookup result is cast to TogglingViewPager on assignment, so a view of another class under
   * this id fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final TogglingViewPager topupValueSelector;

  @NonNull
  public final ConstraintLayout topupValueSelectorContainer;

  @NonNull
  public final ImageView topupValueSelectorNext;

  @NonNull
  public final ImageView topupValueSelectorPrev;

  /**
   * Only bind calls this constructor, and only after it has checked that every argument is
   * non-null.
   */
  private FragmentTopupcreditBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout topupCurrentCredit, @NonNull TextView topupCurrentCreditValue,
      @NonNull LinearLayout topupDescriptionPayment, @NonNull LinearLayout topupDescriptions,
      @NonNull Spinner topupPaymentMethodSelector,
      @NonNull ImageButton topupPaymentMethodSelectorIndicator,
      @NonNull TextView topupPricebubble, @NonNull Button topupStep1Submit,
      @NonNull TogglingViewPager topupValueSelector,
      @NonNull ConstraintLayout topupValueSelectorContainer, @NonNull ImageView topupValueSelectorNext,
      @NonNull ImageView topupValueSelectorPrev) {
    this.rootView = rootView;
    this.topupCurrentCredit = topupCurrentCredit;
    this.topupCurrentCreditValue = topupCurrentCreditValue;
    this.topupDescriptionPayment = topupDescriptionPayment;
    this.topupDescriptions = topupDescriptions;
    this.topupPaymentMethodSelector = topupPaymentMethodSelector;
    this.topupPaymentMethodSelectorIndicator = topupPaymentMethodSelectorIndicator;
    this.topupPricebubble = topupPricebubble;
    this.topupStep1Submit = topupStep1Submit;
    this.topupValueSelector = topupValueSelector;
    this.topupValueSelectorContainer = topupValueSelectorContainer;
    this.topupValueSelectorNext = topupValueSelectorNext;
    this.topupValueSelectorPrev = topupValueSelectorPrev;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupcreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the layout file are not created
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupcreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it. attachToRoot
    // stays false so the call returns the layout root itself, which bind needs, instead of the
    // parent.
    View root = inflater.inflate(R.layout.fragment_topupcredit, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupcreditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A null result breaks out of this labelled
    // block with id still set to the first missing view, so the code after the block knows which
    // one to report.
    missingId: {
      id = R.id.topup_current_credit;
      LinearLayout topupCurrentCredit = ViewBindings.findChildViewById(rootView, id);
      if (topupCurrentCredit == null) {
        break missingId;
      }

      id = R.id.topup_current_credit_value;
      TextView topupCurrentCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (topupCurrentCreditValue == null) {
        break missingId;
      }

      id = R.id.topup_description_payment;
      LinearLayout topupDescriptionPayment = ViewBindings.findChildViewById(rootView, id);
      if (topupDescriptionPayment == null) {
        break missingId;
      }

      id = R.id.topup_descriptions;
      LinearLayout topupDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (topupDescriptions == null) {
        break missingId;
      }

      id = R.id.topup_payment_method_selector;
      Spinner topupPaymentMethodSelector = ViewBindings.findChildViewById(rootView, id);
      if (topupPaymentMethodSelector == null) {
        break missingId;
      }

      id = R.id.topup_payment_method_selector_indicator;
      ImageButton topupPaymentMethodSelectorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topupPaymentMethodSelectorIndicator == null) {
        break missingId;
      }

      id = R.id.topup_pricebubble;
      TextView topupPricebubble = ViewBindings.findChildViewById(rootView, id);
      if (topupPricebubble == null) {
        break missingId;
      }

      id = R.id.topup_step1_submit;
      Button topupStep1Submit = ViewBindings.findChildViewById(rootView, id);
      if (topupStep1Submit == null) {
        break missingId;
      }

      id = R.id.topup_value_selector;
      TogglingViewPager topupValueSelector = ViewBindings.findChildViewById(rootView, id);
      if (topupValueSelector == null) {
        break missingId;
      }

      id = R.id.topup_value_selector_container;
      ConstraintLayout topupValueSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (topupValueSelectorContainer == null) {
        break missingId;
      }

      id = R.id.topup_value_selector_next;
      ImageView topupValueSelectorNext = ViewBindings.findChildViewById(rootView, id);
      if (topupValueSelectorNext == null) {
        break missingId;
      }

      id = R.id.topup_value_selector_prev;
      ImageView topupValueSelectorPrev = ViewBindings.findChildViewById(rootView, id);
      if (topupValueSelectorPrev == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Binding a tree with another root type
      // throws ClassCastException here, after all the child lookups have succeeded.
      return new FragmentTopupcreditBinding((ScrollView) rootView, topupCurrentCredit,
          topupCurrentCreditValue, topupDescriptionPayment, topupDescriptions,
          topupPaymentMethodSelector, topupPaymentMethodSelectorIndicator, topupPricebubble,
          topupStep1Submit, topupValueSelector, topupValueSelectorContainer, topupValueSelectorNext,
          topupValueSelectorPrev);
    }
    // Example: if topup_pricebubble is absent, id still holds R.id.topup_pricebubble, and
    // getResourceName gives a name of the form package:id/topup_pricebubble, which ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
