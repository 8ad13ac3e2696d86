/*
 * Holds typed references to the twelve required views of the fragment_topupcredit_step_two layout,
 * whose root is a ConstraintLayout. Callers get an instance through inflate, which builds the tree
 * and passes it to bind, or by calling bind on an existing tree. bind resolves each view by id in
 * turn and either builds the binding with all of them or throws a NullPointerException naming the
 * first id that was not found. Several ids, such as topup_descriptions and
 * topup_description_payment, also appear in the fragment_topupcredit layout. Each binding looks
 * them up only in the tree it is given.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentTopupcreditStepTwoBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as ConstraintLayout through getRoot. It is separate from
   * progressBarContainer, which is another ConstraintLayout found by id inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressBarContainer;

  @NonNull
  public final LinearLayout topupDescriptionDuration;

  @NonNull
  public final LinearLayout topupDescriptionPayment;

  @NonNull
  public final LinearLayout topupDescriptionPrice;

  @NonNull
  public final LinearLayout topupDescriptions;

  @NonNull
  public final TextView topupPaymentmethodDescription;

  @NonNull
  public final ImageView topupPaymentmethodLogo;

  @NonNull
  public final Button topupStep2Pay;

  @NonNull
  public final TextView topupStep2WhatcomesnextDescription;

  /**
   * Private so that instances exist only after bind has confirmed all twelve views.
   */
  private FragmentTopupcreditStepTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView duration, @NonNull TextView price, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout progressBarContainer,
      @NonNull LinearLayout topupDescriptionDuration,
      @NonNull LinearLayout topupDescriptionPayment, @NonNull LinearLayout topupDescriptionPrice,
      @NonNull LinearLayout topupDescriptions,
      @NonNull TextView topupPaymentmethodDescription, @NonNull ImageView topupPaymentmethodLogo,
      @NonNull Button topupStep2Pay, @NonNull TextView topupStep2WhatcomesnextDescription) {
    this.rootView = rootView;
    this.duration = duration;
    this.price = price;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
    this.topupDescriptionDuration = topupDescriptionDuration;
    this.topupDescriptionPayment = topupDescriptionPayment;
    this.topupDescriptionPrice = topupDescriptionPrice;
    this.topupDescriptions = topupDescriptions;
    this.topupPaymentmethodDescription = topupPaymentmethodDescription;
    this.topupPaymentmethodLogo = topupPaymentmethodLogo;
    this.topupStep2Pay = topupStep2Pay;
    this.topupStep2WhatcomesnextDescription = topupStep2WhatcomesnextDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupcreditStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is returned detached and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupcreditStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here makes inflate return the layout root rather than parent, which is the view
    // bind expects to search.
    View root = inflater.inflate(R.layout.fragment_topupcredit_step_two, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupcreditStepTwoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when any lookup returns null and breaks out, id
    // identifies that view for the message below.
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // progressBar and progressBarContainer are required like the other views, so a layout
      // without them cannot be bound by this class.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarContainer;
      ConstraintLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.topup_description_duration;
      LinearLayout topupDescriptionDuration = ViewBindings.findChildViewById(rootView, id);
      if (topupDescriptionDuration == null) {
        break missingId;
      }

      id = R.id.topup_description_payment;
      LinearLayout topupDescriptionPayment = ViewBindings.findChildViewById(rootView, id);
      if (topupDescriptionPayment == null) {
        break missingId;
      }

      id = R.id.topup_description_price;
      LinearLayout topupDescriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (topupDescriptionPrice == null) {
        break missingId;
      }

      id = R.id.topup_descriptions;
      LinearLayout topupDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (topupDescriptions == null) {
        break missingId;
      }

      id = R.id.topup_paymentmethod_description;
      TextView topupPaymentmethodDescription = ViewBindings.findChildViewById(rootView, id);
      if (topupPaymentmethodDescription == null) {
        break missingId;
      }

      id = R.id.topup_paymentmethod_logo;
      ImageView topupPaymentmethodLogo = ViewBindings.findChildViewById(rootView, id);
      if (topupPaymentmethodLogo == null) {
        break missingId;
      }

      id = R.id.topup_step2_pay;
      Button topupStep2Pay = ViewBindings.findChildViewById(rootView, id);
      if (topupStep2Pay == null) {
        break missingId;
      }

      // Last lookup. It runs only if the eleven before it all found their views.
      id = R.id.topup_step2_whatcomesnext_description;
      TextView topupStep2WhatcomesnextDescription = ViewBindings.findChildViewById(rootView, id);
      if (topupStep2WhatcomesnextDescription == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast to ConstraintLayout
      // throws ClassCastException if the root is of another type.
      return new FragmentTopupcreditStepTwoBinding((ConstraintLayout) rootView, duration, price,
          progressBar, progressBarContainer, topupDescriptionDuration, topupDescriptionPayment,
          topupDescriptionPrice, topupDescriptions, topupPaymentmethodDescription,
          topupPaymentmethodLogo, topupStep2Pay, topupStep2WhatcomesnextDescription);
    }
    // Example: if only topup_step2_pay is missing, the first ten lookups succeed, the eleventh
    // breaks out with id set to R.id.topup_step2_pay, the last lookup never runs, and the
    // exception ends with its package:id/topup_step2_pay name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
