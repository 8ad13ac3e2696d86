/*
 * Holds typed references to the views of the fragment_current_ticket layout, whose root is a
 * ScrollView. Callers either use an inflate overload, which inflates the layout and passes its
 * root to bind, or call bind directly on a view tree that is already inflated. bind looks up 31
 * child ids in a fixed order. It builds the binding only when every lookup finds a view, and
 * otherwise throws naming the first id that is missing, so a binding instance never holds a
 * partial set of views. All fields are final and are set once in the private constructor, which
 * only bind calls.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.uielement.CountdownView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * A ViewBinding implementation for R.layout.fragment_current_ticket.
 */
public final class FragmentCurrentTicketBinding implements ViewBinding {
  /**
   * Private so that callers reach it through getRoot. It is the same object bind received, cast to
   * ScrollView, so a layout whose root is another type fails in bind with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field below is non-null once construction finishes, because bind never calls
   * the constructor while any lookup returned null. Callers can therefore use these fields without
   * null checks for the life of the binding.
   */
  @NonNull
  public final Button btnRebuyTicket;

  @NonNull
  public final ImageView currentTicketIvSms;

  @NonNull
  public final LinearLayout currentticketBody;

  @NonNull
  public final TextView currentticketBodyCarfinderaddress;

  @NonNull
  public final ImageView currentticketBodyCitycrest;

  @NonNull
  public final TextView currentticketBodyCityname;

  @NonNull
  public final TextView currentticketBodyLicenseplate;

  @NonNull
  public final TextView currentticketBodyZonename;

  @NonNull
  public final MaterialButton currentticketBtnBusiness;

  @NonNull
  public final MaterialButtonToggleGroup currentticketBtnPayboxGroup;

  @NonNull
  public final MaterialButton currentticketBtnPrivate;

  @NonNull
  public final RelativeLayout currentticketContent;

  /**
   * The declared type is the library's CountdownView, so the view with id currentticket_countdown
   * must be that class or a subclass. Otherwise the assignment in bind fails with a
   * ClassCastException rather than returning null.
   */
  @NonNull
  public final CountdownView currentticketCountdown;

  @NonNull
  public final TextView currentticketDate;

  @NonNull
  public final TextView currentticketFee;

  @NonNull
  public final TextView currentticketFeeInfo;

  @NonNull
  public final TextView currentticketFooterTicketnumber;

  @NonNull
  public final TextView currentticketFooterTicketprice;

  @NonNull
  public final TextView currentticketFromDate;

  @NonNull
  public final TextView currentticketFromTime;

  @NonNull
  public final TextView currentticketFromto;

  @NonNull
  public final ConstraintLayout currentticketHeader;

  @NonNull
  public final ImageView currentticketNext;

  @NonNull
  public final ImageView currentticketPrevious;

  @NonNull
  public final TextView currentticketPrice;

  @NonNull
  public final FrameLayout currentticketSpacer;

  @NonNull
  public final TextView currentticketTime;

  @NonNull
  public final TextView currentticketTimeleft;

  @NonNull
  public final TextView currentticketToDate;

  @NonNull
  public final TextView currentticketToTime;

  @NonNull
  public final LinearLayout screenFrame;

  /**
   * Stores views that bind has already resolved and checked, with no further checks. Many
   * parameters share the TextView type, so the argument order in bind must match this list
   * position by position; a swap would still compile but would bind the wrong views to the fields.
   */
  private FragmentCurrentTicketBinding(@NonNull ScrollView rootView, @NonNull Button btnRebuyTicket,
      @NonNull ImageView currentTicketIvSms, @NonNull LinearLayout currentticketBody,
      @NonNull TextView currentticketBodyCarfinderaddress,
      @NonNull ImageView currentticketBodyCitycrest, @NonNull TextView currentticketBodyCityname,
      @NonNull TextView currentticketBodyLicenseplate, @NonNull TextView currentticketBodyZonename,
      @NonNull MaterialButton currentticketBtnBusiness,
      @NonNull MaterialButtonToggleGroup currentticketBtnPayboxGroup,
      @NonNull MaterialButton currentticketBtnPrivate, @NonNull RelativeLayout currentticketContent,
      @NonNull CountdownView currentticketCountdown, @NonNull TextView currentticketDate,
      @NonNull TextView currentticketFee, @NonNull TextView currentticketFeeInfo,
      @NonNull TextView currentticketFooterTicketnumber,
      @NonNull TextView currentticketFooterTicketprice, @NonNull TextView currentticketFromDate,
      @NonNull TextView currentticketFromTime, @NonNull TextView currentticketFromto,
      @NonNull ConstraintLayout currentticketHeader, @NonNull ImageView currentticketNext,
      @NonNull ImageView currentticketPrevious, @NonNull TextView currentticketPrice,
      @NonNull FrameLayout currentticketSpacer, @NonNull TextView currentticketTime,
      @NonNull TextView currentticketTimeleft, @NonNull TextView currentticketToDate,
      @NonNull TextView currentticketToTime, @NonNull LinearLayout screenFrame) {
    this.rootView = rootView;
    this.btnRebuyTicket = btnRebuyTicket;
    this.currentTicketIvSms = currentTicketIvSms;
    this.currentticketBody = currentticketBody;
    this.currentticketBodyCarfinderaddress = currentticketBodyCarfinderaddress;
    this.currentticketBodyCitycrest = currentticketBodyCitycrest;
    this.currentticketBodyCityname = currentticketBodyCityname;
    this.currentticketBodyLicenseplate = currentticketBodyLicenseplate;
    this.currentticketBodyZonename = currentticketBodyZonename;
    this.currentticketBtnBusiness = currentticketBtnBusiness;
    this.currentticketBtnPayboxGroup = currentticketBtnPayboxGroup;
    this.currentticketBtnPrivate = currentticketBtnPrivate;
    this.currentticketContent = currentticketContent;
    this.currentticketCountdown = currentticketCountdown;
    this.currentticketDate = currentticketDate;
    this.currentticketFee = currentticketFee;
    this.currentticketFeeInfo = currentticketFeeInfo;
    this.currentticketFooterTicketnumber = currentticketFooterTicketnumber;
    this.currentticketFooterTicketprice = currentticketFooterTicketprice;
    this.currentticketFromDate = currentticketFromDate;
    this.currentticketFromTime = currentticketFromTime;
    this.currentticketFromto = currentticketFromto;
    this.currentticketHeader = currentticketHeader;
    this.currentticketNext = currentticketNext;
    this.currentticketPrevious = currentticketPrevious;
    this.currentticketPrice = currentticketPrice;
    this.currentticketSpacer = currentticketSpacer;
    this.currentticketTime = currentticketTime;
    this.currentticketTimeleft = currentticketTimeleft;
    this.currentticketToDate = currentticketToDate;
    this.currentticketToTime = currentticketToTime;
    this.screenFrame = screenFrame;
  }

  /**
   * Fulfils ViewBinding by returning the root stored at bind time, the same object on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout params from a container and stays
   * unattached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static FragmentCurrentTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot as false even when attachToParent is true. This way the inflater still
   * uses parent to build the root's layout params but returns the root itself instead of parent,
   * and attaching is then done by hand. When attachToParent is true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static FragmentCurrentTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_current_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and returns a binding that holds them. rootView must
   * be the root of this layout, or a tree with the same ids, and must be a ScrollView. The method
   * stops in two cases: a lookup that finds nothing ends it with an exception naming that id, and
   * a view whose class does not match its local variable ends it with a ClassCastException at the
   * assignment.
   */
  @NonNull
  public static FragmentCurrentTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null check breaks out of this block. The block ends in a return, so the statements
    // after it run only when some view is missing.
    missingId: {
      // Lookups stop at the first miss, so when several ids are absent only the earliest one in
      // this sequence is reported. For example, if both currentticket_fee and screen_frame are
      // absent, the message names currentticket_fee.
      id = R.id.btn_rebuy_ticket;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. Its result is cast to the declared local type on assignment.
      Button btnRebuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnRebuyTicket == null) {
        break missingId;
      }

      id = R.id.current_ticket_iv_sms;
      ImageView currentTicketIvSms = ViewBindings.findChildViewById(rootView, id);
      if (currentTicketIvSms == null) {
        break missingId;
      }

      id = R.id.currentticket_body;
      LinearLayout currentticketBody = ViewBindings.findChildViewById(rootView, id);
      if (currentticketBody == null) {
        break missingId;
      }

      id = R.id.currentticket_body_carfinderaddress;
      TextView currentticketBodyCarfinderaddress = ViewBindings.findChildViewById(rootView, id);
      if (currentticketBodyCarfinderaddress == null) {
        break missingId;
      }

      id = R.id.currentticket_body_citycrest;
      ImageView currentticketBodyCitycrest = ViewBindings.findChildViewById(rootView, id);
      if (currentticketBodyCitycrest == null) {
        break missingId;
      }

      id = R.id.currentticket_body_cityname;
      TextView currentticketBodyCityname = ViewBindings.findChildViewById(rootView, id);
      if (currentticketBodyCityname == null) {
        break missingId;
      }

      id = R.id.currentticket_body_licenseplate;
      TextView currentticketBodyLicenseplate = ViewBindings.findChildViewById(rootView, id);
      if (currentticketBodyLicenseplate == null) {
        break missingId;
      }

      id = R.id.currentticket_body_zonename;
      TextView currentticketBodyZonename = ViewBindings.findChildViewById(rootView, id);
      if (currentticketBodyZonename == null) {
        break missingId;
      }

      id = R.id.currentticket_btn_business;
      MaterialButton currentticketBtnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (currentticketBtnBusiness == null) {
        break missingId;
      }

      id = R.id.currentticket_btn_paybox_group;
      MaterialButtonToggleGroup currentticketBtnPayboxGroup = ViewBindings.findChildViewById(rootView, id);
      if (currentticketBtnPayboxGroup == null) {
        break missingId;
      }

      id = R.id.currentticket_btn_private;
      MaterialButton currentticketBtnPrivate = ViewBindings.findChildViewById(rootView, id);
      if (currentticketBtnPrivate == null) {
        break missingId;
      }

      id = R.id.currentticket_content;
      RelativeLayout currentticketContent = ViewBindings.findChildViewById(rootView, id);
      if (currentticketContent == null) {
        break missingId;
      }

      id = R.id.currentticket_countdown;
      CountdownView currentticketCountdown = ViewBindings.findChildViewById(rootView, id);
      if (currentticketCountdown == null) {
        break missingId;
      }

      id = R.id.currentticket_date;
      TextView currentticketDate = ViewBindings.findChildViewById(rootView, id);
      if (currentticketDate == null) {
        break missingId;
      }

      id = R.id.currentticket_fee;
      TextView currentticketFee = ViewBindings.findChildViewById(rootView, id);
      if (currentticketFee == null) {
        break missingId;
      }

      id = R.id.currentticket_fee_info;
      TextView currentticketFeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentticketFeeInfo == null) {
        break missingId;
      }

      id = R.id.currentticket_footer_ticketnumber;
      TextView currentticketFooterTicketnumber = ViewBindings.findChildViewById(rootView, id);
      if (currentticketFooterTicketnumber == null) {
        break missingId;
      }

      id = R.id.currentticket_footer_ticketprice;
      TextView currentticketFooterTicketprice = ViewBindings.findChildViewById(rootView, id);
      if (currentticketFooterTicketprice == null) {
        break missingId;
      }

      id = R.id.currentticket_from_date;
      TextView currentticketFromDate = ViewBindings.findChildViewById(rootView, id);
      if (currentticketFromDate == null) {
        break missingId;
      }

      id = R.id.currentticket_from_time;
      TextView currentticketFromTime = ViewBindings.findChildViewById(rootView, id);
      if (currentticketFromTime == null) {
        break missingId;
      }

      id = R.id.currentticket_fromto;
      TextView currentticketFromto = ViewBindings.findChildViewById(rootView, id);
      if (currentticketFromto == null) {
        break missingId;
      }

      id = R.id.currentticket_header;
      ConstraintLayout currentticketHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentticketHeader == null) {
        break missingId;
      }

      id = R.id.currentticket_next;
      ImageView currentticketNext = ViewBindings.findChildViewById(rootView, id);
      if (currentticketNext == null) {
        break missingId;
      }

      id = R.id.currentticket_previous;
      ImageView currentticketPrevious = ViewBindings.findChildViewById(rootView, id);
      if (currentticketPrevious == null) {
        break missingId;
      }

      id = R.id.currentticket_price;
      TextView currentticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentticketPrice == null) {
        break missingId;
      }

      id = R.id.currentticket_spacer;
      FrameLayout currentticketSpacer = ViewBindings.findChildViewById(rootView, id);
      if (currentticketSpacer == null) {
        break missingId;
      }

      id = R.id.currentticket_time;
      TextView currentticketTime = ViewBindings.findChildViewById(rootView, id);
      if (currentticketTime == null) {
        break missingId;
      }

      id = R.id.currentticket_timeleft;
      TextView currentticketTimeleft = ViewBindings.findChildViewById(rootView, id);
      if (currentticketTimeleft == null) {
        break missingId;
      }

      id = R.id.currentticket_to_date;
      TextView currentticketToDate = ViewBindings.findChildViewById(rootView, id);
      if (currentticketToDate == null) {
        break missingId;
      }

      id = R.id.currentticket_to_time;
      TextView currentticketToTime = ViewBindings.findChildViewById(rootView, id);
      if (currentticketToTime == null) {
        break missingId;
      }

      id = R.id.screen_frame;
      LinearLayout screenFrame = ViewBindings.findChildViewById(rootView, id);
      if (screenFrame == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeeded. The root is cast to ScrollView here, after
      // the child lookups, so a wrongly typed root shows up as a ClassCastException only when
      // every child was found.
      return new FragmentCurrentTicketBinding((ScrollView) rootView, btnRebuyTicket,
          currentTicketIvSms, currentticketBody, currentticketBodyCarfinderaddress,
          currentticketBodyCitycrest, currentticketBodyCityname, currentticketBodyLicenseplate,
          currentticketBodyZonename, currentticketBtnBusiness, currentticketBtnPayboxGroup,
          currentticketBtnPrivate, currentticketContent, currentticketCountdown, currentticketDate,
          currentticketFee, currentticketFeeInfo, currentticketFooterTicketnumber,
          currentticketFooterTicketprice, currentticketFromDate, currentticketFromTime,
          currentticketFromto, currentticketHeader, currentticketNext, currentticketPrevious,
          currentticketPrice, currentticketSpacer, currentticketTime, currentticketTimeleft,
          currentticketToDate, currentticketToTime, screenFrame);
    }
    // Turns the numeric id left by the failed lookup into its resource name, which getResourceName
    // returns in package:type/entry form, such as a name ending in id/currentticket_date. The
    // message then names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it propagates through inflate, or directly out of
    // bind, to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
