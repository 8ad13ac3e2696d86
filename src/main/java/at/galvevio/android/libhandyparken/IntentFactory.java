/*
 * Builds the Intents that open each screen, so callers get the target class and its extras from
 * one place. Most methods create an explicit Intent for a class and put extras under string keys
 * that the target reads back, so a key changed here must also change in the receiver. For example,
 * CarFinderActivity reads "ticket_id" and "carfinderPosition", and CurrentTicketActivity reads
 * "ticketId" and "show_rating_dialog". The class keeps no state, so one instance serves any number
 * of calls, and each call returns a new Intent that the caller may still modify.
 */
package at.galvevio.android.libhandyparken;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import at.galvevio.android.libhandyparken.activities.CarFinderActivity;
import at.galvevio.android.libhandyparken.activities.CurrentTicketActivity;
import at.galvevio.android.libhandyparken.activities.FAQActivity;
import at.galvevio.android.libhandyparken.activities.HPMapActivity;
import at.galvevio.android.libhandyparken.activities.ImprintActivity;
import at.galvevio.android.libhandyparken.activities.LicensePlateDetailActivity;
import at.galvevio.android.libhandyparken.activities.LicensePlateManagementActivity;
import at.galvevio.android.libhandyparken.activities.MarkerDetailActivity;
import at.galvevio.android.libhandyparken.activities.OrderProgressActivity;
import at.galvevio.android.libhandyparken.activities.SelfCareDisplayActivity;
import at.galvevio.android.libhandyparken.activities.SettingsActivity;
import at.galvevio.android.libhandyparken.activities.TicketOrderActivity;
import at.galvevio.android.libhandyparken.activities.TicketOrderPreviewActivity;
import at.galvevio.android.libhandyparken.activities.TopUpCreditActivity;
import at.galvevio.android.libhandyparken.activities.TopUpCreditCardActivity;
import at.galvevio.android.libhandyparken.activities.TopUpCreditCardResultActivity;
import at.galvevio.android.libhandyparken.activities.TopUpCreditStepThreeActivity;
import at.galvevio.android.libhandyparken.activities.TopUpCreditStepTwoActivity;
import at.galvevio.android.libhandyparken.activities.TransactionListActivity;
import at.galvevio.android.libhandyparken.activities.alarm.LocalAlarmNotificationReceiver;
import at.galvevio.android.libhandyparken.entities.CarfinderPosition;
import at.galvevio.android.libhandyparken.entities.PaymentMethod;
import at.galvevio.android.libhandyparken.entities.UserInfo;

import app.fragments.FaqFragment;

public class IntentFactory {
  public IntentFactory() {}

  /**
   * Implicit VIEW intent: the system chooses the handling app from the URI, for example a browser
   * for an https string. Uri.parse does not validate the string.
   */
  public Intent viewUri(String str) {
    return new Intent("android.intent.action.VIEW", Uri.parse(str));
  }

  /**
   * CarFinderActivity checks "ticket_id" before "carfinderPosition", so an intent carrying both
   * extras opens the ticket variant.
   */
  public Intent carFinderForTicket(Context context, long ticketId) {
    Intent intent = new Intent(context, CarFinderActivity.class);
    intent.putExtra("ticket_id", ticketId);
    return intent;
  }

  /**
   * The position travels as a Serializable extra, which CarFinderActivity reads with
   * getSerializableExtra and casts back to CarfinderPosition.
   */
  public Intent carFinderForPosition(Context context, CarfinderPosition position) {
    Intent intent = new Intent(context, CarFinderActivity.class);
    intent.putExtra("carfinderPosition", position);
    return intent;
  }

  /**
   * FAQActivity reads four boolean section flags that default to false; only the contacts flag is
   * set here, so the other three stay off.
   */
  public Intent faqContacts(Context context) {
    Intent intent = new Intent(context, FAQActivity.class);
    intent.putExtra(FaqFragment.SECTION_CONTACTS, true);
    return intent;
  }

  public Intent currentTicketWithRatingDialog(Context context) {
    Intent intent = new Intent(context, CurrentTicketActivity.class);
    intent.putExtra("show_rating_dialog", true);
    return intent;
  }

  /**
   * Intent.filterEquals compares action, data, type, class and categories but ignores extras. Two
   * of these intents for ids 7 and 8 would otherwise count as equal, for instance when wrapped in
   * PendingIntents. CurrentTicketActivity uses the "ticketId" extra to jump to that ticket's page
   * and to show over the lock screen.
   */
  public Intent currentTicketForId(long ticketId, Context context) {
    Intent intent = currentTicket(context);
    intent.putExtra("ticketId", ticketId);
    // makes the intent unique per ticket
    intent.setAction(String.valueOf(ticketId));
    return intent;
  }

  public Intent currentTicket(Context context) {
    return new Intent(context, CurrentTicketActivity.class);
  }

  /**
    * @param cityId Can be -1
    * @param zoneId Can be -1
    */
  public Intent map(Context context, long cityId, long zoneId, String referrer) {
    // PeldeRoActivity calls this with -1 for both ids and the referrer "Map".
    Intent intent = new Intent(context, HPMapActivity.class);

    // The -1 placeholders are stored as they are, so the map screen always receives all three
    // extras.
    intent.putExtra("cityId", cityId);
    intent.putExtra("zoneId", zoneId);
    intent.putExtra("referrer", referrer);

    return intent;
  }

  public Intent imprint(Context context) {
    return new Intent(context, ImprintActivity.class);
  }

  public Intent licensePlateDetail(Context context, String licensePlateNumber) {
    Intent intent = new Intent(context, LicensePlateDetailActivity.class);

    intent.putExtra("license_plate_number", licensePlateNumber);

    return intent;
  }

  public Intent licensePlateManagement(Context context) {
    return new Intent(context, LicensePlateManagementActivity.class);
  }

  /**
   * The target is a BroadcastReceiver class, not an activity, so this intent has to be delivered
   * as a broadcast and will not work with startActivity.
   */
  public Intent alarmNotification(Context context, long ticketId) {
    Intent intent = new Intent(context, LocalAlarmNotificationReceiver.class);
    intent.putExtra("ticketId", ticketId);
    return intent;
  }

  public Intent markerDetail(Context context, long cityId) {
    Intent intent = new Intent(context, MarkerDetailActivity.class);
    intent.putExtra("cityId", cityId);
    return intent;
  }

  public Intent orderProgress(Context context) {
    return new Intent(context, OrderProgressActivity.class);
  }

  public Intent selfCareDisplay(Context context) {
    return new Intent(context, SelfCareDisplayActivity.class);
  }

  public Intent settings(Context context) {
    return new Intent(context, SettingsActivity.class);
  }

  public Intent ticketOrder(Context context) {
    Intent intent = new Intent(context, TicketOrderActivity.class);
    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing TicketOrderActivity in the task to the top
    // instead of stacking a second copy; if none exists, a new one starts.
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    return intent;
  }

  /**
   * Same as ticketOrder, plus the booking origin, which is passed as a Serializable enum extra.
   */
  public Intent ticketOrderWithOrigin(Context context, GA.BookingOrigin bookingOrigin) {
    Intent intent = new Intent(context, TicketOrderActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.putExtra("bookingOrigin", bookingOrigin);
    return intent;
  }

  /**
   * Packs the whole order state into extras for the preview screen. The receiver must use these
   * exact keys, including the all-lowercase "advancebooking" next to camelCase neighbours.
   */
  public Intent ticketOrderPreview(Context context, String licensePlate, long cityId,
          long zoneId, long bookingOrderId, boolean isBusiness, String advanceBooking,
          String paymentMethod, at.galvevio.android.libhandyparken.GA.BookingOrigin bookingOrigin) {
    Intent intent = new Intent(context, TicketOrderPreviewActivity.class);

    intent.putExtra("licensePlate", licensePlate);
    intent.putExtra("cityId", cityId);
    intent.putExtra("zoneId", zoneId);
    intent.putExtra("bookingOrderId", bookingOrderId);
    intent.putExtra("isBusiness", isBusiness);
    intent.putExtra("advancebooking", advanceBooking);
    intent.putExtra("paymentMethod", paymentMethod);
    intent.putExtra("bookingOrigin", bookingOrigin);

    return intent;
  }

  /**
   * This city id goes under "city_id", not "cityId" as in map and markerDetail, so the top-up
   * screen must read that spelling.
   */
  public Intent topUpCreditCard(Context context, long cityId, int minutes) {
    Intent intent = new Intent(context, TopUpCreditCardActivity.class);

    intent.putExtra("city_id", cityId);
    intent.putExtra("minutes", minutes);

    return intent;
  }

  public Intent topUpCreditCardResult(Context context, int result) {
    Intent intent = new Intent(context, TopUpCreditCardResultActivity.class);
    intent.putExtra("result", result);
    return intent;
  }

  public Intent topUpCredit(Context context) {
    Intent intent = new Intent(context, TopUpCreditActivity.class);

    return intent;
  }

  public Intent topUpCreditStepThree(Context context) {
    Intent intent = new Intent(context, TopUpCreditStepThreeActivity.class);

    return intent;
  }

  /**
   * The extra keys differ from the parameter names: the minutes go under "duration_in_minutes" and
   * the option under "payment_method".
   */
  public Intent topUpCreditStepTwo(Context context, int minutes, PaymentMethod.Option option)  {
    Intent intent = new Intent(context, TopUpCreditStepTwoActivity.class);

    intent.putExtra("duration_in_minutes", minutes);
    intent.putExtra("payment_method", option);

    return intent;
  }

  public Intent transactionList(Context context, UserInfo.ModeState accountType) {
    Intent intent = new Intent(context, TransactionListActivity.class);

    intent.putExtra("accountType", accountType);

    return intent;
  }
}
