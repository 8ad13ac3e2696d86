/*
 * Builds explicit Intents for the library's screens and for the local alarm receiver, with one
 * factory method per target and overloads for different starting data. Each method creates a new
 * Intent aimed at a fixed class. It adds extras under string keys that the target must read back
 * with the same names and types. The class keeps no state beyond a log tag, so every instance
 * gives the same results. Callers start or wrap the returned Intent themselves.
 */
package at.galvevio.android.libhandyparken;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import at.galvevio.android.libhandyparken.activities.CarFinderActivity;
import at.galvevio.android.libhandyparken.activities.CurrentTicketActivity;
import at.galvevio.android.libhandyparken.activities.FAQActivity;
import at.galvevio.android.libhandyparken.activities.PeldeRoActivity;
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
import at.galvevio.android.libhandyparken.fragments.FAQFragment;

public class Router {

    protected static final String TAG = "Router";

    public Intent createTopUpCreditStepTwoIntent(Context c, int duration, PaymentMethod.Option paymentMethod) {
        Intent intent = new Intent(c, TopUpCreditStepTwoActivity.class);
        // The int extra is in minutes under duration_in_minutes; the payment option must be
        // Serializable or Parcelable for this putExtra call to compile.
        intent.putExtra("duration_in_minutes", duration);
        intent.putExtra("payment_method", paymentMethod);
        return intent;
    }

    /**
     * Centres the map on a city and zone by id; the overload below passes coordinates under
     * different keys instead, so the target receives only one of the two pairs.
     */
    public Intent createHPMapIntent(Context from, long cityId, long zoneId, String origin) {
        Intent intent = new Intent(from, HPMapActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("zoneId", zoneId);
        intent.putExtra("referrer", origin);
        return intent;
    }

    public Intent createHPMapIntent(Context from, double lat, double lng, String origin) {
        Intent intent = new Intent(from, HPMapActivity.class);
        // Coordinates go in as double extras, so the target must read them back as doubles.
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        intent.putExtra("referrer", origin);
        return intent;
    }

    public Intent createBrowserIntent(String url) {
        // Implicit view Intent with no class set; the system chooses which app handles the URL.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public Intent createCurrentTicketIntent(Context from) {
        Log.v(TAG,"createCurrentTicketIntent");
        Intent intent = new Intent(from, CurrentTicketActivity.class);
        return intent;
    }

    public Intent createCurrentTicketIntent(long ticket_id, Context from) {
        Log.v(TAG,"createCurrentTicketIntent");
        Intent intent = createCurrentTicketIntent(from);
        // The action is set to the ticket id as text, so ticket 42 gives action "42". Intent
        // comparison ignores extras but not the action, so PendingIntents built from this for
        // different tickets do not replace each other.
        intent.putExtra("ticketId",ticket_id);
        intent.setAction(String.valueOf(ticket_id));
        return intent;
    }

    public Intent createCurrenTicketIntentWithRatingDialog(Context from) {
        Log.v(TAG,"createCurrentTicketIntent");
        Intent intent = new Intent(from, CurrentTicketActivity.class);
        // Same target as createCurrentTicketIntent(Context), plus a true show_rating_dialog flag.
        intent.putExtra("show_rating_dialog",true);
        return intent;
    }

    public Intent createTicketOrderIntent(Context from) {
        Intent intent = new Intent(from, TicketOrderActivity.class);
        // REORDER_TO_FRONT brings an existing TicketOrderActivity to the top of its task instead
        // of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    public Intent createTicketOrderIntent(Context from, GA.BookingOrigin bookingOrigin) {
        Intent intent = new Intent(from, TicketOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The booking origin travels as a Serializable or Parcelable extra; the simpler overload
        // omits it, so the target must handle it being absent.
        intent.putExtra("bookingOrigin", bookingOrigin);
        return intent;
    }

    public Intent createCarFinderIntent(Context from, long ticket_id) {
        Intent intent = new Intent(from, CarFinderActivity.class);
        // The key here is ticket_id, while the ticket screens use ticketId; each reader must use
        // the key its builder writes.
        intent.putExtra("ticket_id", ticket_id);
        return intent;
    }

    public Intent createCarFinderIntent(Context from, CarfinderPosition carfinderPosition) {
        Intent intent = new Intent(from, CarFinderActivity.class);
        intent.putExtra("carfinderPosition", carfinderPosition);
        return intent;
    }

    public Intent createImprintIntent(Context from) {
        return new Intent(from, ImprintActivity.class);
    }

    public Intent createLicensePlateDetailIntent(Context from, String licensePlateNumber) {
        Intent intent = new Intent(from, LicensePlateDetailActivity.class);
        intent.putExtra("license_plate_number", licensePlateNumber);
        return intent;
    }

    public Intent createLicensePlateManagementIntent(Context from) {
        return new Intent(from, LicensePlateManagementActivity.class);
    }

    public Intent createMarkerDetailIntent(Context from, long cityId) {
        Intent intent = new Intent(from, MarkerDetailActivity.class);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    public Intent createOrderProgressIntent(Context from) {
        return new Intent(from, OrderProgressActivity.class);
    }

    public Intent createSelfCareDisplayIntent(Context from) {
        return new Intent(from, SelfCareDisplayActivity.class);
    }

    public Intent createPeldeRoIntent(Context from) {
        Intent intent = new Intent(from, PeldeRoActivity.class);
        // setFlags replaces any earlier flags. CLEAR_TOP finishes activities above an existing
        // PeldeRoActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Only isPeldeRo is put in the intent.
     */
    public Intent createPeldeRoIntent(Context from, double lat, double lng, boolean isPeldeRo) {
        Intent intent = new Intent(from, PeldeRoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isPeldeRo", isPeldeRo);
        return intent;
    }

    public Intent createSettingsIntent(Context from) {
        return new Intent(from, SettingsActivity.class);
    }

    public Intent createSettingsIntent(Context from, String caller) {
        Intent intent = new Intent(from, SettingsActivity.class);
        intent.putExtra("from", caller);
        return intent;
    }

    public Intent createContactsIntent(Context to) {
        Intent intent = new Intent(to, FAQActivity.class);
        // Opens the FAQ screen with the contacts flag set to true under the fragment's own key
        // constant, so builder and reader share one key.
        intent.putExtra(FAQFragment.OPEN_CONTACTS, true);
        return intent;
    }

    /**
     * Nine values each go under their own key; the lowercase advancebooking key must be read
     * exactly as written. A null string argument is stored as a null extra.
     */
    public Intent createTicketOrderPreviewIntent(Context from, String license_plate, long cityId, long zoneId, long bookingOrderId, boolean isBusiness, String advanceBooking, String paymentMethod, GA.BookingOrigin bookingOrigin) {
        Intent intent = new Intent(from, TicketOrderPreviewActivity.class);
        intent.putExtra("licensePlate", license_plate);
        intent.putExtra("cityId", cityId);
        intent.putExtra("zoneId", zoneId);
        intent.putExtra("bookingOrderId", bookingOrderId);
        intent.putExtra("isBusiness", isBusiness);
        intent.putExtra("advancebooking", advanceBooking);
        intent.putExtra("paymentMethod",paymentMethod);
        intent.putExtra("bookingOrigin", bookingOrigin);
        return intent;
    }

    public Intent createTopUpCreditCardIntent(Context from, long cityId, int minutes){
        Intent intent = new Intent(from, TopUpCreditCardActivity.class);
        // Uses the keys city_id and minutes here, unlike the cityId key used by the map and marker
        // intents.
        intent.putExtra("city_id", cityId);
        intent.putExtra("minutes", minutes);
        return intent;
    }

    public Intent createTopUpCreditCardResultIntent(Context from, int result_status){
        Intent intent = new Intent(from, TopUpCreditCardResultActivity.class);
        // The result status is an int stored under the key result.
        intent.putExtra("result", result_status);
        return intent;
    }

    public Intent createTopUpCreditIntent(Context from){
        return new Intent(from, TopUpCreditActivity.class);
    }

    public Intent createTopUpCreditStepThreeIntent(Context from){
        return new Intent(from, TopUpCreditStepThreeActivity.class);
    }

    public Intent createTransactionListIntent(Context from, UserInfo.ModeState accountType){
        Intent intent = new Intent(from,TransactionListActivity.class);
        // The account mode travels as a Serializable or Parcelable extra under accountType.
        intent.putExtra("accountType",accountType);
        return intent;
    }

    public Intent createLocalAlarmIntent(Context from, long ticketId) {
        Log.v(TAG,"createLocalAlarmIntent");

        // Carries the ticket id under ticketId, the same key as createCurrentTicketIntent(long,
        // Context). No action is set, so Intents for different tickets compare equal apart from
        // their extras.
        Intent alarmIntent = new Intent(from, LocalAlarmNotificationReceiver.class);
        alarmIntent.putExtra("ticketId",ticketId);
        return alarmIntent;
    }
}
