/*
 * Binds the order preview layout, rooted in a ScrollView, to twenty public references. They cover
 * payment method, carfinder, duration, price and submit views, plus a MaterialButtonToggleGroup
 * and two MaterialButtons. One child, asdf, is bound again through SpinnerLicenseplateItemBinding
 * and kept as that nested binding rather than as a plain View. bind looks up each id in a fixed
 * order and builds the object only when all are found; otherwise it throws a NullPointerException
 * with the first missing id's resource name. The root ScrollView is exposed twice, through getRoot
 * and through the root field.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class FragmentOrderpreviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds a nested binding, not a View, so the included views are reached through this object.
   */
  @NonNull
  public final SpinnerLicenseplateItemBinding asdf;

  @NonNull
  public final TextView orderPreviewPaymentMethod;

  @NonNull
  public final LinearLayout orderPreviewPaymentMethodContainer;

  @NonNull
  public final TextView orderpreviewCarfinderAddress;

  @NonNull
  public final ImageButton orderpreviewCarfinderBtninfo;

  @NonNull
  public final RelativeLayout orderpreviewCarfinderFrame;

  @NonNull
  public final ConstraintLayout orderpreviewCarfinderFrameElements;

  @NonNull
  public final Switch orderpreviewCarfinderToggle;

  @NonNull
  public final LinearLayout orderpreviewData;

  @NonNull
  public final TextView orderpreviewDuration;

  @NonNull
  public final TextView orderpreviewDurationdescription;

  @NonNull
  public final TextView orderpreviewInformation;

  @NonNull
  public final TextView orderpreviewPrice;

  @NonNull
  public final ImageView orderpreviewPriceBtninfo;

  @NonNull
  public final RelativeLayout orderpreviewPriceframe;

  @NonNull
  public final Button orderpreviewSubmit;

  /**
   * Same object as the private rootView and as the one getRoot returns. bind casts the same root
   * view for both.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final MaterialButton ticketOrderPreviewBtnBusiness;

  @NonNull
  public final MaterialButtonToggleGroup ticketOrderPreviewBtnPayboxGroup;

  @NonNull
  public final MaterialButton ticketOrderPreviewBtnPrivate;

  /**
   * The argument order must match the call at the end of bind. Many neighbouring parameters share
   * a type, so swapping two would still compile but would bind views to the wrong fields.
   */
  private FragmentOrderpreviewBinding(@NonNull ScrollView rootView,
      @NonNull SpinnerLicenseplateItemBinding asdf,
      @NonNull TextView orderPreviewPaymentMethod,
      @NonNull LinearLayout orderPreviewPaymentMethodContainer,
      @NonNull TextView orderpreviewCarfinderAddress,
      @NonNull ImageButton orderpreviewCarfinderBtninfo,
      @NonNull RelativeLayout orderpreviewCarfinderFrame,
      @NonNull ConstraintLayout orderpreviewCarfinderFrameElements,
      @NonNull Switch orderpreviewCarfinderToggle, @NonNull LinearLayout orderpreviewData,
      @NonNull TextView orderpreviewDuration,
      @NonNull TextView orderpreviewDurationdescription,
      @NonNull TextView orderpreviewInformation, @NonNull TextView orderpreviewPrice,
      @NonNull ImageView orderpreviewPriceBtninfo, @NonNull RelativeLayout orderpreviewPriceframe,
      @NonNull Button orderpreviewSubmit, @NonNull ScrollView root,
      @NonNull MaterialButton ticketOrderPreviewBtnBusiness,
      @NonNull MaterialButtonToggleGroup ticketOrderPreviewBtnPayboxGroup,
      @NonNull MaterialButton ticketOrderPreviewBtnPrivate) {
    // Plain assignment of each argument. No view is checked here, because bind has already done
    // every check.
    this.rootView = rootView;
    this.asdf = asdf;
    this.orderPreviewPaymentMethod = orderPreviewPaymentMethod;
    this.orderPreviewPaymentMethodContainer = orderPreviewPaymentMethodContainer;
    this.orderpreviewCarfinderAddress = orderpreviewCarfinderAddress;
    this.orderpreviewCarfinderBtninfo = orderpreviewCarfinderBtninfo;
    this.orderpreviewCarfinderFrame = orderpreviewCarfinderFrame;
    this.orderpreviewCarfinderFrameElements = orderpreviewCarfinderFrameElements;
    this.orderpreviewCarfinderToggle = orderpreviewCarfinderToggle;
    this.orderpreviewData = orderpreviewData;
    this.orderpreviewDuration = orderpreviewDuration;
    this.orderpreviewDurationdescription = orderpreviewDurationdescription;
    this.orderpreviewInformation = orderpreviewInformation;
    this.orderpreviewPrice = orderpreviewPrice;
    this.orderpreviewPriceBtninfo = orderpreviewPriceBtninfo;
    this.orderpreviewPriceframe = orderpreviewPriceframe;
    this.orderpreviewSubmit = orderpreviewSubmit;
    this.root = root;
    this.ticketOrderPreviewBtnBusiness = ticketOrderPreviewBtnBusiness;
    this.ticketOrderPreviewBtnPayboxGroup = ticketOrderPreviewBtnPayboxGroup;
    this.ticketOrderPreviewBtnPrivate = ticketOrderPreviewBtnPrivate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. The flag is applied by
    // addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_orderpreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderpreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // asdf is fetched as a plain View and only afterwards handed to
      // SpinnerLicenseplateItemBinding.bind, so if it is missing, the failure is reported here
      // under this id.
      id = R.id.asdf;
      View asdf = ViewBindings.findChildViewById(rootView, id);
      if (asdf == null) {
        break missingId;
      }
      // Created before the remaining lookups run. If a later view such as orderpreview_submit is
      // missing, this nested binding is thrown away along with the rest.
      SpinnerLicenseplateItemBinding binding_asdf = SpinnerLicenseplateItemBinding.bind(asdf);

      id = R.id.order_preview_payment_method;
      TextView orderPreviewPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (orderPreviewPaymentMethod == null) {
        break missingId;
      }

      id = R.id.order_preview_payment_method_container;
      LinearLayout orderPreviewPaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderPreviewPaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.orderpreview_carfinder_address;
      TextView orderpreviewCarfinderAddress = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewCarfinderAddress == null) {
        break missingId;
      }

      id = R.id.orderpreview_carfinder_btninfo;
      ImageButton orderpreviewCarfinderBtninfo = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewCarfinderBtninfo == null) {
        break missingId;
      }

      id = R.id.orderpreview_carfinder_frame;
      RelativeLayout orderpreviewCarfinderFrame = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewCarfinderFrame == null) {
        break missingId;
      }

      id = R.id.orderpreview_carfinder_frame_elements;
      ConstraintLayout orderpreviewCarfinderFrameElements = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewCarfinderFrameElements == null) {
        break missingId;
      }

      id = R.id.orderpreview_carfinder_toggle;
      Switch orderpreviewCarfinderToggle = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewCarfinderToggle == null) {
        break missingId;
      }

      // Bound as a LinearLayout. If a layout declares a different view type under this id, the
      // assignment throws ClassCastException rather than a missing-view error.
      id = R.id.orderpreview_data;
      LinearLayout orderpreviewData = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewData == null) {
        break missingId;
      }

      id = R.id.orderpreview_duration;
      TextView orderpreviewDuration = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewDuration == null) {
        break missingId;
      }

      id = R.id.orderpreview_durationdescription;
      TextView orderpreviewDurationdescription = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewDurationdescription == null) {
        break missingId;
      }

      id = R.id.orderpreview_information;
      TextView orderpreviewInformation = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewInformation == null) {
        break missingId;
      }

      id = R.id.orderpreview_price;
      TextView orderpreviewPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewPrice == null) {
        break missingId;
      }

      id = R.id.orderpreview_price_btninfo;
      ImageView orderpreviewPriceBtninfo = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewPriceBtninfo == null) {
        break missingId;
      }

      id = R.id.orderpreview_priceframe;
      RelativeLayout orderpreviewPriceframe = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewPriceframe == null) {
        break missingId;
      }

      id = R.id.orderpreview_submit;
      Button orderpreviewSubmit = ViewBindings.findChildViewById(rootView, id);
      if (orderpreviewSubmit == null) {
        break missingId;
      }

      // No lookup and no change to id here, because root is the root view itself. The cast throws
      // ClassCastException if the root is not a ScrollView.
      ScrollView root = (ScrollView) rootView;

      // The three Material ids are checked after the cast above, so with a wrong root type a
      // missing button is never reached or reported.
      id = R.id.ticket_order_preview_btn_business;
      MaterialButton ticketOrderPreviewBtnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderPreviewBtnBusiness == null) {
        break missingId;
      }

      // The group is looked up on its own, by id from the root. bind checks only that each id
      // exists, not where the two buttons sit in the tree.
      id = R.id.ticket_order_preview_btn_paybox_group;
      MaterialButtonToggleGroup ticketOrderPreviewBtnPayboxGroup = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderPreviewBtnPayboxGroup == null) {
        break missingId;
      }

      id = R.id.ticket_order_preview_btn_private;
      MaterialButton ticketOrderPreviewBtnPrivate = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderPreviewBtnPrivate == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, which gives the same instance as root.
      return new FragmentOrderpreviewBinding((ScrollView) rootView, binding_asdf,
          orderPreviewPaymentMethod, orderPreviewPaymentMethodContainer,
          orderpreviewCarfinderAddress, orderpreviewCarfinderBtninfo, orderpreviewCarfinderFrame,
          orderpreviewCarfinderFrameElements, orderpreviewCarfinderToggle, orderpreviewData,
          orderpreviewDuration, orderpreviewDurationdescription, orderpreviewInformation,
          orderpreviewPrice, orderpreviewPriceBtninfo, orderpreviewPriceframe, orderpreviewSubmit,
          root, ticketOrderPreviewBtnBusiness, ticketOrderPreviewBtnPayboxGroup,
          ticketOrderPreviewBtnPrivate);
    }
    // For example, with every view present except ticket_order_preview_btn_private, id holds that
    // resource, getResourceName returns its full name, and the message is Missing required view
    // with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
