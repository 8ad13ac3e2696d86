/*
 * Constants shared by the watch and phone code. They cover result strings for data items, result
 * and request codes for screens, keys for intent extras and data-map fields, data-item and message
 * paths, and timing values. Codes and keys are only matched by equality, so each value within a
 * group must stay distinct and must not change unless both sides change with it.
 */
package at.galvevio.android.libhandyparken.wear.model;

/**
 * Constants for communication between watch and phone
 */
@SuppressWarnings("unused")
public class WearConstants {

    /**
     * Result strings carried in a result field, for example under DI_PARAMETER_AUTOLOCATION_RESULT
     * or DI_PARAMETER_BOOKING_RESULT, so that the receiver can compare them with equals.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String DI_RESULT_SUCCESS = "success";
    @SuppressWarnings("WeakerAccess")
    public static final String DI_RESULT_ERROR = "error";

    // request result codes
    public static final int RESULT_STOP = 1001;
    /**
     * Result codes above the range of the platform's built-in results, so they cannot clash with
     * RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_INVALIDATED = 1002;

    // intent extras
    //// booking
    public static final String DI_PARAMETER_CITIES = "CITIES";
    /**
     * Keys are plain strings shared by sender and reader, so renaming a value silently breaks any
     * side that still uses the old string.
     */
    public static final String DI_PARAMETER_PAYMENT_METHOD_BUSINESS_PAYBOX = "PAYMENT_METHOD_BUSINESS_PAYBOX";
    public static final String DI_PARAMETER_FAV_CITY_IDS = "FAV_CITY_IDS";
    /**
     * The stored key is "IS_BUSINESS", not the constant's name, so readers must always go through
     * this constant.
     */
    public static final String DI_PARAMETER_BUSINESS_MODE = "IS_BUSINESS";
    public static final String DI_PARAMETER_LICENSE_PLATES = "LICENSE_PLATES";
    /**
     * The name ends in FREE but the stored key is "SERVICE_FEE", so code should look values up
     * through the constant and never through a literal.
     */
    public static final String DI_PARAMETER_SERVICE_FEE_FREE = "SERVICE_FEE";
    public static final String DI_PARAMETER_BOOKING_RESULT = "BOOKING_RESULT";
    public static final String DI_PARAMETER_BOOKING_ORDER = "BOOKING_ORDER";
    public static final String DI_PARAMETER_SELECTED_CITY_ID = "SELECTED_CITY_ID";
    public static final String DI_PARAMETER_SELECTED_LICENSE_PLATE = "SELECTED_LICENSE_PLATE";
    public static final String DI_PARAMETER_SELECTED_PARKING_ZONE_ID = "SELECTED_PARKING_ZONE_ID";
    //booking chooser
    public static final String AC_PARAMETER_TITLE = "AC_PARAMETER_TITLE";
    public static final String AC_PARAMETER_SELECTION = "AC_PARAMETER_SELECTION";

    //// autolocation
    public static final String DI_PARAMETER_AUTOLOCATION_ACTIVATED = "AUTOLOCATION_ACTIVATED";
    public static final String DI_PARAMETER_AUTOLOCATION_RESULT = "AUTOLOCATION_RESULT";
    public static final String DI_PARAMETER_AUTOLOCATION_RESULT_MESSAGE = "AUTOLOCATION_RESULT_MESSAGE";

    //// active ticket
    public static final String DI_PARAMETER_TICKET = "TICKET";
    public static final String DI_PARAMETER_TIMESTAMP = "TIMESTAMP";
    public static final String DI_PARAMETER_ERROR_CODE = "ERROR_CODE";
    public static final String DI_PARAMETER_ERROR_MESSAGE = "ERROR_MESSAGE";
    // active ticket error codes
    public static final String ERROR_REGISTRATION_NOT_VERIFIED = "ERROR_REGISTRATION_NOT_VERIFIED";
    public static final String ERROR_USER_LOGGED_OUT = "ERROR_USER_LOGGED_OUT";
    public static final String ERROR_DCB_NOT_ENABLED = "ERROR_DCB_NOT_ENABLED";
    //// meta
    public static final String DI_PARAMETER_APP_VERSION = "APP_VERSION";
    /**
     * The LO_ prefix keeps these last-order keys apart from the current-selection keys, such as
     * SELECTED_CITY_ID, even when both sit in the same map.
     */
    public static final String DI_PARAMETER_LASTORDER_CITY = "LO_CITY";
    public static final String DI_PARAMETER_LASTORDER_ZONE = "LO_ZONE";
    public static final String DI_PARAMETER_LASTORDER_LICENSE_PLATE = "LO_LICENSE_PLATE";
    public static final String DI_PARAMETER_LASTORDER_BOOKING_OPTION = "LO_BOOKING_OPTION";
    public static final String DI_PARAMETER_LASTORDER_BUSINESS_MODE = "LO_IS_BUSINESS";

    /**
     * Carries the ticket id of a notification.
     */
    public static final String DI_PARAMETER_NOTIFICATION_TICKET_ID = "NOTIFICATION_TICKET_ID";

    /**
     * Data-item paths begin with a slash, and the matching parameter keys hold the payload stored
     * under each path.
     */
    public static final String DI_PATH_SELECTED_CITY_ID = "/selectedCityId";
    public static final String DI_PATH_SELECTED_LICENSE_PLATE = "/selectedLicensePlate";
    public static final String DI_PATH_SELECTED_PARKING_ZONE_ID = "/selectedParkingZoneId";
    public static final String DI_PATH_CITIES = "/cities";
    public static final String DI_PATH_LICENSE_PLATES = "/licensePlates";
    public static final String DI_PATH_FAV_CITY_IDS = "/favouriteCityIds";
    public static final String DI_PATH_ACTIVE_TICKET = "/activeTicket";
    public static final String DI_PATH_TICKET = "/ticket";
    public static final String DI_PATH_AUTOLOCATION_RESULT = "/autolocationResult";
    public static final String DI_PATH_BOOKING_RESULT = "/bookingResult";

    /**
     * Message paths are one-shot requests; they use a separate set of strings so that they are
     * never mistaken for data-item paths.
     */
    public static final String MESSAGE_PATH_GET_ACTIVE_TICKET = "/getActiveTicket";
    public static final String MESSAGE_PATH_OPEN_CURRENT_TICKET = "/openCurrentTicket";
    public static final String MESSAGE_PATH_ORDER_TICKET = "/orderTicket";
    public static final String MESSAGE_PATH_GET_TICKET = "/getTicket";
    public static final String MESSAGE_PATH_STOP_TICKET = "/stopTicket";
    public static final String MESSAGE_PATH_CREATE_WARN_NOTIFICATION = "/createWarnNotification";
    public static final String MESSAGE_PATH_CREATE_INFO_NOTIFICATION =  "/createInfoNotification";


    /**
     * The chooser request codes run in sequence from 3452 to 3458 and the ticket screen uses 4001,
     * so a result handler can tell each screen's reply apart by its code alone.
     */
    public static final int RC_CHOOSER_CITY = 3452;
    public static final int RC_CHOOSER_ZONE = 3453;
    public static final int RC_CHOOSER_LICENSE_PLATE = 3454;
    public static final int RC_CHOOSER_DURATION = 3455;
    public static final int RC_CHOOSER_MODE = 3456;
    public static final int RC_CHOOSER_START_TIME = 3457;
    public static final int RC_CHOOSER_PAYMENT_METHOD = 3458;
    public static final int RC_TICKETSCREEN = 4001;

    // timespan in milliseconds before the ticket end for the ticket ending soon notification
    public static final int TICKET_ENDING_SOON_TIMESPAN = 600000;

    // timeout, after which we assume that no data is available from the phone
    public static final int DATA_TIMEOUT_MINUTES = 3;
}
