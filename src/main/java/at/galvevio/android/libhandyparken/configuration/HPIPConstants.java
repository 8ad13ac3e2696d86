/*
 * Collects compile-time settings in one abstract, never-instantiated class. These cover limits,
 * payment-method ids, feature flags, map defaults, date formats and document URLs. Most values are
 * literals. The date formatter, the two popup Dates, the map center LatLng and
 * PLAYSTORE_KEY_DECODED are objects built once when the class is initialized. Primitive and String
 * constants are inlined into the classes that read them. Changing one therefore means recompiling
 * those classes too.
 */
package at.galvevio.android.libhandyparken.configuration;

import at.galvevio.android.libhandyparken.utils.StringXOR;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class HPIPConstants
{
	// App Configuration constants
	public static final boolean DEBUG = false;
	public static final String FEEDBACK_URL = "https://survey.example/survey/index.php?sid=81938&lang=de&81938X43X489=2";
	public static final int MAX_CURRENT_TICKETS = 10;
	/**
	 * Distances are in metres, as the 50km note shows: 50 * 1000L = 50,000. The L suffix makes the
	 * product a long.
	 */
	public static final long MAX_DISTANCE_TO_CURRENT_LOCATION = 50 * 1000L;// 50km
	/**
	 * 20 * 1000L = 20,000 metres, a tighter limit than the 50,000 above.
	 */
	public static final long MAX_DISTANCE_TO_VISIBLEREGION_CENTER = 20 * 1000L;// 20km
	public static final int MAX_NUMBER_OF_PARKINGSPOTS_DISPLAYED = 25;
	public static final int RADIUS_FOR_PARKINGSPOTS_SEARCH_IN_M = 500; //500 meter
	public static final int TICKET_ENDING_SOON_TIMESPAN = 600000;
	public static final int AUTH_RETRY_DELAY = 2000;//2 sec
	public static final int AUTH_MAX_RETRIES = 2;
	public static final int TOPUP_WITH_CREDIT_MIN_ELAPSEDTIME_IN_MS = 1000;

	/**
	 * The payment-method ids are short literal codes. The business variant is "bpbx", not a longer
	 * form, so compare against these constants rather than retyped strings.
	 */
	public static final String PAYMENT_METHOD_DCB_ID = "dcb";
	public static final String PAYMENT_METHOD_PAYBOX_ID = "paybox";
	public static final String PAYMENT_METHOD_BUSINESS_PAYBOX_ID = "bpbx";
	public static final String PAYMENT_METHOD_PREPAID_ID = "prepaid";

	public static final boolean ISCCTOPUPFREEENABLED = true;

	public static final String GCM_API_SENDERID = "YOUR_GCM_SENDER_ID";
	public static final int MIDDLEWARE_STATUSCODE_CREDITVALUE_MODIFIED_BY_MIDDLEWARE = 222;

	//Google Maps constants
	public static final float ZOOM_LEVEL_VALUE_FOR_ZOOMOUT_AUSTRIA = 6;
	public static final long MAX_ZOOMLEVEL_VALUE = 11;
	public static final long CITY_ID_VIENNA = 99;

	/**
	 * LatLng takes latitude first and longitude second.
	 */
	public static final LatLng GPS_COORDS_OF_CENTER_AUSTRIA = new LatLng(47.657655, 13.352259);

	// Ticket history screen
	public static final int TRANSACTION_LIST_MAX_MONTS = 600;
	/**
	 * The concatenated pattern is exactly ISO8601_DATEFORMAT below, so keep the two in step. It
	 * separates date and time with a space and ends with Z, an offset such as +0100, giving for
	 * example 2000-01-01 12:30:00.000+0100. The instance is shared static state, so any code that
	 * changes its time zone or leniency changes it for every user.
	 */
	public static final SimpleDateFormat ISO8601_DATEFORMATTER = new SimpleDateFormat
			("yyyy-MM-dd " + "HH:mm:ss.SSSZ", Locale.GERMAN);
	public static final String ISO8601_DATEFORMAT = "yyyy-MM-dd HH:mm:ss.SSSZ";

	// The period (Start and end date) when the popup will be displayed
	// The format is years since 1900, month (0-based), day, hour, min
	public static final Date beginDateToDisplayPopup = new Date(117, 0, 1, 0, 0);
	/**
	 * Both Dates use the same year and move the month index from 0 to 3, so the window spans three
	 * calendar months. The deprecated Date constructor reads these fields in the device's default
	 * time zone.
	 */
	public static final Date endDateToDisplayPopup = new Date(117, 3, 1, 0, 0);

	/**
	 * Feature flags are static final booleans. Code that tests them is resolved at compile time,
	 * and flipping one takes a rebuild of the classes that use it.
	 */
	public static final boolean ENABLE_TICKET_SHARING = true;
	public static final boolean ENABLE_ADVANCED_LICENSEPLATE_SELECTION = false;

	/**
	 * The channel id's value is the same text as its constant name.
	 */
	public static final String PREFERENCE_CHANNEL_ID = "PREFERENCE_CHANNEL_ID";

	public static final boolean ENABLE_MANS_GCM = false;

	public static final boolean ENABLE_LOGOUT_MENU = true;

	public static final boolean SHOW_STRIPES = true;
	public static final boolean SHOW_ZONES = true;

	public static final boolean SHOW_DEBUG_MENU = false;

	// URLs to AGB and GDPR PDFs
	public static final String AGB_PDF_2014_URL = "https://parking.example/app/agb/2014";
	/**
	 * Each production document URL has an _INT twin on a separate host with the same path. The
	 * choice between them is left to the caller.
	 */
	public static final String AGB_PDF_2014_URL_INT = "https://parking-int.example/app/agb/2014";
	public static final String AGB_PDF_2020_URL = "https://parking.example/app/agb/2020";
	public static final String AGB_PDF_2020_URL_INT = "https://parking-int.example/app/agb/2020";
	public static final String GDPR_PDF_URL = "https://parking.example/app/gdpr";
	public static final String GDPR_PDF_URL_INT = "https://parking-int.example/app/gdpr";

	public static final String PLAYSTORE_KEY_ENCODED = "QrVYF2pqZ2N+6Bnjj2tGTWlrNlvsamUyerRza0HhRzdF4berdeuUnF4Fj6p43yjbmV9KLgwT6cue1Sit07e++4x9EEicWs94XT/UuHz9iDbjjOrHOnopgRbquSahuFvBrGKSSXxN70PuhZ53tcb3slQQgpdt912ayiIlOv4oLb+L9Ptk17KLAHG7p+r1D4LAZI1KstYNVLr5toxVchj9PUVO0D/4BgLrC3zt1b+o6IZIo6kydaSgMkgu4rAblpNX/eIamF2ZvwthLqqjCciHZVaf2NsUlYEnWNLrU1GgbHC9dt5SYfjDQu8uhR7pvihLnLUM/f8TJ0Ro/r/LKiTLNkq3gdrHbPP5I1MDUl6oh8XZH6VVJcmjgXLLL4lSSEt6Ynt6Qkc0";

	public static final String PLAYSTORE_KEY_PWD = "r7Y5ZgajTnQexfGLhn6Xnkj2J6raCcF6EZXdrssZJCtDAg7WWNDm56PKSqnJGUzQjB6TBSbMSXLctuPQA9NwZtsYzJ5243rR4nCNeeGay3ay7eGSWC3wVNLqMcMP4fpjVhwaNQKgpe9jXxWhYVYaAEyu6ZazFNgewE6KSFSPVGYFNPvWneY7aPHH5U8Eq63gGburHrCVw34kvhYft9buTY7xeLJcSyb9DQbswJhxqbrqEBeLuvn2Gs4NddkPrx52EbHBCy28ewAdBCxxYhJBBp4usQed6LzYEyyCG5YfkG7CwCUZz7dBTpeXAMFULTUaUx7CpZSjwE4eXCEpW9FTZgkqF7Cw6LHj6PGyBbjXQ7kLp6eagndDW2W3A4YFEbbEkVPqHC7x";

	/**
	 * Computed once at class initialization by passing PLAYSTORE_KEY_ENCODED and PLAYSTORE_KEY_PWD
	 * to StringXOR.xor. Editing either input string changes this value.
	 */
	public static final String PLAYSTORE_KEY_DECODED = StringXOR.xor(PLAYSTORE_KEY_ENCODED, PLAYSTORE_KEY_PWD);

	public static final String CITYCREST_IMAGE_DIRECTORY = "citycrestimages";
}
