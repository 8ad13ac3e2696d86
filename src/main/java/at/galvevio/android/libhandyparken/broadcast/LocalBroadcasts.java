/*
 * Defines action names for broadcast Intents used within the app, together with static factories
 * that build those Intents with their extras and one helper that reads a result back. Senders use
 * the factories and receivers match on the constants. The extra keys "ticketId", "success",
 * "parameters", "statusMessage" and "EnvironmentReset" appear only as literals inside the
 * factories, so receivers must read extras under exactly those names. The nested OrderTicket and
 * UserInfo classes each hold their own action name, and the abstract outer class cannot be
 * instantiated directly.
 */
package at.galvevio.android.libhandyparken.broadcast;

import android.content.Intent;

import at.galvevio.android.libhandyparken.entities.CreditCardPaymentInitializationParameters;

public abstract class LocalBroadcasts {

    public static final String SELFCARE_LOADING_FINISHED = "LoadSelfCare";

    public static final String MANS_REGISTER = "MansRegister";

    public static final String DOWNLOADING_GEO_PARKINGZONES = "DownloadingGeoParkingZones";

    public static final String SELFCARE_LOADING_ERROR = "LoadSelfCareError";

    public static final String SELFCARE_SAVING_FINISHED = "SaveSelfCare";

    public static final String SELFCARE_SAVING_ERROR = "SaveSelfCareError";

    public static final String TRANSACTION_LOADING_FINISHED = "LoadTransactionsSuccess";

    public static final String AUTOLOCATION_SUCCESS = "AutoLocationSuccess";

    public static final String TRANSACTION_LOADING_ERROR = "LoadTransactionsError";

    public static final String ROUNDING_AMOUNT_CHECK_LOADING_FINISHED = "RoundingAmountCheckFinished";

    public static final String ROUNDING_AMOUNT_CHECK_LOADING_ERROR = "RoundingAmountCheckError";

    public static final String UPDATE_CITIES = "UpdateCities";

    public static final String UPDATE_CITY_FAVOURITES = "UpdateCityFavourites";

    /**
     * Referenced as OrderTicket.BROADCAST, which keeps this action name grouped under its own
     * class.
     */
    public abstract static class OrderTicket {
        public static final String BROADCAST = "OrderTicket";
    }

    public static final String UPDATE_USERINFO = "UpdateUserInfo";

    public static final String UPDATE_LICENSE_PLATES = "UpdateLicensePlates";

    public static final String UPDATE_USERINFO_FAILED = "UpdateUserInfoFailed";

    public abstract static class UserInfo {
        public static final String BROADCAST = "UserInfo";
    }

    public static final String BROADCAST_TOP_UP_CREDIT = "TopUpCredit";

    public static final String BROADCAST_PARKINGSPOTS = "Parkingspots";

    public static final String CAR_FINDER_SUCCESS = "CarFinderSuccess";

    public static final String CAR_FINDER_FAILURE = "CarFinderFailure";

    public static final String TICKET_MARKED_FOR_EXPIRY = "TicketMarkedForExpiry";

    /**
     * The id travels as a long extra, so receivers must read it with getLongExtra to get the value
     * back.
     */
    public static Intent getTicketMarkedForExpiryIntent(final long ticketId) {
        final Intent i = new Intent(TICKET_MARKED_FOR_EXPIRY);
        i.putExtra("ticketId", ticketId);
        return i;
    }

    /**
     * Pairs with isMANSRegistrationSuccessful below, which reads the same "success" key.
     */
    public static Intent getMANSRegisterResultIntent(final boolean success) {
        final Intent i = new Intent(MANS_REGISTER);
        i.putExtra("success", success);
        return i;
    }

    public static boolean isMANSRegistrationSuccessful(final Intent i) {
        // Any other action throws; an Intent with no action throws NullPointerException from
        // getAction().equals.
        if (!i.getAction().equals(MANS_REGISTER)) {
            throw new RuntimeException("This broadcast is of the wrong type, MANSRegister was expected.");
        }
        // A missing extra reads as false, so an Intent built without the flag counts as a failed
        // registration.
        return i.getBooleanExtra("success", false);
    }

    public static final String CREDITCARD_INITIALIZATION_FINISHED = "CreditCardInitializationSuccess";

    public static final String CREDITCARD_INITIALIZATION_ERROR = "CreditCardInitializationError";

    public static final String CREDITCARD_TRANSMIT_FINISHED = "CreditCardTransmitSuccess";

    public static final String CREDITCARD_TRANSMIT_ERROR = "CreditCardTransmitError";

    /**
     * The parameters object is stored as an extra, so its type has to be Parcelable or
     * Serializable for this putExtra overload to compile.
     */
    public static Intent getCreditCardPaymentParameterSuccessIntent(final CreditCardPaymentInitializationParameters p) {
        final Intent i = new Intent(CREDITCARD_INITIALIZATION_FINISHED);
        i.putExtra("parameters", p);
        return i;
    }

    /**
     * The message is stored as given, so receivers may read a null statusMessage.
     */
    public static Intent getCreditCardPaymentParameterFailureIntent(final String msg) {
        final Intent i = new Intent(CREDITCARD_INITIALIZATION_ERROR);
        i.putExtra("statusMessage", msg);
        return i;
    }

    /**
     * Carries no extras; the action name alone signals success.
     */
    public static Intent getCreditCardPaymentTransmitSuccessIntent() {
        final Intent i = new Intent(CREDITCARD_TRANSMIT_FINISHED);
        return i;
    }

    /**
     * Uses the same "statusMessage" key as the initialization failure, so one receiver can read
     * either error Intent the same way.
     */
    public static Intent getCreditCardPaymentTransmitFailureIntent(final String msg) {
        final Intent i = new Intent(CREDITCARD_TRANSMIT_ERROR);
        i.putExtra("statusMessage", msg);
        return i;
    }

    public static final String ACTION_POST_LOGOUT_HARD = "PostLogoutHard";

    /**
     * The extra key is the literal "EnvironmentReset", the same text as the ENVIRONMENT_RESET
     * constant below, so receivers can look it up with that constant.
     */
    public static Intent getPostLogoutHardIntent(final boolean environmentReset) {
        final Intent i = new Intent(LocalBroadcasts.ACTION_POST_LOGOUT_HARD);
        i.putExtra("EnvironmentReset", environmentReset);
        return i;
    }

    public static final String ENVIRONMENT_RESET = "EnvironmentReset";


    public static final String UPDATE_PARKINGZONES_WITH_DOWNLOAD = "UpdateGeoParkingZonesDownload";
    public static final String UPDATE_PARKINGZONES_NO_DOWNLOAD = "UpdateGeoParkingZonesNoDownload";
}
