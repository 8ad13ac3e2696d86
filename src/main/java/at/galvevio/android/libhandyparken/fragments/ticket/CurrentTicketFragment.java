/*
 * Shows one stored parking ticket in detail and keeps that display current while the fragment is
 * resumed. The ticket id comes in through newInstance arguments; onCreate gets the app, settings
 * and ticket database, and onResume registers a local broadcast receiver and calls refresh.
 * refresh loads the ticket, draws it through updateView and schedules timed refreshes and a
 * one-second countdown on two Handlers, which onPause cancels. For start/stop tickets the rebuy
 * button either asks to stop parking, handing the ticket to StopService, or reopens the order
 * screen prefilled from the ticket. Broadcasts about expiry, stop results and transaction loads
 * feed back into reloadTicket and updateCountdown.
 */
package at.galvevio.android.libhandyparken.fragments.ticket;

import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import at.galvevio.android.libhandyparken.dialog.ErrorAlert;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;

import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.activities.TicketOrderActivity;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.net.StopService;
import at.galvevio.android.libhandyparken.service.net.TransactionService;
import at.galvevio.android.libhandyparken.uielement.CountdownView;
import at.galvevio.android.libhandyparken.utils.DateTimeUtils;

import at.galvevio.android.libhandyparken.formatter.TicketNumberFormatter;
import at.galvevio.android.libhandyparken.formatter.ZoneNameFormatter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.database.TicketDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Acts as the click listener for its own buttons and its root view, and needs a host activity that
 * implements TicketNavigationListener, which onAttach checks.
 */
public class CurrentTicketFragment extends Fragment implements View.OnClickListener {
   private static final String LOG_TAG = "e";
   private CountdownView countdownView;
   private TextView dateView;
   private TextView fromToView;
   private TextView cityNameView;
   private ImageView cityCrestView;
   private TextView zoneNameView;
   private TextView licensePlateView;
   private TextView priceView;
   private TextView carfinderAddressView;
   private TextView ticketNumberView;
   /**
    * Header text colours loaded once in onCreate: the active one is used while the ticket is
    * running or not yet started, the expired one for expired and broken start/stop tickets.
    */
   private int activeTextColor;
   private int expiredTextColor;
   /**
    * Runs refreshRunnable at the ticket's start time or end time so the view changes state without
    * user action.
    */
   private Handler expiryHandler;
   private Runnable refreshRunnable;
   /**
    * Read from the "use_premium_countdown" setting, defaulting to true when the setting is absent;
    * when false, the countdown is never scheduled and the validity range text is shown instead.
    */
   private boolean premiumCountdown;
   /**
    * Drives the once-per-second updateCountdown loop; countdownRunnable is created in refresh and
    * removed in onPause and before each refresh reschedules.
    */
   private Handler countdownHandler;
   private Runnable countdownRunnable;
   private Ticket ticket;
   private TextView toDateView;
   private TextView fromDateView;
   private TextView fromTimeView;
   private TextView toTimeView;
   private TextView priceValueView;
   private TextView feeView;
   private TextView feeInfoView;
   private TextView timeView;
   private MaterialButtonToggleGroup paymentToggleGroup;
   private MaterialButton privateButton;
   private MaterialButton businessButton;
   private ImageView smsIcon;
   private ImageView previousButton;
   private ImageView nextButton;
   private AppPreferences settings;
   /**
    * Starts empty so updateView shows the bare plate; set from a stored plate's description in
    * reloadTicket and refresh.
    */
   private String licensePlateDescription = "";
   private TicketDatabase ticketStore;
   private LibHandyParkenApp app;
   private UserInfo userInfo;
   private Button rebuyButton;
   private ConstraintLayout headerLayout;
   /**
    * Id of the displayed ticket, read from the "ticket_id" argument; broadcasts carrying a
    * different id are ignored by the receiver.
    */
   private long ticketId;
   /**
    * Registered in onResume and unregistered in onPause, so it reacts only while the fragment is
    * visible. Stop results are matched against ticketId, with -1 as the default when the extra is
    * missing.
    */
   private BroadcastReceiver ticketReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent.getAction().equals("TicketMarkedForExpiry")) {
            CurrentTicketFragment.this.reloadTicket();
         } else if (intent.getAction().equals("at.galvevio.android.libhandyparken.service.net.StopService.STOP_SUCCESS")) {
            long stoppedTicketId = intent.getLongExtra("at.galvevio.android.libhandyparken.service.net.StopService.TICKET_ID", -1L);
            if (CurrentTicketFragment.this.ticketId == stoppedTicketId) {
               // A successful stop does not re-enable the rebuy button here; it asks for the
               // latest transactions, and the LoadTransactionsSuccess or LoadTransactionsError
               // broadcast that follows re-enables the button and reloads the ticket.
               TransactionService.enqueueLoadLatest(CurrentTicketFragment.this.requireContext(), 10);
            }
         } else if (intent.getAction().equals("at.galvevio.android.libhandyparken.service.net.StopService.STOP_FAIL")) {
            long failedTicketId = intent.getLongExtra("at.galvevio.android.libhandyparken.service.net.StopService.TICKET_ID", -1L);
            if (CurrentTicketFragment.this.ticketId == failedTicketId) {
               // The error text comes from the intent's "ksm" extra; the button disabled in
               // stopParking is enabled again so the user can retry.
               ErrorAlert.showGenericErrorAlert(CurrentTicketFragment.this.requireContext(), intent.getStringExtra("ksm"));
               CurrentTicketFragment.this.rebuyButton.setEnabled(true);
               CurrentTicketFragment.this.updateCountdown();
               CurrentTicketFragment.this.reloadTicket();
            }
         } else if (intent.getAction().equals("LoadTransactionsSuccess")) {
            CurrentTicketFragment.this.rebuyButton.setEnabled(true);
            CurrentTicketFragment.this.updateCountdown();
            CurrentTicketFragment.this.reloadTicket();
         } else if (intent.getAction().equals("LoadTransactionsError")) {
            CurrentTicketFragment.this.rebuyButton.setEnabled(true);
            CurrentTicketFragment.this.updateCountdown();
            CurrentTicketFragment.this.reloadTicket();
         }

      }
   };

   /**
    * Works out the share of the ticket's validity still left and draws it on the countdown view.
    * For example, with a validity of 60 minutes and 30 minutes left, remaining is 1,800,000 ms and
    * the divisor is 60 × 60 × 1000 = 3,600,000, giving 0.5. While time remains it posts itself
    * again after one second. Once time has run out it calls updateView, which switches the header
    * to its expired look.
    */
   private void updateCountdown() {
      long now = System.currentTimeMillis();
      long remaining = this.ticket.getEndTime().getTime() - now;
      float percentage = (float)remaining / ((float)this.ticket.getValidity() * 60.0F * 1000.0F);
      this.fromToView.setText(this.formatRemainingTime(this.ticket, now));
      this.countdownView.setPercentage(percentage);
      if (remaining > 0L) {
         this.countdownHandler.postDelayed(this.countdownRunnable, 1000L);
      } else {
         this.updateView();
      }

   }

   /**
    * Finds the zone booking option whose duration equals the ticket's and returns its label;
    * returns "Preis" when the city or zone is missing, no option matches, or the stored config
    * fails to parse.
    */
   private String getPriceLabel() {
      try {
         City city = this.ticketStore.getCity(this.ticket.getCityId(), this.app.getFeatureManager().isTestUser());
         Zone zone;
         if (city != null) {
            zone = city.getZoneById(this.ticket.getZoneId());
         } else {
            zone = null;
         }

         if (zone != null) {
            BookingOption[] options = zone.getBookingOptions();
            BookingOption match = null;
            int duration = this.ticket.getDuration();
            int count = options.length;

            // Each option's duration is counted in its own unit, so the ticket's minutes are
            // converted per option before comparing. A 120-minute ticket matches an HOUR option of
            // duration 2; for any other type the minutes are compared as they are.
            for(int index = 0; index < count; ++index) {
               BookingOption option = options[index];
               duration = this.ticket.getDuration();
               String type = option.getType();
               byte typeIndex = -1;
               // Switches on the string's hash code and then confirms with equals, so a different
               // type whose hash happens to collide still falls through with typeIndex -1.
               switch(type.hashCode()) {
               case 67452:
                  if (type.equals("DAY")) {
                     typeIndex = 1;
                  }
                  break;
               case 2223588:
                  if (type.equals("HOUR")) {
                     typeIndex = 0;
                  }
                  break;
               case 2660340:
                  if (type.equals("WEEK")) {
                     typeIndex = 2;
                  }
               }

               // ticket duration is in minutes, convert it to the option's unit
               switch(typeIndex) {
               case 0:
                  duration = this.ticket.getDuration() / 60;
                  break;
               case 1:
                  duration = this.ticket.getDuration() / 60 / 24;
                  break;
               case 2:
                  duration = this.ticket.getDuration() / 60 / 24 / 7;
               }

               if (option.getDuration() == duration) {
                  match = option;
                  break;
               }
            }

            if (match != null) {
               // A label stored as the literal text "null" counts as missing, and a generated long
               // duration text is used in its place.
               if (!TextUtils.isEmpty(match.getLabel()) && !match.getLabel().equals("null")) {
                  return match.getLabel();
               }

               return BookingOption.typeToUiStringLong(this.requireContext(), duration, match.getType());
            }

            return "Preis";
         }
      } catch (EntityException | org.json.JSONException ignored) {
      }

      return "Preis";
   }

   /**
    * For a running start/stop ticket, shows the zone's start/stop maximum as "max. " plus a short
    * duration text; once finished or expired, shows the ticket's own booked duration. Returns
    * "Preis" for a running ticket when no start/stop option is found.
    */
   private String getStartStopTimeLabel(boolean finished) {
      if (!finished && !this.ticket.isExpired()) {
         try {
            City city = this.ticketStore.getCity(this.ticket.getCityId(), this.app.getFeatureManager().isTestUser());
            Zone zone = city != null ? city.getZoneById(this.ticket.getZoneId()) : null;
            if (zone != null) {
               BookingOption[] options = zone.getBookingOptions();
               int count = options.length;

               for(int index = 0; index < count; ++index) {
                  BookingOption option = options[index];
                  if (option.getType().equals("STARTSTOP")) {
                     StringBuilder builder = new StringBuilder();
                     builder.append("max. ");
                     builder.append(BookingOption.typeToUiStringShort(this.requireContext(), option.getDuration(), "STARTSTOP"));
                     return builder.toString();
                  }
               }
            }
         } catch (EntityException | org.json.JSONException ignored) {
         }

         return "Preis";
      } else {
         return BookingOption.typeToUiStringLong(this.requireContext(), this.ticket.getDuration(), "STARTSTOP");
      }
   }

   /**
    * Price text for start/stop tickets: while running, the price of the zone's start/stop option;
    * when finished or expired, or when no option is found, the ticket's own price. Amounts in
    * cents are formatted with the German locale, so 250 becomes "€ 2,50".
    */
   private String getStartStopPriceText(boolean finished) {
      if (!finished && !this.ticket.isExpired()) {
         try {
            City city = this.ticketStore.getCity(this.ticket.getCityId(), this.app.getFeatureManager().isTestUser());
            Zone zone = city != null ? city.getZoneById(this.ticket.getZoneId()) : null;
            if (zone != null) {
               BookingOption[] options = zone.getBookingOptions();
               int count = options.length;

               for(int index = 0; index < count; ++index) {
                  BookingOption option = options[index];
                  if (option.getType().equals("STARTSTOP")) {
                     return String.format(Locale.GERMAN, "€ %.2f", (float)option.getPriceInCents() / 100.0F);
                  }
               }
            }
         } catch (EntityException | org.json.JSONException ignored) {
         }

         return String.format(Locale.GERMAN, "€ %.2f", (float)this.ticket.getPrice() / 100.0F);
      } else {
         return String.format(Locale.GERMAN, "€ %.2f", (float)this.ticket.getPrice() / 100.0F);
      }
   }

   /**
    * Stores the id in the fragment arguments, so the same id is read back in onCreate when the
    * system recreates the fragment.
    */
   public static CurrentTicketFragment newInstance(long ticketId) {
      CurrentTicketFragment fragment = new CurrentTicketFragment();
      Bundle arguments = new Bundle();
      arguments.putLong("ticket_id", ticketId);
      fragment.setArguments(arguments);
      return fragment;
   }

   /**
    * Opens the order screen prefilled with the ticket's city, zone, booking option, business flag,
    * plate and payment method, then finishes the hosting activity so the user does not return to
    * this ticket.
    */
   private void openBookingActivity() {
      Intent intent = ((LibHandyParkenApp)this.requireActivity().getApplication()).createUserStore().ticketOrder(this.requireContext());
      intent.addFlags(131072);
      intent.putExtra("cityId", this.ticket.getCityId());
      intent.putExtra("zoneId", this.ticket.getZoneId());
      intent.putExtra("bookingOptionId", this.ticket.getBookingOptionId());
      intent.putExtra("business", this.ticket.isBusiness());
      intent.putExtra("licensePlate", this.ticket.getLicensePlate());
      intent.putExtra("paymentMethod", this.ticket.getPaymentMethod());
      this.startActivity(intent);
      this.requireActivity().finish();
   }

   /**
    * Builds the German "noch …" text from whole remaining seconds. For example, 3,725,000 ms left
    * gives 3725 s, that is 0 days, 1 hour and 2 minutes, so the text is "noch 1 <hour> 2
    * <minutes>". When days and hours are both positive, minutes are left out. When everything is
    * zero, as with 45 s left, the text is "weniger als 1 Min.".
    */
   private String formatRemainingTime(Ticket ticket, long now) {
      // remaining time rounded up to the next full minute, in seconds
      long secondsLeft = (ticket.getEndTime().getTime() + 60000L - now) / 1000L;
      secondsLeft -= 60L;
      // The casts to int come before the divisions, so this arithmetic holds only while the
      // remaining seconds fit in an int.
      int days = (int)secondsLeft / 86400;
      long rest = secondsLeft - (long)(days * 86400);
      int hours = (int)rest / 3600;
      int minutes = (int)(rest - (long)(hours * 3600)) / 60;
      String text = "noch ";
      StringBuilder builder;
      if (days > 0) {
         builder = new StringBuilder();
         builder.append("noch ");
         builder.append(days);
         builder.append(" ");
         // The singular resource is chosen only for a count of exactly 1; every other count uses
         // the plural one. The same rule applies to hours and minutes below.
         builder.append(this.requireContext().getString(days == 1 ? StringIds.bookingoption_unit_day : StringIds.bookingoption_unit_daypl));
         builder.append(" ");
         text = builder.toString();
      }

      if (hours > 0) {
         builder = new StringBuilder();
         builder.append(text);
         builder.append(hours);
         builder.append(" ");
         builder.append(this.requireContext().getString(hours == 1 ? StringIds.bookingoption_unit_hour : StringIds.bookingoption_unit_hourpl));
         builder.append(" ");
         text = builder.toString();
         if (days > 0) {
            return text;
         }
      }

      String result = text;
      if (minutes > 0) {
         builder = new StringBuilder();
         builder.append(text);
         builder.append(minutes);
         builder.append(" ");
         builder.append(this.requireContext().getString(minutes == 1 ? StringIds.bookingoption_unit_minute : StringIds.bookingoption_unit_minutepl));
         result = builder.toString();
      }

      if (minutes < 1 && hours == 0 && days == 0) {
         return "weniger als 1 Min.";
      }

      return result;
   }

   /**
    * Returns the start/stop maximum in the zone's option while the ticket is running. It returns 0
    * when the city, the zone or a start/stop option is missing, or when parsing fails. For a
    * stopped or expired ticket it returns the ticket's own duration.
    */
   private int getStartStopDuration() {
      if (!this.ticket.isExpired() && !this.ticket.isStopped()) {
         try {
            City city = this.ticketStore.getCity(this.ticket.getCityId(), this.app.getFeatureManager().isTestUser());
            Zone zone = city != null ? city.getZoneById(this.ticket.getZoneId()) : null;
            if (zone != null) {
               BookingOption[] options = zone.getBookingOptions();
               int count = options.length;

               for(int index = 0; index < count; ++index) {
                  BookingOption option = options[index];
                  if (option.getType().equals("STARTSTOP")) {
                     return option.getDuration();
                  }
               }
            }
         } catch (EntityException | org.json.JSONException ignored) {
         }

         return 0;
      } else {
         return this.ticket.getDuration();
      }
   }

   /**
    * Plain "von HH:mm" text in the device time zone; updateView passes it through Html.fromHtml.
    */
   private String formatStartTime(Ticket ticket) {
      StringBuilder builder = new StringBuilder();
      builder.append("von ");
      builder.append((new SimpleDateFormat("HH:mm")).format(ticket.getStartTime()));
      return builder.toString();
   }

   private String formatEndTime(Ticket ticket) {
      StringBuilder builder = new StringBuilder();
      builder.append("bis ");
      builder.append((new SimpleDateFormat("HH:mm")).format(ticket.getEndTime()));
      return builder.toString();
   }

   /**
    * True when the ticket is stopped, or when its duration is zero or more and below the
    * start/stop maximum; the price and time labels use it as their "finished" flag.
    */
   private boolean isDurationExhausted() {
      return this.ticket.isStopped() || this.ticket.getDuration() >= 0 && this.ticket.getDuration() < this.getStartStopDuration();
   }

   /**
    * Disables the rebuy button before queueing the stop job, so a second stop cannot be sent until
    * a stop-failure or transaction broadcast enables it again.
    */
   private void stopParking(DialogInterface dialog, int which) {
      this.rebuyButton.setEnabled(false);
      Intent intent = StopService.createStopIntent(this.requireActivity(), this.ticket);
      JobIntentService.enqueueWork(this.requireActivity(), StopService.class, 1266, intent);
   }

   /**
    * Saves the ticket's plate with id 0, an empty description and the flag false, then opens the
    * order screen; bookWithoutPlate opens it without saving.
    */
   private void addPlateAndBook(DialogInterface dialog, int which) {
      this.ticketStore.insertLicensePlate(new LicensePlate(0L, this.ticket.getLicensePlate(), "", false));
      this.openBookingActivity();
   }

   private void bookWithoutPlate(DialogInterface dialog, int which) {
      this.openBookingActivity();
   }

   /**
    * Stopping is offered only for a ticket that is not yet stopped and either has a non-zero
    * duration that has reached the start/stop maximum or has an end time still in the future. For
    * example, an unstopped ticket ending in five minutes can be stopped even before its duration
    * reaches the maximum.
    */
   private boolean canStopParking() {
      Date now = new Date();
      this.ticket.getDuration();
      this.getStartStopDuration();
      boolean durationReached;
      if (this.ticket.getDuration() >= this.getStartStopDuration() && this.ticket.getDuration() != 0) {
         durationReached = true;
      } else {
         durationReached = false;
      }

      boolean stillRunning = this.ticket.getEndTime().after(now);
      boolean canStop;
      if (!this.ticket.isStopped() && (durationReached || stillRunning)) {
         canStop = true;
      } else {
         canStop = false;
      }

      return canStop;
   }

   /**
    * Reopens the store and reads the user info. The private/business toggle is hidden when no user
    * info exists or when exactly one account type is present. It is shown when both exist. With
    * neither account, its visibility is left as it was.
    */
   public void updateAccountToggle() {
      this.ticketStore.open();
      this.userInfo = this.ticketStore.getUserInfo();
      UserInfo info = this.userInfo;
      // the toggle is only kept when the user has both or neither account type
      if (info != null && !(info.getPrivateAccount() != null ^ this.userInfo.getBusinessAccount() != null)) {
         if (this.userInfo.getPrivateAccount() != null && this.userInfo.getBusinessAccount() != null) {
            paymentToggleGroup.setVisibility(View.VISIBLE);
         }
      } else {
         paymentToggleGroup.setVisibility(View.GONE);
      }

   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Fails at attach time rather than at the first click, because onClick casts the activity to
      // this listener.
      if (!(activity instanceof CurrentTicketFragment.TicketNavigationListener)) {
         throw new RuntimeException("Activity that embeds CurrentTicketFragment needs to implement " + CurrentTicketFragment.TicketNavigationListener.class.getSimpleName());
      }
   }

   /**
    * Renders every part of the screen from the current ticket and its city config. A null ticket
    * removes the stored entry and closes the activity; a config parse error shows an error toast
    * and closes it too.
    */
   protected void updateView() {
      long now = System.currentTimeMillis();

      try {
         StringBuilder builder;
         String cityName;
         String zoneName;
         new StringBuilder().append("Ticket: ").append(this.ticket);
         if (this.ticket == null) {
            LibHandyParkenApp.getInstance().logCrashlytics("HPIP-2143 - Ticket not recoverable. ticketId: " + this.ticketId);
            Toast.makeText(this.app, "Parkscheindaten sind nicht verfügbar", Toast.LENGTH_SHORT).show();
            this.ticketStore.deleteTicket(this.ticketId);
            this.requireActivity().finish();
            return;
         }
         // The private/business buttons only mirror the ticket's account type and are disabled
         // below, so the ticket cannot be switched here.
         businessButton.setChecked(this.ticket.isBusiness());
         privateButton.setChecked(true ^ this.ticket.isBusiness());

         paymentToggleGroup.setEnabled(false);
         privateButton.setEnabled(false);
         businessButton.setEnabled(false);

         long remaining = this.ticket.getEndTime().getTime() - now;
         Ticket.TicketState state = this.ticket.getState(now);
         long price = this.ticket.getPrice();
         long serviceFee = this.ticket.getPriceServiceFee();
         this.ticket.getValidity();
         TicketDatabase store = this.ticketStore;
         // When the city is no longer in the store, the names saved on the ticket are used
         // instead; the crest then falls back to the default image and the rebuy button is hidden
         // further down.
         City city = store.getCity(this.ticket.getCityId(), this.app.getFeatureManager().isTestUser());
         if (city == null) {
            cityName = this.ticket.getCityName();
            zoneName = this.ticket.getZoneName();
            builder = new StringBuilder();
            builder.append("City ");
            builder.append(this.ticket.getCityId());
            builder.append(" isn't available anymore.");
            Log.w(LOG_TAG, builder.toString());
         } else {
            cityName = city.getName();
            Zone zone = city.getZoneById(this.ticket.getZoneId());
            if (zone != null) {
               // Zone names the formatter can parse are shown through the zone_formatter string;
               // others are shown unchanged, and a missing zone shows "N/A".
               ZoneNameFormatter.ZoneDisplayResult match = ZoneNameFormatter.parseZoneName(zone.getName());
               if (match == null) {
                  zoneName = zone.getName();
               } else {
                  zoneName = this.getString(StringIds.zone_formatter, match.name);
               }
            } else {
               zoneName = "N/A";
            }
         }

         if (this.ticket.getChannel().equals("SMS")) {
            smsIcon.setVisibility(View.VISIBLE);
         } else {
            smsIcon.setVisibility(View.GONE);
         }
         fromToView.setVisibility(View.VISIBLE);
         // The broken start/stop check runs before the state checks, so such a ticket always gets
         // the cancelled text and the bad header, whatever its time state.
         if (this.isBrokenStartStop()) {
            builder = new StringBuilder();
            builder.append("Broken start/stop ticket...");
            builder.append(this.ticket);
            fromTimeView.setText(Html.fromHtml(this.formatStartTime(this.ticket)));
            toTimeView.setText(Html.fromHtml(this.formatEndTime(this.ticket)));
            fromToView.setText(StringIds.currentticket_storno);
            headerLayout.setBackgroundResource(R.drawable.bg_ticketheader_bad);
            fromTimeView.setTextColor(expiredTextColor);
            toTimeView.setTextColor(expiredTextColor);
            fromDateView.setTextColor(expiredTextColor);
            toDateView.setTextColor(expiredTextColor);
            fromToView.setTextColor(expiredTextColor);
            dateView.setTextColor(expiredTextColor);
            countdownView.setVisibility(View.GONE);
            if (this.ticket.getType().equals("STARTSTOP")) {
               rebuyButton.setVisibility(View.INVISIBLE);
            }
         } else if (state == Ticket.TicketState.NOT_YET_STARTED) {
            fromTimeView.setText(Html.fromHtml(this.formatStartTime(this.ticket)));
            toTimeView.setText(Html.fromHtml(this.formatEndTime(this.ticket)));
            fromToView.setVisibility(View.GONE);
            headerLayout.setBackgroundResource(R.drawable.bg_ticketheader_good);
            fromTimeView.setTextColor(activeTextColor);
            toTimeView.setTextColor(activeTextColor);
            fromDateView.setTextColor(activeTextColor);
            toDateView.setTextColor(activeTextColor);
            fromToView.setTextColor(activeTextColor);
            dateView.setTextColor(activeTextColor);
            countdownView.setVisibility(View.GONE);
         } else if (state == Ticket.TicketState.EXPIRED) {
            // Marks the in-memory ticket as expired, so the isExpired checks later in this method
            // already see the new state during this same pass.
            this.ticket.setExpired(true);
            builder = new StringBuilder();
            builder.append("Ticket.TicketState.EXPIRED: ");
            builder.append(this.ticket);
            fromTimeView.setText(Html.fromHtml(this.formatStartTime(this.ticket)));
            toTimeView.setText(Html.fromHtml(this.formatEndTime(this.ticket)));
            fromToView.setText(StringIds.currentticket_expired);
            headerLayout.setBackgroundResource(R.drawable.bg_ticketheader_bad);
            fromTimeView.setTextColor(expiredTextColor);
            toTimeView.setTextColor(expiredTextColor);
            fromDateView.setTextColor(expiredTextColor);
            toDateView.setTextColor(expiredTextColor);
            fromToView.setTextColor(expiredTextColor);
            dateView.setTextColor(expiredTextColor);
            countdownView.setVisibility(View.GONE);
            if (this.ticket.getType().equals("STARTSTOP")) {
               rebuyButton.setText("Nochmals buchen");
            }
         } else if (remaining > 0L) {
            // The countdown is used only when less than one day (86,400,000 ms) remains and
            // premium countdown is on; otherwise the from–to range is shown as text.
            if (remaining < 86400000L && this.premiumCountdown) {
               countdownView.setVisibility(View.VISIBLE);
               fromTimeView.setText(Html.fromHtml(this.formatStartTime(this.ticket)));
               toTimeView.setText(Html.fromHtml(this.formatEndTime(this.ticket)));
               this.updateCountdown();
            } else {
               countdownView.setVisibility(View.GONE);
               fromTimeView.setText(Html.fromHtml(this.formatStartTime(this.ticket)));
               toTimeView.setText(Html.fromHtml(this.formatEndTime(this.ticket)));
               fromToView.setText(Html.fromHtml(this.formatValidityRange(this.ticket)));
            }

            fromTimeView.setTextColor(activeTextColor);
            toTimeView.setTextColor(activeTextColor);
            fromDateView.setTextColor(activeTextColor);
            toDateView.setTextColor(activeTextColor);
            fromToView.setTextColor(activeTextColor);
            dateView.setTextColor(activeTextColor);
            // With less than 10 minutes left, the header switches to the warning
            // background.
            if (remaining < HPIPConstants.TICKET_ENDING_SOON_TIMESPAN) {
               headerLayout.setBackgroundResource(R.drawable.bg_ticketheader_ugly);
            }
         }

         // Expired tickets show absolute start and end dates. Running ones show relative day
         // labels and hide the end date when both fall on the same calendar day.
         DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
         String endDate = dateFormat.format(this.ticket.getEndTime());
         String startDate = dateFormat.format(this.ticket.getStartTime());
            dateView.setText(endDate);
            if (this.ticket.isExpired()) {
               fromDateView.setText(startDate);
               toDateView.setText(endDate);
            } else {
               toDateView.setText(DateTimeUtils.formatRelativeDay(this.ticket.getEndTime()));
               fromDateView.setText(DateTimeUtils.formatRelativeDay(this.ticket.getStartTime()));
               if (endDate.equals(startDate)) {
                  toDateView.setVisibility(View.INVISIBLE);
               } else {
                  toDateView.setVisibility(View.VISIBLE);
               }
            }

            // The price is passed in euros as a double, for example 350 cents becomes 3.5, and the
            // string resource does the formatting.
            priceView.setText(this.getString(StringIds.currentticket_price, this.ticket.getPrice() / 100.0));
            ticketNumberView.setText(this.getString(StringIds.currentticket_ticketnumber, TicketNumberFormatter.format(this.requireActivity(), this.ticket.getTicketId())));
            if (city != null) {
               // Loads the city crest from its URL with Glide, showing the default crest both
               // while loading and when the load fails.
               com.bumptech.glide.Glide.with(this).applyDefaultRequestOptions(((com.bumptech.glide.request.RequestOptions)((com.bumptech.glide.request.RequestOptions)(new com.bumptech.glide.request.RequestOptions()).placeholder(R.drawable.wappen_default)).error(R.drawable.wappen_default))).load(city.getImageUrl()).into(cityCrestView);
            } else {
               cityCrestView.setImageDrawable(this.getResources().getDrawable(R.drawable.wappen_default));
            }

            cityNameView.setText(cityName);
            zoneNameView.setText(zoneName);
            if (this.licensePlateDescription.isEmpty()) {
               licensePlateView.setText(this.ticket.getLicensePlate());
            } else {
               licensePlateView.setText(this.ticket.getLicensePlate() + " - " + this.licensePlateDescription);
            }

            if (this.ticket.isCarfinderEnabled()) {
               String carfinderAddress = this.ticket.getCarfinderAddress();
               if (carfinderAddress != null) {
                  carfinderAddressView.setText(this.getString(StringIds.currentticket_carfinder_hasposition, carfinderAddress));
               } else {
                  carfinderAddressView.setText(StringIds.currentticket_carfinder_noposition);
               }
            } else {
               carfinderAddressView.setText(StringIds.currentticket_carfinder_not_active);
            }

            boolean startStop = this.ticket.getType().equals("STARTSTOP");
            builder = new StringBuilder();
            builder.append("startstop: ");
            builder.append(startStop);
            // Rebuy is hidden when the city is unknown, and for non-start/stop tickets when the
            // city is disabled; start/stop tickets in a disabled city keep the button.
            if (city == null || !startStop && !city.isEnabled()) {
               rebuyButton.setVisibility(View.GONE);
            }

            // A running start/stop ticket offers stopping when canStopParking allows it and
            // otherwise rebooking; an expired one always offers rebooking.
            if (!this.ticket.isExpired() && state != Ticket.TicketState.EXPIRED && startStop) {
               String buttonText = "Nochmals buchen";
               if (this.canStopParking()) {
                  buttonText = "Stopp - Jetzt bezahlen";
               }

               rebuyButton.setText(buttonText);
            }

            if (this.ticket.isExpired() && this.ticket.getType().equals("STARTSTOP")) {
               rebuyButton.setText("Nochmals buchen");
            }

            // A service fee of zero hides both the fee amount and its info text.
            if (serviceFee == 0L) {
               feeInfoView.setVisibility(View.GONE);
               feeView.setVisibility(View.GONE);
            } else {
               feeInfoView.setVisibility(View.VISIBLE);
               feeView.setVisibility(View.VISIBLE);
            }

            if (!this.ticket.getType().equals("STARTSTOP")) {
               timeView.setText(this.getPriceLabel());
               priceValueView.setText(String.format(Locale.GERMAN, "€ %.2f", (float)price / 100.0F));
               feeView.setText(String.format(Locale.GERMAN, "€ %.2f", (float)serviceFee / 100.0F));
            } else {
               timeView.setText(this.getStartStopTimeLabel(this.isDurationExhausted()));
               priceValueView.setText(this.getStartStopPriceText(this.isDurationExhausted()));
               feeView.setText(String.format(Locale.GERMAN, "€ %.2f", (float)serviceFee / 100.0F));
            }
      } catch (EntityException e) {
         Log.e(LOG_TAG, "An error occured while decoding the stored city config", e);
         Toast.makeText(this.requireActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
         this.requireActivity().finish();
      } catch (org.json.JSONException e) {
         Log.e(LOG_TAG, "An error occured while decoding the stored city config", e);
         Toast.makeText(this.requireActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
         this.requireActivity().finish();
      }

      // Builds the accessibility description from the texts set above; it also runs after a caught
      // parse error, using whatever the views hold at that point.
      this.fromTimeView.setContentDescription("gültig von " + this.fromDateView.getText() + " " + this.fromTimeView.getText() + " bis " + this.toDateView.getText() + " " + this.toTimeView.getText());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Reads the id set in newInstance; getArguments is assumed to be non-null, so the fragment
      // must be created through newInstance.
      this.ticketId = this.getArguments().getLong("ticket_id");
      this.app = (LibHandyParkenApp)this.requireActivity().getApplication();
      this.settings = this.app.getSettings();
      this.ticketStore = this.app.getDatabase();
      this.ticketStore.open();
      this.expiryHandler = new Handler();
      // Runs at a scheduled start or end time: reloadTicket redraws from the database, then
      // refresh reschedules the next timer and the countdown.
      this.refreshRunnable = new Runnable() {
         @Override
         public void run() {
            CurrentTicketFragment.this.reloadTicket();
            CurrentTicketFragment.this.refresh();
         }
      };
      this.countdownHandler = new Handler();
      this.setHasOptionsMenu(true);
      this.activeTextColor = this.getResources().getColor(R.color.text_on_dark_background);
      this.expiredTextColor = this.getResources().getColor(R.color.text_default);
      // An explicit setting wins; without one the premium countdown is on.
      if (this.settings.containsSetting("use_premium_countdown")) {
         this.premiumCountdown = this.settings.getBooleanSetting("use_premium_countdown");
      } else {
         this.premiumCountdown = true;
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_current_ticket, container, false);
      this.countdownView = (CountdownView)view.findViewById(ViewIds.currentticket_countdown);
      this.headerLayout = (ConstraintLayout)view.findViewById(ViewIds.currentticket_header);
      this.dateView = (TextView)view.findViewById(ViewIds.currentticket_date);
      this.fromToView = (TextView)view.findViewById(ViewIds.currentticket_fromto);
      this.cityNameView = (TextView)view.findViewById(ViewIds.currentticket_body_cityname);
      this.cityCrestView = (ImageView)view.findViewById(ViewIds.currentticket_body_citycrest);
      this.zoneNameView = (TextView)view.findViewById(ViewIds.currentticket_body_zonename);
      this.licensePlateView = (TextView)view.findViewById(ViewIds.currentticket_body_licenseplate);
      this.carfinderAddressView = (TextView)view.findViewById(ViewIds.currentticket_body_carfinderaddress);
      this.priceView = (TextView)view.findViewById(ViewIds.currentticket_footer_ticketprice);
      this.ticketNumberView = (TextView)view.findViewById(ViewIds.currentticket_footer_ticketnumber);
      this.previousButton = (ImageView)view.findViewById(ViewIds.currentticket_previous);
      this.nextButton = (ImageView)view.findViewById(ViewIds.currentticket_next);
      this.toDateView = (TextView)view.findViewById(ViewIds.currentticket_to_date);
      this.fromDateView = (TextView)view.findViewById(ViewIds.currentticket_from_date);
      this.fromTimeView = (TextView)view.findViewById(ViewIds.currentticket_from_time);
      this.toTimeView = (TextView)view.findViewById(ViewIds.currentticket_to_time);
      this.smsIcon = (ImageView)view.findViewById(ViewIds.current_ticket_iv_sms);
      this.feeView = (TextView)view.findViewById(ViewIds.currentticket_fee);
      this.feeInfoView = (TextView)view.findViewById(ViewIds.currentticket_fee_info);
      this.timeView = (TextView)view.findViewById(ViewIds.currentticket_time);
      this.priceValueView = (TextView)view.findViewById(ViewIds.currentticket_price);
      this.businessButton = (MaterialButton)view.findViewById(ViewIds.currentticket_btn_business);
      this.privateButton = (MaterialButton)view.findViewById(ViewIds.currentticket_btn_private);
      this.paymentToggleGroup = (MaterialButtonToggleGroup) view.findViewById(ViewIds.currentticket_btn_paybox_group);
      this.rebuyButton = (Button)view.findViewById(ViewIds.btn_rebuy_ticket);
      this.rebuyButton.setOnClickListener(this);
      this.carfinderAddressView.setOnClickListener(this);
      this.previousButton.setOnClickListener(this);
      this.nextButton.setOnClickListener(this);
      // The root view also routes clicks to onClick, where no branch matches it, so tapping the
      // background does nothing.
      view.setOnClickListener(this);
      return view;
   }

   @Override
   public void onPause() {
      super.onPause();
      // Undoes everything onResume and refresh set up, so no broadcast or timer touches the views
      // while the fragment is paused.
      LocalBroadcastManager.getInstance(this.requireActivity()).unregisterReceiver(this.ticketReceiver);
      this.expiryHandler.removeCallbacks(this.refreshRunnable);
      this.countdownHandler.removeCallbacks(this.countdownRunnable);
   }

   @Override
   public void onResume() {
      super.onResume();
      // These actions must match the ones the receiver compares against; any action added there
      // needs to be added here as well.
      IntentFilter filter = new IntentFilter();
      filter.addAction("TicketMarkedForExpiry");
      filter.addAction("at.galvevio.android.libhandyparken.service.net.StopService.STOP_SUCCESS");
      filter.addAction("at.galvevio.android.libhandyparken.service.net.StopService.STOP_FAIL");
      filter.addAction("LoadTransactionsError");
      filter.addAction("LoadTransactionsSuccess");
      LocalBroadcastManager.getInstance(this.requireActivity()).registerReceiver(this.ticketReceiver, filter);
      // refresh must run before the toggle update, since it loads the ticket that updateView
      // reads.
      this.refresh();
      this.updateAccountToggle();
   }

   @Override
   public void onClick(View view) {
      if (view == this.rebuyButton) {
         // A running start/stop ticket asks for confirmation before stopping. Otherwise, if the
         // plate is not stored, the user may save it before booking; if it is stored, the order
         // screen opens directly.
         if (this.ticket.getType().equals("STARTSTOP") && !this.ticket.isStopped() && !this.ticket.isExpired()) {
            MaterialAlertDialogBuilder stopDialog = new MaterialAlertDialogBuilder(this.requireContext(), R.style.Theme_Tasker_Dialog);
            stopDialog.setMessage(StringIds.popup_stop);
            stopDialog.setPositiveButton(StringIds.yes, (dialog, which) -> {
               stopParking(dialog, which);
            });
            stopDialog.setNegativeButton(StringIds.no, null);
            stopDialog.show();
         } else if (this.ticketStore.getLicensePlateByNumber(this.ticket.getLicensePlate()) == null) {
            MaterialAlertDialogBuilder plateDialog = new MaterialAlertDialogBuilder(this.requireContext(), R.style.Theme_Tasker_Dialog);
            plateDialog.setMessage("Das Kennzeichen " + this.ticket.getLicensePlate() + " ist nicht in der App gespeichert. Möchten Sie dieses oder ein anderes jetzt hinzufügen, um dafür einen Parkschein zu buchen?");
            plateDialog.setPositiveButton(StringIds.yes, (dialog, which) -> addPlateAndBook(dialog, which));
            plateDialog.setNegativeButton(StringIds.no, (dialog, which) -> bookWithoutPlate(dialog, which));
            plateDialog.show();
         } else {
            this.openBookingActivity();
         }
      } else if (view == this.carfinderAddressView) {
         // The carfinder tap is passed to the host only when the ticket has carfinder enabled.
         if (this.ticket.isCarfinderEnabled()) {
            ((TicketNavigationListener)this.requireActivity()).onCarfinderClick(this.ticketId);
         }
      } else if (view == this.previousButton) {
         ((TicketNavigationListener)this.requireActivity()).onPreviousTicket();
      } else if (view == this.nextButton) {
         ((TicketNavigationListener)this.requireActivity()).onNextTicket();
      }

   }

   /**
    * Fills the currentticket_valid_fromto resource with the start and end times as HH:mm.
    */
   protected String formatValidityRange(Ticket ticket) {
      return this.getString(StringIds.currentticket_valid_fromto, (new SimpleDateFormat("HH:mm")).format(ticket.getStartTime()), (new SimpleDateFormat("HH:mm")).format(ticket.getEndTime()));
   }

   /**
    * A start/stop ticket counts as broken when its validity is zero minutes or its start and end
    * lie less than 60 seconds apart. For example, start 10:00:00 and end 10:00:45 give 45 s, so it
    * is broken. The type is compared ignoring case here, unlike the exact matches elsewhere.
    */
   boolean isBrokenStartStop() {
      return this.ticket.getType().equalsIgnoreCase("STARTSTOP") && (this.ticket.getValidityInMinutes() == 0 || (this.ticket.getEndTime().getTime() - this.ticket.getStartTime().getTime()) / 1000L < 60L);
   }

   /**
    * Reloads the ticket and its plate description. When the ticket is gone it reports, deletes the
    * stored entry and opens the order screen; updateView then sees the null ticket and finishes
    * the activity. A plate that is not found keeps the previous description.
    */
   public void reloadTicket() {
      this.ticket = this.ticketStore.getTicket(this.ticketId);
      if (this.ticket == null) {
         LibHandyParkenApp.getInstance().logCrashlytics("HPIP-2143 - Ticket not recoverable. ticketId: " + this.ticketId);
         Toast.makeText(this.app, "Parkscheindaten sind nicht verfügbar", Toast.LENGTH_SHORT).show();
         this.ticketStore.deleteTicket(this.ticketId);
         this.startActivity(new Intent(this.requireContext(), TicketOrderActivity.class));
      }
      LicensePlate plate = null;
      if (this.ticket != null) {
         plate = this.ticketStore.getLicensePlateByNumber(this.ticket.getLicensePlate());
      }

      if (plate != null) {
         this.licensePlateDescription = plate.getDescription();
      }

      this.updateView();
   }

   public void refresh() {
      // A null ticket makes the plate lookup throw; the catch swallows that, and updateView then
      // handles the missing ticket before the early return below.
      Ticket loadedTicket = this.ticket = this.ticketStore.getTicket(this.ticketId);

      try {
         if (this.ticketStore.getLicensePlateByNumber(loadedTicket.getLicensePlate()) != null) {
            this.licensePlateDescription = this.ticketStore.getLicensePlateByNumber(this.ticket.getLicensePlate()).getDescription();
         }
      } catch (Exception e) {}

      long now = System.currentTimeMillis();
      this.updateView();
      fromToView.requestFocus();
      if (this.ticket == null) {
         return;
      }
      Ticket.TicketState state = this.ticket.getState(now);
      // Removes any pending countdown first, so a repeated refresh does not start a second
      // one-second loop.
      this.countdownHandler.removeCallbacks(this.countdownRunnable);
      if (state == Ticket.TicketState.NOT_YET_STARTED) {
         // Schedules a refresh for the moment the ticket starts, for example 300,000 ms when it
         // starts in five minutes.
         this.expiryHandler.postDelayed(this.refreshRunnable, this.ticket.getStartTime().getTime() - now);
      } else if (state == Ticket.TicketState.ACTIVE && this.premiumCountdown) {
         // A fresh countdown runnable is made for each active-ticket refresh; the countdown starts
         // at once only when less than one day remains.
         this.countdownRunnable = new Runnable() {
            @Override
            public void run() {
               CurrentTicketFragment.this.updateCountdown();
            }
         };
         long remaining = this.ticket.getEndTime().getTime() - now;
         if (remaining < 86400000L) {
            this.updateCountdown();
         }
         if (remaining >= 0L) {
            // Redraws at the end time so the view switches to expired even when the countdown is
            // not running.
            this.expiryHandler.postDelayed(this.refreshRunnable, remaining);
         }
      }

   }

   /**
    * Callbacks the host activity supplies for moving between tickets and opening the carfinder for
    * a ticket id; onAttach requires it and onClick forwards to it.
    */
   public interface TicketNavigationListener {
      void onNextTicket();

      void onPreviousTicket();

      void onCarfinderClick(long ticketId);
   }
}
