/*
 * Wraps one SharedPreferences instance as the app's typed settings store, pairing getters and
 * setters over persisted keys, each getter with its own default for a missing value. Every write
 * except setAnalyticsEnabled calls commit, and most setters return its boolean success. OAuth
 * credentials are saved as four separate strings and rebuilt into a consumer on each read. Parking
 * zone and stripe timestamp entries are kept as cityId^value pairs joined by '|' in one string per
 * kind, and each update rewrites the whole string. Generic key-based accessors cover boolean
 * flags, longs and timestamp ages, which are measured in seconds.
 */
package at.galvevio.android.libhandyparken.configuration;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import at.galvevio.android.libhandyparken.R;

import java.util.HashSet;
import java.util.Set;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

/**
 * Holds no state besides prefs, so two instances built on the same SharedPreferences see each
 * other's writes.
 */
public class Config {
    /**
     * These name the separators of the timestamp strings, but the zone and stripe methods split on
     * the escaped literals "\\|" and "\\^" instead, because both characters are regex
     * metacharacters for String.split; changing these values alone does not change the stored
     * format.
     */
    public static final String ALL_TIMESTAMP_SEPERATOR = "|";
    public static final String CITY_TIMESTAMPURL_SEPERATOR = "^";

    /**
     * Each key constant's string value is the name the data is stored under; renaming a constant
     * is harmless, but changing its value strands the stored data, and the getter then falls back
     * to its default.
     */
    private static final String SETTINGS_SHOW_PARKINGZONES = "show_parkingzones";
    private static final String SETTINGS_SHOW_PARKINGSTRIPES = "show_parkingstripes";
    private static final String SETTINGS_GOOGLE_MAPTYPE = "google_maptype";
    private static final String SETTINGS_PARKBOB_MESSAGEBOX = "parkbob_messagebox";
    private static final String SETTINGS_PARKBOB_NOTIFICATION_ANRAINER = "parkbob_notification_anrainer";
    private static final String SETTINGS_PARKBOB_NOTIFICATION_KURZPARKZONE = "parkbob_notification_kurzparkzone";
    private static final String SETTINGS_PARKBOB_NOTIFICATION_KURZPARKSTREIFEN = "parkbob_notification_kurzparkstreifen";
    private static final String SETTINGS_PARKBOB_PARKINGSPOTS = "parkbob_parkingspots";
    private static final String SETTINGS_ACTIVATE_GOOGLE_ANALYTICS = "activate_analytics";

    private static final String SETTINGS_AUTOLOCATION_ENABLED = "autolocation_enabled";
    private static final String SETTINGS_PARKBOB_GUIDED_TOUR_DONE = "parkbob_guided_tour_done";

    private static final String PARKBOB_DEVICE_IS_SUPPORTED = "parkbob_device_is_supported";
    /**
     * Holds an epoch time in milliseconds written by setTimestampOfLastParkbobDeviceCheckInMS; its
     * getter reads 0 when nothing has been recorded.
     */
    private static final String PARKBOB_TIMESTAMP_OF_LAST_DEVICE_SUPPORTED_CHECK_IN_MS = "parkbob_date_of_last_device_supported_check";
    /**
     * Read with default true, so the first start keeps being reported until
     * setIsThisTheVeryFirstAppStart(false) is stored.
     */
    private static final String IS_THIS_IS_THE_VERY_FIRST_APP_START = "is_this_the_very_first_app_start";

    private static final String GUIDED_TOUR_NEW_TERMS_AND_CONDITIONS_PAGE_SHOWN = "guided_tour_new_terms_and_conditions_page_shown";
    private static final String GUIDED_TOUR_AUTOLOCATION_PAGE_SHOWN = "guided_tour_autolocation_page_shown";
    private static final String GUIDED_TOUR_PREMIUM_DETAIL_PAGE_SHOWN = "guided_tour_premium_detail_page_shown";
    private static final String GUIDED_TOUR_PRIVACY_PAGE_SHOWN = "guided_tour_privacy_page_shown";
    private static final String GUIDED_TOUR_MOBILE_BILL_PAGE_SHOWN = "guided_tour_mobile_bill_page_shown";

    private static final String ALARM_PERMISSION_DIALOGUE_SHOWN = "alarm_permission_dialogue_shown";

    private static final String TOPUP_SHOULD_SHOW_ALERT = "topup_should_show_alert";

    private static final String SETTINGS_NOTIFICATION_VIBRATION_ENABLED = "notification_vibration_enabled";
    private static final String SETTINGS_NOTIFICATION_SOUND_ENABLED = "notification_sound_enabled";
	public static final String TAG = Config.class.getSimpleName();
	
	public static final String VERSION_CODE = "version_code_name";
	public static final String LAST_USED_PAYMENT_METHOD = "last_used_payment_method";

    /**
     * The four authentication keys work as one unit: getOAuthConsumer needs all four present, and
     * storeOAuthConsumer and clearConsumer write all four in a single commit.
     */
    public static final String AUTHENTICATION_TOKEN = "authentication_token";
    public static final String AUTHENTICATION_SECRET = "authentication_secret";

	public static final String AUTHENTICATION_CONSUMER_KEY = "authentication_consumer_key";
	public static final String AUTHENTICATION_CONSUMER_SECRET = "authentication_consumer_secret";

	public static final String MSISDN = "msisdn";
	public static final String MODE_ISBUSINESS = "mode_isbusiness";
	
	public static final String USERINFO_SERIALIZED = "userinfo_serialized_json";
	public static final String TS_LAST_USERINFO = "ts_last_userinfo";
	
	public static final String CITY_CONFIG_LAST_MODIFIED = "cc_last_modified";
	public static final String PARKING_ZONES_LAST_MODIFIED = "pz_last_modified";
	public static final String PARKING_STRIPES_LAST_MODIFIED = "ps_last_modified";
	
	public static final String DISCLAIMER_DISMISSED = "disclaimer_dismissed";

	private static final String CUSTOM_RINGTONE_SELECTION = "custom_ringtone_selection";

	public static final String AGB_ACCEPTED = "agb_accpeted";
	
	// FAVOURITE_CITIES are stored as Comma-seperated-list
	// (using static method android.text.TextUtils.join to cast List to String)
	// (using static method string.split(",") to expand String to List<String>)
	public static final String FAVOURITE_CITIES = "favourite_cities";
	
	public static final String LASTSELECTED_LICENSEPLATE_NUMBER = "lastselected_license_plate_number";
	public static final String LASTSELECTED_PAYMENT_METHOD = "lastselected_payment_method";
	
	/**
	 * The three last-selected ids are written together by setMostRecentlySelectedCityAndZoneId and
	 * each reads back as -1 when nothing is stored.
	 */
	public static final String LASTSELECTED_ZONE_ID = "lastselected_zone_id";
	public static final String LASTSELECTED_CITY_ID = "lastselected_city_id";
	public static final String LASTSELECTED_BOOKINGOPTION_ID = "lastselected_bookingoption_id";
	
	public static final String BOOKING_PROCESS_IN_PROGRESS = "booking_process_in_progress";
	
	public static final String TEST_MSISDN = "testmsisdn";
	
	// Timestamps of the last insert of dynamic geoObjects as well as its ttl-timestamps 
    // are stored as key-timestampValue pairs in as one Stringarray of valuePairs
	public static final String PARKINGZONE_TIMESTAMPS = "parkingzone_timestamps";
	/**
	 * Uses the same encoding as PARKINGZONE_TIMESTAMPS, for example "12^A|34^B". The key is absent
	 * until the first set call and again after resetAllStoredTimestampsOfParkingZonesAndStripes.
	 */
	public static final String PARKINGSTRIPE_TIMESTAMPS = "parkingstripe_timestamps";
	
	/**
	 * These are stored as string sets rather than comma lists, and their getters return an empty
	 * HashSet when unset.
	 */
	private static final String EP_MIGRATION_PRIVATE_CITIES_SHOWN = "ep_migration_private_cities_shown";
	private static final String EP_MIGRATION_BUSINESS_CITIES_SHOWN = "ep_migration_business_cities_shown";
    /**
     * Read with default true, so the disclaimer counts as enabled until
     * setTopUpViennaDisclaimerDialogDisabled stores false.
     */
    public static final String TOPUPVALUE_SHOW_DISCLAIMER = "topupvalue_show_disclaimer";
	
	/**
	 * This is the only state. Every getter and setter goes through this instance, which is used as
	 * given and never null-checked, so a null argument fails on the first access.
	 */
	private SharedPreferences prefs;

	/**
	 * Only setLocationPermissionDismissed writes this key, and it always writes true.
	 */
	private static final String MISSING_LOCATION_PERMISSION_DIALOG_DISMISSED = "parkbob_missing_loc_permission";

	public Config(SharedPreferences prefs) {
		this.prefs = prefs;
	}
	
	/*
	 * Getter and Setter for the OAuth consumer
	 */
	
	public OAuthConsumer getOAuthConsumer() {
		// Rebuilds a signpost consumer from the four stored strings. If any of them is missing, as
		// after clearConsumer, it returns null rather than a partly configured consumer, so
		// callers must treat null as no stored credentials.
		String consumer_key = this.prefs.getString(AUTHENTICATION_CONSUMER_KEY, null);
		String consumer_secret = this.prefs.getString(AUTHENTICATION_CONSUMER_SECRET, null);

		String oauth_token = this.prefs.getString(AUTHENTICATION_TOKEN, null);
		String oauth_token_secret = this.prefs.getString(AUTHENTICATION_SECRET, null);

		if ((consumer_key == null) || (consumer_secret == null) || (oauth_token == null) || (oauth_token_secret == null)) {
			return null;
		}

		// A new consumer is built on every call, so changes made to the returned object are not
		// persisted until they are passed to storeOAuthConsumer.
		OAuthConsumer consumer = new CommonsHttpOAuthConsumer(consumer_key,
				consumer_secret);
		consumer.setTokenWithSecret(oauth_token, oauth_token_secret);
		return consumer;
	}

	/**
	 * Rejects null with a RuntimeException. The four values go into one editor, so a single commit
	 * writes them and reports success. A null field, such as a missing token, removes that key,
	 * and getOAuthConsumer then returns null.
	 */
	public boolean storeOAuthConsumer(OAuthConsumer next) {
		if (next == null)
			throw new RuntimeException("Trying to store an empty consumer");

		String consumer_key = next.getConsumerKey();
		String consumer_secret = next.getConsumerSecret();
		String oauth_token = next.getToken();
		String oauth_token_secret = next.getTokenSecret();

		return prefs.edit()
				.putString(AUTHENTICATION_CONSUMER_KEY, consumer_key)
				.putString(AUTHENTICATION_CONSUMER_SECRET, consumer_secret)
				.putString(AUTHENTICATION_TOKEN, oauth_token)
				.putString(AUTHENTICATION_SECRET, oauth_token_secret).commit();
	}

	/**
	 * Removes the stored OAuth consumer credentials.
	 */
	public boolean clearConsumer() {
		// Putting null for a string key removes it, so after this commit getOAuthConsumer returns
		// null until storeOAuthConsumer runs again.
		return prefs.edit()
				.putString(AUTHENTICATION_CONSUMER_KEY, null)
				.putString(AUTHENTICATION_CONSUMER_SECRET, null)
				.putString(AUTHENTICATION_TOKEN, null)
				.putString(AUTHENTICATION_SECRET, null).commit();

	}
	
	public String getMostRecentlySelectedLicensePlateNumber() {
		// Returns null when never set, whereas the payment method getter below returns "".
		return this.prefs.getString(LASTSELECTED_LICENSEPLATE_NUMBER, null);
	}


	public String getMostRecentlySelectedPaymentMethod() {
		return this.prefs.getString(LASTSELECTED_PAYMENT_METHOD, "");
	}

	public boolean setMostRecentlySelectedPaymentMethod(String licensePlate) {
		// Stores whatever string is passed under LASTSELECTED_PAYMENT_METHOD; a null value removes
		// the key, and getMostRecentlySelectedPaymentMethod then yields "".
		return this.prefs.edit().putString(LASTSELECTED_PAYMENT_METHOD, licensePlate).commit();
	}

	public boolean setMostRecentlySelectedLicensePlateNumber(String licensePlate) {
		return this.prefs.edit().putString(LASTSELECTED_LICENSEPLATE_NUMBER, licensePlate).commit();	
	}

	public Set<String> getEpMigrationPrivateCitiesShown() {
	    // Returns the stored set, or a new empty HashSet when unset. SharedPreferences requires
	    // the returned instance to stay unmodified, so callers should copy it, edit the copy, and
	    // pass that to setEpMigrationPrivateCitiesShown.
	    return this.prefs.getStringSet( EP_MIGRATION_PRIVATE_CITIES_SHOWN, new HashSet<>());
	}
	
	public boolean setEpMigrationPrivateCitiesShown(Set<String> showCitiesInfo) {
	    // Replaces the whole stored set in one commit; there is no way to add or remove a single
	    // city here.
	    return this.prefs.edit().putStringSet(EP_MIGRATION_PRIVATE_CITIES_SHOWN, showCitiesInfo).commit();
	}

    public Set<String> getEpMigrationBusinessCitiesShown() {
        // Same contract as the private-cities getter: copy before changing, and expect an empty
        // set when unset.
        return this.prefs.getStringSet( EP_MIGRATION_BUSINESS_CITIES_SHOWN, new HashSet<>());
    }

    public boolean setEpMigrationBusinessCitiesShown(Set<String> showCitiesInfo) {
        return this.prefs.edit().putStringSet(EP_MIGRATION_BUSINESS_CITIES_SHOWN, showCitiesInfo).commit();
    }

	public long getMostRecentlySelectedCityId() {
		// -1 marks no stored selection; the city, zone and booking option ids are each read
		// independently.
		return this.prefs.getLong(LASTSELECTED_CITY_ID, -1);
	}

	public long getMostRecentlySelectedZoneId() {
		return this.prefs.getLong(LASTSELECTED_ZONE_ID, -1);
	}

    public long getMostRecentlySelectedBookingOptionId() {
        return this.prefs.getLong(LASTSELECTED_BOOKINGOPTION_ID, -1);
    }

	public boolean setMostRecentlySelectedCityAndZoneId(long selectedCityId, long selectedZoneId, long selectedBookingOptionId) {
		// Puts all three ids into one editor, so a single commit saves them together and the
		// boolean covers all three.
		return this.prefs.edit().putLong(LASTSELECTED_CITY_ID, selectedCityId).putLong(LASTSELECTED_ZONE_ID, selectedZoneId).putLong(LASTSELECTED_BOOKINGOPTION_ID, selectedBookingOptionId).commit();	
	}
	
    public Set<Long> getFavoriteCityIds() {
        // Parses the comma list written by setFavoriteCityIds, so "3,17" becomes {3, 17}. An unset
        // or empty value gives an empty set, and the equals check keeps "" from reaching
        // parseLong.
        String favoriteCityIdsAsString = this.prefs.getString(FAVOURITE_CITIES, "");
        Set<Long> favoriteCityIds = new HashSet<Long>();
        if (!favoriteCityIdsAsString.equals("")) {
            String[] partial = favoriteCityIdsAsString.split(",");
            for (String idAsString : partial) {
                // Long.parseLong throws NumberFormatException on any non-numeric part, such as a
                // space after a comma, so the stored text must keep exactly the format
                // setFavoriteCityIds writes.
                Long cityId = Long.parseLong(idAsString);
                favoriteCityIds.add(cityId);
            }
        }
        return favoriteCityIds;
    }

    /**
      *  This method is to endure the ttl check of dynamic geoObjects
      *  ttlTimestamps are currently saved in one prefsString for all timestampValueStrings with their 
      *  related cityIds, seperated by  "\\|" (ALL_TIMESTAMP_SEPERATOR). single timestampValueStrings and their related objectIds 
      *  are split by "\\^" (CITY_TIMESTAMPURL_SEPERATOR).
      *  @param timeStampValuePairWithCityId is the String contains of objectId^ttlTimestamp
      *  @param geoParkingZoneCityId
      */
	public void setGeoParkingZoneLastUrlWithTimestamp(String timeStampValuePairWithCityId, long geoParkingZoneCityId) {
		// With no stored string yet, the given pair becomes the whole value with no separator. The
		// pair is stored exactly as given, and its own id prefix is never compared with
		// geoParkingZoneCityId.
		if (prefs.getString(PARKINGZONE_TIMESTAMPS, null) == null) {
            this.prefs.edit().putString(PARKINGZONE_TIMESTAMPS, timeStampValuePairWithCityId).commit();
			Log.v(TAG, "First parkingZoneURLTimestamp inserted");
			Log.v(TAG, "Stored into sharedPrefs -> geoParkingZoneLastTimestampString = " + timeStampValuePairWithCityId);
		}else {
		    Log.v(TAG, "Already parkingZoneURLTimestamps available - search for existing cityId");
		    // Stays true until a stored pair with the same cityId is found, and decides whether
		    // the new pair must be appended after the loop.
		    Boolean appendTimeStampValuePairWithCityIdLater = true;	        // if cityId is contained so special procedure
		    StringBuffer geoParkingZoneLastTimestampString = new StringBuffer();        // to be appended to string method
		    // The whole string is rebuilt. Each pair is split on '^', and its first part is
		    // compared with the decimal form of the cityId, so "12^A" matches cityId 12 only.
		    String storedValuePairs[] = prefs.getString(PARKINGZONE_TIMESTAMPS, null).trim().split("\\|");
		    int counter = 0;
		    for (String valuePair: storedValuePairs) {

		        String splitParts[] = valuePair.trim().split("\\^");
		        if (splitParts[0].equals(String.valueOf(geoParkingZoneCityId))) {
		            Log.v(TAG, "Existing parkingZoneURLTimestamp valuePair updated");
		            // Example: stored "12^A|34^B", call ("34^C", 34). "12^A" is copied first; then
		            // at counter 1 a separator and "34^C" take the place of "34^B", giving
		            // "12^A|34^C".
		            if (counter > 0) {
		                geoParkingZoneLastTimestampString.append("|");
		            }
		            // Append the new valuePair
		            geoParkingZoneLastTimestampString.append(timeStampValuePairWithCityId);
		            // Each stored pair whose id matches is replaced by the new pair, and no extra
		            // pair is appended at the end.
		            appendTimeStampValuePairWithCityIdLater = false;
		        } else {
		            // no matching, just re-append the existing value pairs
		            if (geoParkingZoneLastTimestampString.length() > 1) {
		                geoParkingZoneLastTimestampString.append("|");
		            }
                    geoParkingZoneLastTimestampString.append(valuePair);
		        }
		        counter++;
		    }
		    // Example: stored "12^A|34^B", call ("56^D", 56). No pair matches, so both are copied
		    // and "|56^D" is added, giving "12^A|34^B|56^D".
		    if (appendTimeStampValuePairWithCityIdLater) {
                geoParkingZoneLastTimestampString.append("|" + timeStampValuePairWithCityId);
                Log.v(TAG, "Added new parkingZoneURLTimestamp valuePair to sharedPrefs");
		    }
            Log.v(TAG, "Stored into sharedPrefs -> geoParkingZoneLastTimestampString = " + geoParkingZoneLastTimestampString.toString());
            // The rebuilt string overwrites the old value in one commit; this method returns
            // nothing, so a failed write is not reported.
            this.prefs.edit().putString(PARKINGZONE_TIMESTAMPS, geoParkingZoneLastTimestampString.toString()).commit();
		}
	}

	/**
	 * Searches stored PAKINGZONE_TIMESTAMP prefsString for a valuePairTimestampString that matches
	 *  the send geoParkingZoneCityId. If no matching cityId is found it simply returns null
	 *  otherwise it splits the valuePair by "\\|" (ALL_TIMESTAMP_SEPERATOR) and then by "\\^" (CITY_TIMESTAMPURL_SEPERATOR) 
	 *  and returns valuePairString[1] -> the TTL-timestamp.
	 * @param geoParkingZoneCityId
	 * @return valuePairTimestamp
	 */
    public String getGeoParkingZoneLastUrlWithTimestampByCityId(long geoParkingZoneCityId) {
        // Splits the stored string on '|' and then on '^', and returns the part after the caret of
        // the first pair whose id matches. For example, "12^A|34^B" with cityId 34 gives "B". Null
        // means either no string is stored or no pair matches.
        if (prefs.getString(PARKINGZONE_TIMESTAMPS, null) != null) {
            Log.v(TAG, "Already parkingZoneURLTimestamps available - search for existing cityId");
            String timeStampValuePairWithCityId[] = prefs.getString(PARKINGZONE_TIMESTAMPS, null).split("\\|");
            for (String valuePair: timeStampValuePairWithCityId) {
                // A matching pair must contain a '^' followed by a value, since index 1 is read
                // directly. Only that second part is returned, so "34^B^C" yields "B".
                if (valuePair.trim().split("\\^")[0].equals(String.valueOf(geoParkingZoneCityId))) {
                    Log.v(TAG, "timeStampValuePairWithCityId of parkingZone found in sharedPrefs - return value = " + valuePair.trim().split("\\^")[1]);
                    return valuePair.trim().split("\\^")[1];
                }
            }
            Log.v(TAG, "timeStampValuePairWithCityId of parkingZone not found in sharedPrefs");
            return null;
        } else {
            Log.v(TAG, "Currently no PARKINGZONE_TIMESTAMPS available in sharedPrefs - return null");
            return null;
        }
    }

    /**
     * This stores the timeStamps
     * @param timeStampValuePairWithCityId
     * @param geoParkingStripeCityId
     */
    public void setGeoParkingStripeLastUrlWithTimestamp(String timeStampValuePairWithCityId, long geoParkingStripeCityId) {
        // Runs the same rebuild algorithm as setGeoParkingZoneLastUrlWithTimestamp, but on
        // PARKINGSTRIPE_TIMESTAMPS. The two strings are independent, so a cityId can have a zone
        // pair without a stripe pair.
        if (prefs.getString(PARKINGSTRIPE_TIMESTAMPS, null) == null) {
            this.prefs.edit().putString(PARKINGSTRIPE_TIMESTAMPS, timeStampValuePairWithCityId).commit();
            Log.v(TAG, "First parkingStripeURLTimestamp inserted");
            Log.v(TAG, "Stored into sharedPrefs -> geoParkingStripeLastTimestampString = " + timeStampValuePairWithCityId);
        } else {
            Log.v(TAG, "Already parkingStripeURLTimestamps available - search for existing cityId");
            Boolean appendTimeStampValuePairWithCityIdLater = true;     // if cityId is contained so special procedure
            StringBuffer geoParkingStripeLastTimestampString = new StringBuffer();        // to be appended to string method
            // Example: stored "7^X", call ("7^Y", 7). The only pair matches at counter 0, so no
            // separator is written and the result is "7^Y".
            String storedValuePairs[] = prefs.getString(PARKINGSTRIPE_TIMESTAMPS, null).trim().split("\\|");
            int counter = 0;
            for (String valuePair: storedValuePairs) {
                String splitParts[] = valuePair.trim().split("\\^");
                if (splitParts[0].equals(String.valueOf(geoParkingStripeCityId))) {
                    Log.v(TAG, "Existing parkingStripeURLTimestamp valuePair updated");
                    if (counter > 0) {
                        geoParkingStripeLastTimestampString.append("|");
                    }
                    // Append the new valuePair
                    geoParkingStripeLastTimestampString.append(timeStampValuePairWithCityId);
                    appendTimeStampValuePairWithCityIdLater = false;
                } else {
                    // no matching, just re-append the existing value pairs
                    if (geoParkingStripeLastTimestampString.length() > 1) {
                        geoParkingStripeLastTimestampString.append("|");
                    }
                    geoParkingStripeLastTimestampString.append(valuePair);
                }
                counter++;
            }
            // Reached only when no stored pair carried this cityId; the new pair then goes at the
            // end after a '|'.
            if (appendTimeStampValuePairWithCityIdLater) {
                geoParkingStripeLastTimestampString.append("|" + timeStampValuePairWithCityId);
                Log.v(TAG, "Added new parkingStripeURLTimestamp valuePair of parkingStripe  to sharedPrefs");
            }
            Log.v(TAG, "Stored into sharedPrefs -> geoParkingStripeLastTimestampString = " + geoParkingStripeLastTimestampString.toString());
            this.prefs.edit().putString(PARKINGSTRIPE_TIMESTAMPS, geoParkingStripeLastTimestampString.toString()).commit();
        }
    }

    public String getGeoParkingStripeLastUrlWithTimestampByCityId(long geoParkingStripeCityId) {
        // Looks up a stripe pair exactly as the zone getter does and returns the part after the
        // first '^', or null.
        if (prefs.getString(PARKINGSTRIPE_TIMESTAMPS, null) != null) {
            Log.v(TAG, "Already parkingStripeURLTimestamps available - search for existing cityId");
            String timeStampValuePairWithCityId[] = prefs.getString(PARKINGSTRIPE_TIMESTAMPS, null).split("\\|");
            for (String valuePair: timeStampValuePairWithCityId) {
                if (valuePair.trim().split("\\^")[0].equals(String.valueOf(geoParkingStripeCityId))) {
                    Log.v(TAG, "timeStampValuePairWithCityId of parkingStripe found in sharedPrefs");
                    return valuePair.trim().split("\\^")[1];
                }
            }
            Log.v(TAG, "timeStampValuePairWithCityId of parkingStripe not found in sharedPrefs");
            return null;
        } else {
            Log.v(TAG, "Currently no PARKINGSTRIPE_TIMESTAMPS available in sharedPrefs - return null");
            return null;
        }
    }

    /**
     * This method is used to reset all stored ttl-timstamps of saved cityIds for parkingZones and parkingStripes
     */
    public void resetAllStoredTimestampsOfParkingZonesAndStripes() {
        // Removes both keys, since putting null removes a string key, using two separate commits.
        // The next set call for either kind then takes the first-insert branch.
        this.prefs.edit().putString(PARKINGZONE_TIMESTAMPS, null).commit();
        this.prefs.edit().putString(PARKINGSTRIPE_TIMESTAMPS, null).commit();
    }
	
	public boolean setFavoriteCityIds(Set<Long> selectedFavouriteCityIds) {
		// TextUtils.join calls toString on each Long, so {3, 17} becomes "3,17" in the set's
		// iteration order. An empty set stores "", which getFavoriteCityIds reads as no
		// favourites.
		String ids = TextUtils.join(",", selectedFavouriteCityIds);
		return this.prefs.edit().putString(FAVOURITE_CITIES, ids).commit();
	}

	public boolean isAGBAccepted() {
		// Reads false until setAGBAccepted(true) has been committed.
		return this.prefs.getBoolean(AGB_ACCEPTED, false);
	}

	public boolean setAGBAccepted(boolean accepted) {
		return this.prefs.edit().putBoolean(AGB_ACCEPTED, accepted).commit();
	}

	public String getMSISDN() {
		// Returns "" rather than null when no number is stored.
		return this.prefs.getString(MSISDN, "");
	}

	public boolean setMSISDN(String msisdn) {
		return this.prefs.edit().putString(MSISDN, msisdn).commit();
	}

	public long getLastUserinfoTimestamp() {
		// 0 means no user info timestamp has been stored.
		return this.prefs.getLong(TS_LAST_USERINFO, 0L);
	}

	public boolean setLastUserinfoTimestamp(long ts) {
		return this.prefs.edit().putLong(TS_LAST_USERINFO, ts).commit();
	}

	public boolean isBusiness() {
		return this.prefs.getBoolean(MODE_ISBUSINESS, false);
	}

	public boolean setIsBusiness(boolean isBusiness) {
		return this.prefs.edit().putBoolean(MODE_ISBUSINESS, isBusiness).commit();
	}

	public boolean isDisclaimerDismissed() {
		return this.prefs.getBoolean(DISCLAIMER_DISMISSED, false);
	}

	public boolean setDisclaimerDismissed(boolean isDisclaimerDismissed) {
		return this.prefs.edit().putBoolean(DISCLAIMER_DISMISSED, isDisclaimerDismissed).commit();
	}

	public String getCityConfigLastModifiedTimestamp() {
		// getString throws ClassCastException if this key holds a non-string value. The catch
		// removes that entry, so later reads return null instead of failing again.
		try {
			return this.prefs.getString(CITY_CONFIG_LAST_MODIFIED, null);
		} catch (Exception e) {
			this.prefs.edit().remove(CITY_CONFIG_LAST_MODIFIED).commit();
			return null;
		}
	}

	public boolean setCityConfigLastModifiedTimestamp(String lastModifiedString) {
		SharedPreferences.Editor ed = this.prefs.edit();
		// At commit, an editor applies removals before puts whatever the call order, so this
		// remove does not cancel the new value.
		ed.remove(CITY_CONFIG_LAST_MODIFIED);
		return ed.putString(CITY_CONFIG_LAST_MODIFIED, lastModifiedString).commit();
	}

	public String getLastModifiedTimestamp(String key) {
		// Generic accessor for any string key, returning null when absent; the key is used as
		// given, without checking it.
		return this.prefs.getString(key, null);
	}

	public boolean setLastModifiedTimestamp(String key, String lastModifiedString) {
		return this.prefs.edit().putString(key, lastModifiedString).commit();
	}

	public String getVersionCode() {
		return this.prefs.getString(VERSION_CODE, "");
	}

	public boolean setVersionCode(String versionCode) {
		return this.prefs.edit().putString(VERSION_CODE, versionCode).commit();
	}

    public boolean isTopUpViennaDisclaimerEnabled() {
        // Defaults to true. setTopUpViennaDisclaimerDialogDisabled only writes false, so turning
        // it back on needs setBooleanFlag(TOPUPVALUE_SHOW_DISCLAIMER, true).
        return this.prefs.getBoolean(TOPUPVALUE_SHOW_DISCLAIMER, true);
    }

    public boolean setTopUpViennaDisclaimerDialogDisabled() {
        return this.prefs.edit().putBoolean(TOPUPVALUE_SHOW_DISCLAIMER, false).commit();
    }

    public int getLastUsedPaymentMethodIndex() {
    	// Reads 0 when no index has been stored, so the first entry is the default.
    	return this.prefs.getInt(LAST_USED_PAYMENT_METHOD, 0);
    }

    public void setLastUsedPaymentMethodIndex(int index) {
        // Unlike most setters here, this one discards the commit result.
        this.prefs.edit().putInt(LAST_USED_PAYMENT_METHOD, index).commit();
    }

	public boolean isBooleanFlagDefined(String confKey) {
		// True for a stored value of any type under the key, not only for booleans.
		return this.prefs.contains(confKey);
	}

	
	public boolean getBooleanFlag(String confKey) {
		// An unset key reads as false; a key holding a non-boolean value makes getBoolean throw
		// ClassCastException.
		return this.prefs.getBoolean(confKey, false);
	}
	
	public boolean getBooleanFlag(String confKey, boolean defaultValue) {
		return this.prefs.getBoolean(confKey, defaultValue);
	}

	public boolean setBooleanFlag(String confKey, boolean value) {
		return this.prefs.edit().putBoolean(confKey, value).commit();
	}

    public boolean setLong(String key, long value) {
        // Shares storage with setTimestampFlag, which writes the same long type under a
        // caller-chosen key.
        return this.prefs.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

	public long getTimestampFlagAgeInSeconds(String confKey, long currentTimeMillis) {
		// The stored value is read as epoch milliseconds, and an unset key reads as 0.
		long ts = this.prefs.getLong(confKey, 0L);
		long diff = currentTimeMillis - ts;
		// Integer division truncates. A stored 10000 with now at 25500 gives 15500 ms, which
		// becomes 15 seconds.
		diff /= 1000L;
		return diff;
	}
	
	public boolean isTimestampFlagOlder(String confKey, long currentTimeMillis, long timestamp) {
		// The third argument is a threshold in seconds, compared strictly, so an age equal to it
		// is not older. A flag that was never set, or was cleared to 0, has an age of
		// currentTimeMillis/1000, so it counts as older than any smaller threshold.
		return getTimestampFlagAgeInSeconds(confKey, currentTimeMillis) > timestamp; 
	}

	public void setTimestampFlag(String key, long timestamp) {
		this.prefs.edit().putLong(key, timestamp).commit();
	}

	public void clearTimestampFlag(String key) {
		// Stores 0 rather than removing the key, so contains-based checks still find it, and its
		// age becomes the full current time in seconds.
		this.prefs.edit().putLong(key, 0L).commit();
	}
	
	/**
	 * Premium flags are stored per key under these prefixes, so key "k" is kept as "sku_enabled_k"
	 * and "sku_vip_k", and the enabled and VIP flags for one key never collide.
	 */
	private static final String KEY_PREMIUM_SKUS_ENABLE_PREFIX = "sku_enabled_"; 
	private static final String KEY_PREMIUM_SKUS_VIP_PREFIX = "sku_vip_"; 

	public boolean isPremiumSubscriptionEnabled(String key) {
		return this.prefs.getBoolean(KEY_PREMIUM_SKUS_ENABLE_PREFIX + key, false);
	}

	public boolean setIsPremiumMethodEnabled(String key, boolean isEnabled) {
		return this.prefs.edit().putBoolean(KEY_PREMIUM_SKUS_ENABLE_PREFIX + key, isEnabled).commit();
	}

	public boolean isPremiumVIPEnabled(String key) {
		return this.prefs.getBoolean(KEY_PREMIUM_SKUS_VIP_PREFIX + key, false);
	}

	public boolean setIsPremiumVIPEnabled(String key, boolean isVIP) {
		return this.prefs.edit().putBoolean(KEY_PREMIUM_SKUS_VIP_PREFIX + key, isVIP).commit();
	}
	
	
	/**
	 * @param key The cityConfiguration-Key for the ServiceFee
	 * @return true if stored
	 */
	public boolean setServiceFeeSku(String key) {
		// This literal key is shared with getSkuServiceFee, and the two must stay identical.
		return this.prefs.edit().putString("sku_servicefee", key).commit();
	}
	
	/**
	 * 
	 * @return The cityConfiguration-Key for the ServiceFee
	 */
	public String getSkuServiceFee() {
		return this.prefs.getString("sku_servicefee", null);
	}

	public Uri getNotificationRingtone() {
		// Stored as the Uri's string form. A missing value returns null instead of being parsed.
		final String ringTone = this.prefs.getString(CUSTOM_RINGTONE_SELECTION, null);
		if (ringTone == null) {
			return null;
		} else {
			return Uri.parse(ringTone);
		}
	}

	public boolean setNotificationRingtone(Uri ringtoneURI) {
		// A null Uri stores null, which removes the key, so getNotificationRingtone then returns
		// null.
		String ringTone = (ringtoneURI == null) ? null : ringtoneURI.toString(); 
		return this.prefs.edit().putString(CUSTOM_RINGTONE_SELECTION, ringTone).commit();
	}

	public boolean isNotificationSoundEnabled() {
		// Sound and vibration both default to true when never set.
		return getBooleanFlag(SETTINGS_NOTIFICATION_SOUND_ENABLED, true);
	}

	
	public boolean isNotificationVibrationEnabled() {
		return getBooleanFlag(SETTINGS_NOTIFICATION_VIBRATION_ENABLED, true);
	}

	public boolean isParkbobEnabled() {
		// Any one of the four settings turns this on. Because isParkbobParkingspots defaults to
		// true, the result is true when nothing is stored. The || stops at the first true operand,
		// so later getters and their log lines may not run.
		boolean isEnabled = isParkbobNotificationAnrainer() || isParkbobNotificationKurzparkstreifen() || isParkbobNotificationKurzparkzone() || isParkbobParkingspots();
		Log.v(TAG, "isParkbobEnabled: " + isEnabled);
		return isEnabled;
	}

	public boolean setNotificationSoundEnabled(boolean isEnabled) {
		return setBooleanFlag(SETTINGS_NOTIFICATION_SOUND_ENABLED, isEnabled);
	}
	
	public boolean setNotificationVibrationEnabled(boolean isEnabled) {
		return setBooleanFlag(SETTINGS_NOTIFICATION_VIBRATION_ENABLED, isEnabled);
	}

	private static final String SETTINGS_ADVANCED_LICENSEPLATE_ENABLED = "advanced_licenseplate_enabled";

	public boolean isAdvancedLicensePlateSelectionEnabled() {
		return getBooleanFlag(SETTINGS_ADVANCED_LICENSEPLATE_ENABLED, false);
	}

	public boolean setAdvancedLicensePlateSelection(boolean isEnabled) {
		return setBooleanFlag(SETTINGS_ADVANCED_LICENSEPLATE_ENABLED, isEnabled);
	}

	public boolean setTimestampOfLastParkbobDeviceCheckInMS(long timestampMs) {
		Log.v(TAG, "setTimestampOfLastParkbobDeviceCheckInMS" + timestampMs);
		return setLong(PARKBOB_TIMESTAMP_OF_LAST_DEVICE_SUPPORTED_CHECK_IN_MS, timestampMs);
	}

	public long getTimestampOfLastParkbobDeviceCheckInMS() {
		// Reads 0 when no device check time has been recorded.
		long lastParkbobDeviceCheckInMS = getLong(PARKBOB_TIMESTAMP_OF_LAST_DEVICE_SUPPORTED_CHECK_IN_MS, 0);
		Log.v(TAG, "getTimestampOfLastParkbobDeviceCheckInMS " + lastParkbobDeviceCheckInMS);
		return lastParkbobDeviceCheckInMS;
	}

	public boolean isThisTheVeryFirstAppStart() {
		boolean isThisTheVeryFirstAppStart = getBooleanFlag(IS_THIS_IS_THE_VERY_FIRST_APP_START, true);
		Log.v(TAG, "isThisTheVeryFirstAppStart " + isThisTheVeryFirstAppStart);
		return isThisTheVeryFirstAppStart;
	}

	public boolean setIsThisTheVeryFirstAppStart(boolean isThisTheVeryFirstAppStart) {
		Log.v(TAG, "setIsThisTheVeryFirstAppStart: " + isThisTheVeryFirstAppStart);
		return setBooleanFlag(IS_THIS_IS_THE_VERY_FIRST_APP_START, isThisTheVeryFirstAppStart);
	}

    public boolean isPeldeRoTermsAndConditionsPageShown() {
        // Every guided tour flag below reads false until its setter stores true.
        boolean isTrue = getBooleanFlag(GUIDED_TOUR_NEW_TERMS_AND_CONDITIONS_PAGE_SHOWN, false);
        return isTrue;
    }

    public boolean setPeldeRoTermsAndConditionsPageShown(boolean isTrue) {
        return setBooleanFlag(GUIDED_TOUR_NEW_TERMS_AND_CONDITIONS_PAGE_SHOWN, isTrue);
    }

    public boolean isPeldeRoAutolocationPageShown() {
        boolean isTrue = getBooleanFlag(GUIDED_TOUR_AUTOLOCATION_PAGE_SHOWN, false);
        Log.v(TAG, "isPeldeRoAutolocationPageShown " + isTrue);
        return isTrue;
    }

    public boolean setPeldeRoAutolocationPageShown(boolean isTrue) {
        Log.v(TAG, "setPeldeRoAutolocationPageShown " + isTrue);
        return setBooleanFlag(GUIDED_TOUR_AUTOLOCATION_PAGE_SHOWN, isTrue);
    }

    public boolean isPeldeRoPremiumDetailPageShown() {
        boolean isTrue = getBooleanFlag(GUIDED_TOUR_PREMIUM_DETAIL_PAGE_SHOWN, false);
        Log.v(TAG, "isPeldeRoPremiumDetailPageShown " + isTrue);
        return isTrue;
    }

    public boolean setPeldeRoPremiumDetailPageShown(boolean isTrue) {
        Log.v(TAG, "setPeldeRoPremiumDetailPageShown " + isTrue);
        return setBooleanFlag(GUIDED_TOUR_PREMIUM_DETAIL_PAGE_SHOWN, isTrue);
    }

    public boolean isPeldeRoPrivacyPageShown() {
        boolean isTrue = getBooleanFlag(GUIDED_TOUR_PRIVACY_PAGE_SHOWN, false);
        Log.v(TAG, "isPeldeRoPrivacyPageShown " + isTrue);
        return isTrue;
    }

    public boolean setPeldeRoPrivacyPageShown(boolean isTrue) {
        Log.v(TAG, "setPeldeRoPrivacyPageShown " + isTrue);
        return setBooleanFlag(GUIDED_TOUR_PRIVACY_PAGE_SHOWN, isTrue);
    }

    public boolean isPeldeRoMobileBillPageShown() {
        boolean isTrue = getBooleanFlag(GUIDED_TOUR_MOBILE_BILL_PAGE_SHOWN, false);
        return isTrue;
    }

    public boolean setPeldeRoMobileBillPageShown(boolean isTrue) {
        return setBooleanFlag(GUIDED_TOUR_MOBILE_BILL_PAGE_SHOWN, isTrue);
    }

    public boolean isAlarmPermissionDialogueShown() {
        boolean isSet = getBooleanFlag(ALARM_PERMISSION_DIALOGUE_SHOWN, false);
        return isSet;
    }

    public boolean setAlarmPermissionDialogueShown(boolean isSet) {
        return setBooleanFlag(ALARM_PERMISSION_DIALOGUE_SHOWN, isSet);
    }

    public boolean showParkingZonesOnMap() {
		// Zones and stripes are both shown by default when the setting has never been stored.
		boolean showParkingZonesOnMap = getBooleanFlag(SETTINGS_SHOW_PARKINGZONES, true);
		Log.v(TAG, "showParkingZonesOnMap " + showParkingZonesOnMap);
		return showParkingZonesOnMap;
	}

	public boolean setShowParkingZonesOnMap(boolean showParkingZones) {
		Log.v(TAG, "setShowParkingZonesOnMap: " + showParkingZones);
		return setBooleanFlag(SETTINGS_SHOW_PARKINGZONES, showParkingZones);
	}

    public boolean showParkingStripesOnMap() {
        boolean showParkingStripesOnMap = getBooleanFlag(SETTINGS_SHOW_PARKINGSTRIPES, true);
        Log.v(TAG, "showParkingStripesOnMap " + showParkingStripesOnMap);
        return showParkingStripesOnMap;
    }

    public boolean isAnalyticsEnabled() {
        // Off by default until setAnalyticsEnabled(true) runs.
        boolean isAnalyticsEnabled = getBooleanFlag(SETTINGS_ACTIVATE_GOOGLE_ANALYTICS, false);
        Log.v(TAG, "isAnalyticsEnabled " + isAnalyticsEnabled);
        return isAnalyticsEnabled;
    }

    public void setAnalyticsEnabled(boolean isAnalyticsEnabled) {
         // Uses apply rather than commit: the in-memory value changes at once, the disk write
         // happens in the background, and no success result is available.
         this.prefs.edit().putBoolean(SETTINGS_ACTIVATE_GOOGLE_ANALYTICS, isAnalyticsEnabled).apply();
    }

    public boolean setShowParkingStripesOnMap(boolean showParkingStripes) {
        Log.v(TAG, "setShowParkingStripesOnMap: " + showParkingStripes);
        return setBooleanFlag(SETTINGS_SHOW_PARKINGSTRIPES, showParkingStripes);
    }

    public void setGoogleMapType(int mapType) {
        Log.v(TAG, "setGoogleMapType: " + mapType);
        this.prefs.edit().putInt(SETTINGS_GOOGLE_MAPTYPE, mapType).commit();
    }

    public int getGoogleMapType() {
        // defaults to the normal map type
        int mapType = this.prefs.getInt(SETTINGS_GOOGLE_MAPTYPE, 1);
        Log.v(TAG, "getGoogleMapType " + mapType);
        return mapType;
    }

    public int getParkbobMessageBox() {
        // An unset value reads as the resource id R.string.parkbob_available, so the default
        // handed to callers is a string resource id.
        int val = this.prefs.getInt(SETTINGS_PARKBOB_MESSAGEBOX, R.string.parkbob_available);
        Log.v(TAG, "getParkbobMessageBox " + val);
        return val;
    }

    public void setParkbobMessageBox(int val) {
        Log.v(TAG, "setParkbobMessageBox: " + Integer.toString(val));
        this.prefs.edit().putInt(SETTINGS_PARKBOB_MESSAGEBOX, val).commit();
    }

    public boolean isParkbobParkingspots() {
        Log.v(TAG, "isParkbobParkingspots");
        // Defaults to true, unlike the three notification settings, which default to false; this
        // default is what makes isParkbobEnabled true on a fresh install.
        return getBooleanFlag(SETTINGS_PARKBOB_PARKINGSPOTS, true);
    }

    public boolean setParkbobParkingspots(boolean parkingspots) {
        Log.v(TAG, "setParkbobParkingSpots: " + parkingspots);
        return setBooleanFlag(SETTINGS_PARKBOB_PARKINGSPOTS, parkingspots);
    }

    public boolean isParkbobNotificationKurzparkzone() {
        Log.v(TAG, "isParkbobNotificationKurzparkzone");
        return getBooleanFlag(SETTINGS_PARKBOB_NOTIFICATION_KURZPARKZONE, false);
    }

    public boolean setParkbobNotificationKurzparkzone(boolean kurzparkzone) {
        Log.v(TAG, "setParkbobNotificationKurzparkzone: " + kurzparkzone);
        return setBooleanFlag(SETTINGS_PARKBOB_NOTIFICATION_KURZPARKZONE, kurzparkzone);
    }

    public boolean isParkbobNotificationAnrainer() {
        Log.v(TAG, "isParkbobNotificationAnrainer");
        return getBooleanFlag(SETTINGS_PARKBOB_NOTIFICATION_ANRAINER, false);
    }

    public boolean setParkbobNotificationAnrainer(boolean anrainer) {
        Log.v(TAG, "setParkbobNotificationAnrainer: " + anrainer);
        return setBooleanFlag(SETTINGS_PARKBOB_NOTIFICATION_ANRAINER, anrainer);
    }

    public boolean isParkbobNotificationKurzparkstreifen() {
        Log.v(TAG, "isParkbobNotificationKurzparkstreifen");
        return getBooleanFlag(SETTINGS_PARKBOB_NOTIFICATION_KURZPARKSTREIFEN, false);
    }

    public boolean setParkbobNotificationKurzparkstreifen(boolean kurzparkstreifen) {
        Log.v(TAG, "setParkbobNotificationKurzparkstreifen: " + kurzparkstreifen);
        return setBooleanFlag(SETTINGS_PARKBOB_NOTIFICATION_KURZPARKSTREIFEN, kurzparkstreifen);
    }

    public boolean isAutoLocationEnabled() {
        Log.v(TAG, "isAutoLocationEnabled");
        // Auto-location is off until setAutoLocationEnabled(true) is stored.
        return getBooleanFlag(SETTINGS_AUTOLOCATION_ENABLED, false);
    }

    public boolean setAutoLocationEnabled(boolean isEnabled) {
        Log.v(TAG, "setAutoLocationEnabled: " + isEnabled);
        return setBooleanFlag(SETTINGS_AUTOLOCATION_ENABLED, isEnabled);
    }

    public boolean hasGAMemoryChanged(String category, String action) {
		// One entry per category, keyed "_GAmem_" + category, remembers the last action recorded
		// for it.
		String key = "_GAmem_" + category;
		// Example: a first call ("map", "open") finds null, stores "open" and returns true;
		// repeating it returns false; then ("map", "close") stores "close" and returns true.
		// TextUtils.equals treats two nulls as equal, so a null action with nothing stored returns
		// false.
		if (TextUtils.equals(this.prefs.getString(key, null), action)) {
			return false;
		} else {
			this.prefs.edit().putString(key, action).commit();
			return true;
		}
	}

    public void setLocationPermissionDismissed() {
        // Always writes true, and no method in this class writes false back.
        this.prefs.edit().putBoolean(MISSING_LOCATION_PERMISSION_DIALOG_DISMISSED, true).commit();
    }

    public boolean wasLocationPermissionDialogDismissed(){
        return  this.prefs.getBoolean(MISSING_LOCATION_PERMISSION_DIALOG_DISMISSED, false);
    }

    public boolean shouldShowAlertPopupAgain() {
        // Reads true until setShouldShowAlertPopupAgain(false) is stored.
        return  getBooleanFlag(TOPUP_SHOULD_SHOW_ALERT, true);
    }

    public void setShouldShowAlertPopupAgain(boolean showAgain) {
        this.prefs.edit().putBoolean(TOPUP_SHOULD_SHOW_ALERT, showAgain).commit();
    }
}
