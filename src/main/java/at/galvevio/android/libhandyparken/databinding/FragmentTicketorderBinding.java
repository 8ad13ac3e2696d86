/*
 * Gives fragment code typed, ready-found references to every view it needs in the ticket-ordering
 * layout, so it does not have to look them up one by one. An instance can only be built through
 * the static methods: inflate turns the layout resource into a view tree and may attach it to a
 * parent, then hands the tree to bind. bind looks up each required child id under the root, in a
 * fixed order, and either passes all of them to the private constructor or throws as soon as one
 * is absent. Every field is final and set once, so the set of views a binding exposes is fixed for
 * its lifetime. getRoot returns the top-level FrameLayout, which is the view a fragment would show
 * as its content.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.uielement.CitySelectionSpinner;
import at.galvevio.android.libhandyparken.uielement.TogglingViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Implements the ViewBinding contract, whose single requirement is getRoot. Instances are
 * immutable holders: no method here changes a field after construction, and none of the bound
 * views is created here, only found and kept.
 */
public final class FragmentTicketorderBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; bind stores the same object here
   * and in the public root field, so the two always refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCompleteRegistration;

  @NonNull
  public final Button btnCompleteRegistrationLater;

  @NonNull
  public final Button btnConfirmEmail;

  @NonNull
  public final Button btnConfirmEmailLater;

  @NonNull
  public final Button btnHandyparkenNewsSeen;

  @NonNull
  public final ImageButton btnOpenMap;

  @NonNull
  public final ImageButton btnOpenMapNibble;

  @NonNull
  public final Button btnOrderTicket;

  @NonNull
  public final Button btnShowAllHandyparkenNews;

  @NonNull
  public final ImageView cityImage;

  @NonNull
  public final ImageView cityImageBlurred;

  @NonNull
  public final ImageView cityInfo;

  @NonNull
  public final ImageView cityInfoArrow;

  @NonNull
  public final RelativeLayout citySelectionContainer;

  @NonNull
  public final RelativeLayout citySelectionContainerTwo;

  @NonNull
  public final ConstraintLayout clCompleteRegistrationContainer;

  @NonNull
  public final ConstraintLayout clConfirmEmailContainer;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final ImageView epMigrationArrow;

  @NonNull
  public final RelativeLayout epMigrationContainer;

  @NonNull
  public final TextView epMigrationDate;

  @NonNull
  public final ImageView epMigrationIcon;

  @NonNull
  public final TextView epMigrationText;

  @NonNull
  public final ListView handyparkenNewsListView;

  @NonNull
  public final LinearLayout llHandyparkenNewsContainer;

  /**
   * Same object as rootView, exposed publicly under a field name of its own; it is not looked up
   * by id but is the root itself cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView ticketOrderActivetickets;

  /**
   * Declared as plain View, so only the base View API is reachable through this field; anything
   * more specific needs a cast by the caller.
   */
  @NonNull
  public final View ticketOrderActivetickets2;

  @NonNull
  public final RelativeLayout ticketOrderActiveticketsBanner;

  @NonNull
  public final MaterialButton ticketOrderBtnBusiness;

  /**
   * A MaterialButtonToggleGroup tracks checked state across the MaterialButton children it
   * contains, so listeners for checked changes belong on the group rather than on single buttons.
   */
  @NonNull
  public final MaterialButtonToggleGroup ticketOrderBtnPayboxGroup;

  @NonNull
  public final MaterialButton ticketOrderBtnPrivate;

  @NonNull
  public final ImageButton ticketOrderChooseStarttime;

  /**
   * Custom view type from the uielement package; bind assigns it like any other lookup, so the
   * view with this id must really be of this class.
   */
  @NonNull
  public final CitySelectionSpinner ticketOrderCitySelectionSpinner;

  @NonNull
  public final RelativeLayout ticketOrderContent;

  @NonNull
  public final RelativeLayout ticketOrderDurationFrame;

  @NonNull
  public final ImageView ticketOrderIvInfo;

  @NonNull
  public final ImageButton ticketOrderLicenseplateAdd;

  @NonNull
  public final ImageView ticketOrderLicenseplateSelectionArrow;

  @NonNull
  public final RelativeLayout ticketOrderLicenseplateSelectionFrame;

  @NonNull
  public final Spinner ticketOrderLicenseplateSelectionSpinner;

  @NonNull
  public final FrameLayout ticketOrderNoPaymentMethod;

  @NonNull
  public final ImageView ticketOrderParkingDurationNext;

  @NonNull
  public final ImageView ticketOrderParkingDurationPrev;

  /**
   * Custom pager type from the uielement package; like the city spinner, the id must resolve to an
   * instance of exactly this class or a subclass.
   */
  @NonNull
  public final TogglingViewPager ticketOrderParkingDurationSelector;

  @NonNull
  public final LinearLayout ticketOrderPaymentMethodContainer;

  @NonNull
  public final ImageView ticketOrderPaymentMethodSelect;

  @NonNull
  public final TextView ticketOrderPrice;

  @NonNull
  public final TextView ticketOrderPriceAnnotation;

  @NonNull
  public final TextView ticketOrderStartdate;

  @NonNull
  public final TextView ticketOrderStarttime;

  @NonNull
  public final ImageButton ticketOrderTopup;

  /**
   * Typed as Spinner despite the tv prefix in its name, so TextView methods such as setText are
   * not available on it; selection goes through the adapter API.
   */
  @NonNull
  public final Spinner ticketOrderTvPaymentMethod;

  @NonNull
  public final ConstraintLayout ticketOrderViennaBalanceFrame;

  @NonNull
  public final TextView ticketOrderViennaBalanceValue;

  @NonNull
  public final ImageView ticketOrderZoneSelectionArrow;

  @NonNull
  public final Spinner ticketOrderZoneSelectionSpinner;

  @NonNull
  public final RelativeLayout ticketTopContainer;

  @NonNull
  public final TextView tvCompleteRegistrationInfo;

  @NonNull
  public final TextView tvCompleteRegistrationInfoHeader;

  @NonNull
  public final TextView tvConfirmEmailInfo;

  @NonNull
  public final TextView tvNewsMainHeader;

  /**
   * Private, so bind is the only way to obtain an instance; it stores each argument without
   * checking it, relying on bind to have rejected every null before calling. Many parameters share
   * a type, so arguments passed in the wrong order would still compile and silently bind one view
   * under another's name.
   */
  private FragmentTicketorderBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnCompleteRegistration, @NonNull Button btnCompleteRegistrationLater,
      @NonNull Button btnConfirmEmail, @NonNull Button btnConfirmEmailLater,
      @NonNull Button btnHandyparkenNewsSeen, @NonNull ImageButton btnOpenMap,
      @NonNull ImageButton btnOpenMapNibble, @NonNull Button btnOrderTicket,
      @NonNull Button btnShowAllHandyparkenNews, @NonNull ImageView cityImage,
      @NonNull ImageView cityImageBlurred, @NonNull ImageView cityInfo,
      @NonNull ImageView cityInfoArrow, @NonNull RelativeLayout citySelectionContainer,
      @NonNull RelativeLayout citySelectionContainerTwo,
      @NonNull ConstraintLayout clCompleteRegistrationContainer,
      @NonNull ConstraintLayout clConfirmEmailContainer, @NonNull RelativeLayout contentFrame,
      @NonNull ImageView epMigrationArrow, @NonNull RelativeLayout epMigrationContainer,
      @NonNull TextView epMigrationDate, @NonNull ImageView epMigrationIcon,
      @NonNull TextView epMigrationText, @NonNull ListView handyparkenNewsListView,
      @NonNull LinearLayout llHandyparkenNewsContainer, @NonNull FrameLayout root,
      @NonNull TextView ticketOrderActivetickets, @NonNull View ticketOrderActivetickets2,
      @NonNull RelativeLayout ticketOrderActiveticketsBanner,
      @NonNull MaterialButton ticketOrderBtnBusiness,
      @NonNull MaterialButtonToggleGroup ticketOrderBtnPayboxGroup,
      @NonNull MaterialButton ticketOrderBtnPrivate, @NonNull ImageButton ticketOrderChooseStarttime,
      @NonNull CitySelectionSpinner ticketOrderCitySelectionSpinner,
      @NonNull RelativeLayout ticketOrderContent, @NonNull RelativeLayout ticketOrderDurationFrame,
      @NonNull ImageView ticketOrderIvInfo, @NonNull ImageButton ticketOrderLicenseplateAdd,
      @NonNull ImageView ticketOrderLicenseplateSelectionArrow,
      @NonNull RelativeLayout ticketOrderLicenseplateSelectionFrame,
      @NonNull Spinner ticketOrderLicenseplateSelectionSpinner,
      @NonNull FrameLayout ticketOrderNoPaymentMethod,
      @NonNull ImageView ticketOrderParkingDurationNext,
      @NonNull ImageView ticketOrderParkingDurationPrev,
      @NonNull TogglingViewPager ticketOrderParkingDurationSelector,
      @NonNull LinearLayout ticketOrderPaymentMethodContainer,
      @NonNull ImageView ticketOrderPaymentMethodSelect, @NonNull TextView ticketOrderPrice,
      @NonNull TextView ticketOrderPriceAnnotation, @NonNull TextView ticketOrderStartdate,
      @NonNull TextView ticketOrderStarttime, @NonNull ImageButton ticketOrderTopup,
      @NonNull Spinner ticketOrderTvPaymentMethod,
      @NonNull ConstraintLayout ticketOrderViennaBalanceFrame,
      @NonNull TextView ticketOrderViennaBalanceValue,
      @NonNull ImageView ticketOrderZoneSelectionArrow,
      @NonNull Spinner ticketOrderZoneSelectionSpinner,
      @NonNull RelativeLayout ticketTopContainer, @NonNull TextView tvCompleteRegistrationInfo,
      @NonNull TextView tvCompleteRegistrationInfoHeader, @NonNull TextView tvConfirmEmailInfo,
      @NonNull TextView tvNewsMainHeader) {
    // rootView is kept apart from root so that getRoot can satisfy the interface while root stays
    // available as a plain public field.
    this.rootView = rootView;
    this.btnCompleteRegistration = btnCompleteRegistration;
    this.btnCompleteRegistrationLater = btnCompleteRegistrationLater;
    this.btnConfirmEmail = btnConfirmEmail;
    this.btnConfirmEmailLater = btnConfirmEmailLater;
    this.btnHandyparkenNewsSeen = btnHandyparkenNewsSeen;
    this.btnOpenMap = btnOpenMap;
    this.btnOpenMapNibble = btnOpenMapNibble;
    this.btnOrderTicket = btnOrderTicket;
    this.btnShowAllHandyparkenNews = btnShowAllHandyparkenNews;
    this.cityImage = cityImage;
    this.cityImageBlurred = cityImageBlurred;
    this.cityInfo = cityInfo;
    this.cityInfoArrow = cityInfoArrow;
    this.citySelectionContainer = citySelectionContainer;
    this.citySelectionContainerTwo = citySelectionContainerTwo;
    this.clCompleteRegistrationContainer = clCompleteRegistrationContainer;
    this.clConfirmEmailContainer = clConfirmEmailContainer;
    this.contentFrame = contentFrame;
    this.epMigrationArrow = epMigrationArrow;
    this.epMigrationContainer = epMigrationContainer;
    this.epMigrationDate = epMigrationDate;
    this.epMigrationIcon = epMigrationIcon;
    this.epMigrationText = epMigrationText;
    this.handyparkenNewsListView = handyparkenNewsListView;
    this.llHandyparkenNewsContainer = llHandyparkenNewsContainer;
    this.root = root;
    this.ticketOrderActivetickets = ticketOrderActivetickets;
    this.ticketOrderActivetickets2 = ticketOrderActivetickets2;
    this.ticketOrderActiveticketsBanner = ticketOrderActiveticketsBanner;
    this.ticketOrderBtnBusiness = ticketOrderBtnBusiness;
    this.ticketOrderBtnPayboxGroup = ticketOrderBtnPayboxGroup;
    this.ticketOrderBtnPrivate = ticketOrderBtnPrivate;
    this.ticketOrderChooseStarttime = ticketOrderChooseStarttime;
    this.ticketOrderCitySelectionSpinner = ticketOrderCitySelectionSpinner;
    this.ticketOrderContent = ticketOrderContent;
    this.ticketOrderDurationFrame = ticketOrderDurationFrame;
    this.ticketOrderIvInfo = ticketOrderIvInfo;
    this.ticketOrderLicenseplateAdd = ticketOrderLicenseplateAdd;
    this.ticketOrderLicenseplateSelectionArrow = ticketOrderLicenseplateSelectionArrow;
    this.ticketOrderLicenseplateSelectionFrame = ticketOrderLicenseplateSelectionFrame;
    this.ticketOrderLicenseplateSelectionSpinner = ticketOrderLicenseplateSelectionSpinner;
    this.ticketOrderNoPaymentMethod = ticketOrderNoPaymentMethod;
    this.ticketOrderParkingDurationNext = ticketOrderParkingDurationNext;
    this.ticketOrderParkingDurationPrev = ticketOrderParkingDurationPrev;
    this.ticketOrderParkingDurationSelector = ticketOrderParkingDurationSelector;
    this.ticketOrderPaymentMethodContainer = ticketOrderPaymentMethodContainer;
    this.ticketOrderPaymentMethodSelect = ticketOrderPaymentMethodSelect;
    this.ticketOrderPrice = ticketOrderPrice;
    this.ticketOrderPriceAnnotation = ticketOrderPriceAnnotation;
    this.ticketOrderStartdate = ticketOrderStartdate;
    this.ticketOrderStarttime = ticketOrderStarttime;
    this.ticketOrderTopup = ticketOrderTopup;
    this.ticketOrderTvPaymentMethod = ticketOrderTvPaymentMethod;
    this.ticketOrderViennaBalanceFrame = ticketOrderViennaBalanceFrame;
    this.ticketOrderViennaBalanceValue = ticketOrderViennaBalanceValue;
    this.ticketOrderZoneSelectionArrow = ticketOrderZoneSelectionArrow;
    this.ticketOrderZoneSelectionSpinner = ticketOrderZoneSelectionSpinner;
    this.ticketTopContainer = ticketTopContainer;
    this.tvCompleteRegistrationInfo = tvCompleteRegistrationInfo;
    this.tvCompleteRegistrationInfoHeader = tvCompleteRegistrationInfoHeader;
    this.tvConfirmEmailInfo = tvConfirmEmailInfo;
    this.tvNewsMainHeader = tvNewsMainHeader;
  }

  /**
   * Returns the stored root without any lookup, so it is cheap to call repeatedly; the return type
   * narrows View to FrameLayout, which the interface allows as a covariant override.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned tree is detached; with no
   * parent the inflater cannot resolve the root element's layout_ attributes against one, and the
   * caller decides where to add the view.
   */
  @NonNull
  public static FragmentTicketorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used by the inflater to build the root's layout parameters even when not
   * attaching; when attachToParent is true the parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentTicketorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, whatever attachToParent says: with true, LayoutInflater
    // would return the parent instead of the inflated root, and bind needs the layout's own root
    // to cast it to FrameLayout and search beneath it.
    View root = inflater.inflate(R.layout.fragment_ticketorder, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the returned root pointing at the layout itself;
      // the view is added before bind runs, so a missing-view exception leaves it already inside
      // parent.
      parent.addView(root);
    }
    // Any lookup failure in bind propagates from here, so callers of either inflate overload see
    // the same NullPointerException that bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentTicketorderBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below, naming the last looked-up id.
    int id;
    // The labelled block is the only way out other than the return at its end: each break skips
    // straight past it to the exception code, and id still holds the value assigned just before
    // the failed lookup.
    missingId: {
      // Each lookup first stores its id in the shared variable so the error path can name it;
      // moving an assignment after its lookup would make the message report the previous view
      // instead.
      id = R.id.btn_complete_registration;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none has the id; the result is cast to the declared type at this assignment, so a view of
      // another class fails with ClassCastException, not with the missing-view message.
      Button btnCompleteRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteRegistration == null) {
        break missingId;
      }

      id = R.id.btn_complete_registration_later;
      Button btnCompleteRegistrationLater = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteRegistrationLater == null) {
        break missingId;
      }

      // Worked case: if both registration buttons are found but the confirm-email button is
      // absent, id equals R.id.btn_confirm_email at the break, and the message names that entry
      // while the later lookups never run.
      id = R.id.btn_confirm_email;
      Button btnConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmEmail == null) {
        break missingId;
      }

      id = R.id.btn_confirm_email_later;
      Button btnConfirmEmailLater = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmEmailLater == null) {
        break missingId;
      }

      id = R.id.btn_handyparken_news_seen;
      Button btnHandyparkenNewsSeen = ViewBindings.findChildViewById(rootView, id);
      if (btnHandyparkenNewsSeen == null) {
        break missingId;
      }

      id = R.id.btn_open_map;
      ImageButton btnOpenMap = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMap == null) {
        break missingId;
      }

      id = R.id.btn_open_map_nibble;
      ImageButton btnOpenMapNibble = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenMapNibble == null) {
        break missingId;
      }

      id = R.id.btn_order_ticket;
      Button btnOrderTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderTicket == null) {
        break missingId;
      }

      id = R.id.btn_show_all_handyparken_news;
      Button btnShowAllHandyparkenNews = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllHandyparkenNews == null) {
        break missingId;
      }

      id = R.id.city_image;
      ImageView cityImage = ViewBindings.findChildViewById(rootView, id);
      if (cityImage == null) {
        break missingId;
      }

      id = R.id.city_image_blurred;
      ImageView cityImageBlurred = ViewBindings.findChildViewById(rootView, id);
      if (cityImageBlurred == null) {
        break missingId;
      }

      id = R.id.city_info;
      ImageView cityInfo = ViewBindings.findChildViewById(rootView, id);
      if (cityInfo == null) {
        break missingId;
      }

      id = R.id.city_info_arrow;
      ImageView cityInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (cityInfoArrow == null) {
        break missingId;
      }

      id = R.id.city_selection_container;
      RelativeLayout citySelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (citySelectionContainer == null) {
        break missingId;
      }

      id = R.id.city_selection_container_two;
      RelativeLayout citySelectionContainerTwo = ViewBindings.findChildViewById(rootView, id);
      if (citySelectionContainerTwo == null) {
        break missingId;
      }

      // ConstraintLayout comes from androidx, so the view with this id has to be that class and
      // not the platform's other layouts; the same holds for the confirm-email container below.
      id = R.id.cl_complete_registration_container;
      ConstraintLayout clCompleteRegistrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCompleteRegistrationContainer == null) {
        break missingId;
      }

      id = R.id.cl_confirm_email_container;
      ConstraintLayout clConfirmEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (clConfirmEmailContainer == null) {
        break missingId;
      }

      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The five views with the ep_migration prefix are looked up independently; the layout has to
      // contain every one of them, even when the screen shows none of them.
      id = R.id.ep_migration_arrow;
      ImageView epMigrationArrow = ViewBindings.findChildViewById(rootView, id);
      if (epMigrationArrow == null) {
        break missingId;
      }

      id = R.id.ep_migration_container;
      RelativeLayout epMigrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (epMigrationContainer == null) {
        break missingId;
      }

      id = R.id.ep_migration_date;
      TextView epMigrationDate = ViewBindings.findChildViewById(rootView, id);
      if (epMigrationDate == null) {
        break missingId;
      }

      id = R.id.ep_migration_icon;
      ImageView epMigrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (epMigrationIcon == null) {
        break missingId;
      }

      id = R.id.ep_migration_text;
      TextView epMigrationText = ViewBindings.findChildViewById(rootView, id);
      if (epMigrationText == null) {
        break missingId;
      }

      // The resource id uses camel case, unlike its neighbours, so its R constant keeps that exact
      // spelling.
      id = R.id.handyparkenNewsListView;
      ListView handyparkenNewsListView = ViewBindings.findChildViewById(rootView, id);
      if (handyparkenNewsListView == null) {
        break missingId;
      }

      id = R.id.ll_handyparken_news_container;
      LinearLayout llHandyparkenNewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHandyparkenNewsContainer == null) {
        break missingId;
      }

      // Not a lookup: the root is the view passed in, so no id is assigned and no null check is
      // made; a root of another class throws ClassCastException here, after twenty-two successful
      // lookups have already run.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.ticket_order_activetickets;
      TextView ticketOrderActivetickets = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderActivetickets == null) {
        break missingId;
      }

      // Only presence is checked, since the declared type is View; any widget class with this id
      // passes.
      id = R.id.ticket_order_activetickets2;
      View ticketOrderActivetickets2 = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderActivetickets2 == null) {
        break missingId;
      }

      id = R.id.ticket_order_activetickets_banner;
      RelativeLayout ticketOrderActiveticketsBanner = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderActiveticketsBanner == null) {
        break missingId;
      }

      // The two MaterialButton lookups around the toggle group are separate searches; bind does
      // not check that they are children of the group.
      id = R.id.ticket_order_btn_business;
      MaterialButton ticketOrderBtnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderBtnBusiness == null) {
        break missingId;
      }

      id = R.id.ticket_order_btn_paybox_group;
      MaterialButtonToggleGroup ticketOrderBtnPayboxGroup = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderBtnPayboxGroup == null) {
        break missingId;
      }

      id = R.id.ticket_order_btn_private;
      MaterialButton ticketOrderBtnPrivate = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderBtnPrivate == null) {
        break missingId;
      }

      id = R.id.ticket_order_choose_starttime;
      ImageButton ticketOrderChooseStarttime = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderChooseStarttime == null) {
        break missingId;
      }

      // Assignment to CitySelectionSpinner casts the found view, so a plain Spinner left under
      // this id in the layout would throw ClassCastException here.
      id = R.id.ticket_order_city_selection_spinner;
      CitySelectionSpinner ticketOrderCitySelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderCitySelectionSpinner == null) {
        break missingId;
      }

      id = R.id.ticket_order_content;
      RelativeLayout ticketOrderContent = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderContent == null) {
        break missingId;
      }

      id = R.id.ticket_order_duration_frame;
      RelativeLayout ticketOrderDurationFrame = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderDurationFrame == null) {
        break missingId;
      }

      id = R.id.ticket_order_iv_info;
      ImageView ticketOrderIvInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderIvInfo == null) {
        break missingId;
      }

      id = R.id.ticket_order_licenseplate_add;
      ImageButton ticketOrderLicenseplateAdd = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderLicenseplateAdd == null) {
        break missingId;
      }

      id = R.id.ticket_order_licenseplate_selection_arrow;
      ImageView ticketOrderLicenseplateSelectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderLicenseplateSelectionArrow == null) {
        break missingId;
      }

      id = R.id.ticket_order_licenseplate_selection_frame;
      RelativeLayout ticketOrderLicenseplateSelectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderLicenseplateSelectionFrame == null) {
        break missingId;
      }

      id = R.id.ticket_order_licenseplate_selection_spinner;
      Spinner ticketOrderLicenseplateSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderLicenseplateSelectionSpinner == null) {
        break missingId;
      }

      // A FrameLayout by declared type; if the layout puts a different container under this id,
      // this assignment fails with a cast error.
      id = R.id.ticket_order_no_payment_method;
      FrameLayout ticketOrderNoPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderNoPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ticket_order_parking_duration_next;
      ImageView ticketOrderParkingDurationNext = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderParkingDurationNext == null) {
        break missingId;
      }

      id = R.id.ticket_order_parking_duration_prev;
      ImageView ticketOrderParkingDurationPrev = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderParkingDurationPrev == null) {
        break missingId;
      }

      // Same cast rule as the city spinner: the view with this id must be a TogglingViewPager or a
      // subclass of it.
      id = R.id.ticket_order_parking_duration_selector;
      TogglingViewPager ticketOrderParkingDurationSelector = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderParkingDurationSelector == null) {
        break missingId;
      }

      id = R.id.ticket_order_payment_method_container;
      LinearLayout ticketOrderPaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderPaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.ticket_order_payment_method_select;
      ImageView ticketOrderPaymentMethodSelect = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderPaymentMethodSelect == null) {
        break missingId;
      }

      id = R.id.ticket_order_price;
      TextView ticketOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderPrice == null) {
        break missingId;
      }

      id = R.id.ticket_order_price_annotation;
      TextView ticketOrderPriceAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderPriceAnnotation == null) {
        break missingId;
      }

      id = R.id.ticket_order_startdate;
      TextView ticketOrderStartdate = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderStartdate == null) {
        break missingId;
      }

      id = R.id.ticket_order_starttime;
      TextView ticketOrderStarttime = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderStarttime == null) {
        break missingId;
      }

      id = R.id.ticket_order_topup;
      ImageButton ticketOrderTopup = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderTopup == null) {
        break missingId;
      }

      // Bound as a Spinner, matching the field type despite the tv prefix in the id.
      id = R.id.ticket_order_tv_payment_method;
      Spinner ticketOrderTvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderTvPaymentMethod == null) {
        break missingId;
      }

      // Another androidx ConstraintLayout; the value text below is looked up separately from it
      // rather than through it.
      id = R.id.ticket_order_vienna_balance_frame;
      ConstraintLayout ticketOrderViennaBalanceFrame = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderViennaBalanceFrame == null) {
        break missingId;
      }

      id = R.id.ticket_order_vienna_balance_value;
      TextView ticketOrderViennaBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderViennaBalanceValue == null) {
        break missingId;
      }

      id = R.id.ticket_order_zone_selection_arrow;
      ImageView ticketOrderZoneSelectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderZoneSelectionArrow == null) {
        break missingId;
      }

      id = R.id.ticket_order_zone_selection_spinner;
      Spinner ticketOrderZoneSelectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ticketOrderZoneSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.ticket_top_container;
      RelativeLayout ticketTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_complete_registration_info;
      TextView tvCompleteRegistrationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteRegistrationInfo == null) {
        break missingId;
      }

      id = R.id.tv_complete_registration_info_header;
      TextView tvCompleteRegistrationInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteRegistrationInfoHeader == null) {
        break missingId;
      }

      id = R.id.tv_confirm_email_info;
      TextView tvConfirmEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmEmailInfo == null) {
        break missingId;
      }

      // Last of the required lookups; reaching the line after this check means every id above
      // resolved to a non-null view of its declared type.
      id = R.id.tv_news_main_header;
      TextView tvNewsMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsMainHeader == null) {
        break missingId;
      }

      return new FragmentTicketorderBinding((FrameLayout) rootView, btnCompleteRegistration,
          btnCompleteRegistrationLater, btnConfirmEmail, btnConfirmEmailLater,
          btnHandyparkenNewsSeen, btnOpenMap, btnOpenMapNibble, btnOrderTicket,
          btnShowAllHandyparkenNews, cityImage, cityImageBlurred, cityInfo, cityInfoArrow,
          citySelectionContainer, citySelectionContainerTwo, clCompleteRegistrationContainer,
          clConfirmEmailContainer, contentFrame, epMigrationArrow, epMigrationContainer,
          epMigrationDate, epMigrationIcon, epMigrationText, handyparkenNewsListView,
          llHandyparkenNewsContainer, root, ticketOrderActivetickets, ticketOrderActivetickets2,
          ticketOrderActiveticketsBanner, ticketOrderBtnBusiness, ticketOrderBtnPayboxGroup,
          ticketOrderBtnPrivate, ticketOrderChooseStarttime, ticketOrderCitySelectionSpinner,
          ticketOrderContent, ticketOrderDurationFrame, ticketOrderIvInfo, ticketOrderLicenseplateAdd,
          ticketOrderLicenseplateSelectionArrow, ticketOrderLicenseplateSelectionFrame,
          ticketOrderLicenseplateSelectionSpinner, ticketOrderNoPaymentMethod,
          ticketOrderParkingDurationNext, ticketOrderParkingDurationPrev,
          ticketOrderParkingDurationSelector, ticketOrderPaymentMethodContainer,
          ticketOrderPaymentMethodSelect, ticketOrderPrice, ticketOrderPriceAnnotation,
          ticketOrderStartdate, ticketOrderStarttime, ticketOrderTopup, ticketOrderTvPaymentMethod,
          ticketOrderViennaBalanceFrame, ticketOrderViennaBalanceValue, ticketOrderZoneSelectionArrow,
          ticketOrderZoneSelectionSpinner, ticketTopContainer, tvCompleteRegistrationInfo,
          tvCompleteRegistrationInfoHeader, tvConfirmEmailInfo, tvNewsMainHeader);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, in the form package:type/entry, so the message is readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case is reported as a NullPointerException, so code that wants to recover
    // from a layout lacking one of these ids must catch that type; no partially filled binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
