/*
 * Wraps one SharedPreferences instance, given to the constructor, behind typed getters and setters
 * that are each bound to a fixed key. Getters supply a default for each key when nothing is
 * stored. Most setters write through a single editor with commit() and return whether the write
 * reached storage. Parking zone data and parking stripe data are each kept as one delimited
 * string: the store methods rebuild that string and the value methods search it by city id. A
 * group of long-valued helpers turns a stored millisecond value into elapsed seconds for timeout
 * checks.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;

import java.util.HashSet;
import java.util.Set;

public class AppPreferences {
    /**
     * These strings are the keys actually written to storage, so changing one leaves data saved
     * under the old key unreadable by this class.
     */
    private static final String SETTING_AUTOLOCATION_ENABLED = "autolocation_enabled";
    private static final String SETTING_FIRST_APP_START = "is_this_the_very_first_app_start";
    private static final String SETTING_SHOW_PARKINGZONES = "show_parkingzones";
    private static final String SETTING_SHOW_PARKINGSTRIPES = "show_parkingstripes";

    private static final String SETTING_FAVOURITE_CITIES = "favourite_cities";

    private static final String SETTING_LASTSELECTED_CITY_ID = "lastselected_city_id";
    private static final String SETTING_LASTSELECTED_ZONE_ID = "lastselected_zone_id";
    private static final String SETTING_LASTSELECTED_BOOKINGOPTION_ID = "lastselected_bookingoption_id";

    private static final String SETTING_LASTSELECTED_LICENSE_PLATE_NUMBER = "lastselected_license_plate_number";
    private static final String SETTING_LASTSELECTED_PAYMENT_METHOD = "lastselected_payment_method";

    private static final String SETTING_LAST_USED_PAYMENT_METHOD = "last_used_payment_method";

    private static final String SETTING_USER_INFO_TIMESTAMP = "ts_last_userinfo";

    private static final String SETTING_GUIDED_TOUR_AUTOLOCATION_PAGE_SHOWN = "guided_tour_autolocation_page_shown";
    private static final String SETTING_GUIDED_TOUR_PRIVACYPAGE_SHOWN = "guided_tour_privacy_page_shown";
    private static final String SETTING_GUIDED_TOUR_PREMIUMDETAILPAGE_SHOWN = "guided_tour_premium_detail_page_shown";
    private static final String SETTING_GUIDED_TOUR_MOBILEBILLPAGE_SHOWN = "guided_tour_mobile_bill_page_shown";
    private static final String SETTING_GUIDED_TOUR_NEW_TERMS_AND_CONDITIONS_SHOWN =
            "guided_tour_new_terms_and_conditions_page_shown";
    private static final String SETTING_EP_MIGRATION_BUSINESS_CITIES_SHOWN = "ep_migration_business_cities_shown";
    private static final String SETTING_EP_MIGRATION_PRIVATE_CITIES_SHOWN = "ep_migration_private_cities_shown";
    private static final String SETTING_ANALYTICS_ACTIVATED = "activate_analytics";
    private static final String SETTING_VERSION_CODE_NAME = "version_code_name";

    private static final String SETTING_DISCLAIMER_DISMISSED = "disclaimer_dismissed";

    /**
     * String.split takes a regular expression, so the caret is escaped; unescaped it would be a
     * start anchor and would never split a pair.
     */
    private static final String TIME_STAMP_VALUE_PAIR_SEPARATOR = "\\^";
    private static final String PARKING_ZONE_LAST_TIMESTAMP_STRING = "parkingzone_timestamps";
    private static final String PARKING_STRIPE_LAST_TIMESTAMP_STRING = "parkingstripe_timestamps";
    /**
     * This is escaped for the same reason: a bare vertical bar is regex alternation of two empty
     * patterns, which would split between every character. Both the zone string and the stripe
     * string use this separator.
     */
    private static final String PARKING_ZONE_TIMESTAMP_SEPARATOR = "\\|";

    private static final String CUSTOM_RINGTONE_SELECTION = "custom_ringtone_selection";
    private static final String SETTING_NOTIFICATION_SOUND_ENABLED = "notification_sound_enabled";
    private static final String SETTING_NOTIFICATION_VIBRATION_ENABLED = "notification_vibration_enabled";
    private static final String SETTING_ALARM_PERMISSION_DIALOGUE_SHOWN = "alarm_permission_dialogue_shown";
    private static final String SETTING_ADVANCED_LICENSE_PLATE_INPUT_ENABLED = "advanced_licenseplate_enabled";

    private static final String SETTING_CC_LAST_MODIFIED = "cc_last_modified";
    private static final String TOPUP_SHOW_DISCLAIMER = "topupvalue_show_disclaimer";
    private static final String SETTING_TOPUP_VALUE_SHOULD_SHOW_ALERT = "topup_should_show_alert";

    private static final String SETTING_PARKBOB_PARKINGSPOTS = "parkbob_parkingspots";
    private static final String SETTING_SKU_SERVICEFEE = "sku_servicefee";
    /**
     * Keys for each SKU are built by concatenation, so sku "abc" is stored under "sku_enabled_abc"
     * and "sku_vip_abc".
     */
    private static final String SETTING_SKU_ENABLED_PREFIX = "sku_enabled_";
    private static final String SETTING_SKU_VIP_PREFIX = "sku_vip_";
    private static final String SETTING_MODE_BUSINESS = "mode_isbusiness";
    private static final String SETTING_LAST_MAPTYPE = "google_maptype";

    /**
     * All reads and writes go through this instance, and the class caches nothing itself, so each
     * getter reads straight from it.
     */
    private SharedPreferences prefs;

    public AppPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /* disclaimer */

    public boolean isDisclaimerDismissed() {
        return prefs.getBoolean(SETTING_DISCLAIMER_DISMISSED, false);
    }

    /**
     * commit() writes synchronously on the calling thread and returns false if persisting failed.
     */
    public boolean setDisclaimerDismissed(boolean dismissed) {
        return prefs.edit().putBoolean(SETTING_DISCLAIMER_DISMISSED, dismissed).commit();
    }

    /* Settings */

    public boolean containsSetting(String key) {
        // Returns true for a key stored under any type, not only booleans.
        return prefs.contains(key);
    }

    public boolean putBooleanSetting(String key, boolean b) {
        // Generic boolean writer used by the typed flag setters below; the caller supplies the
        // key.
        return prefs.edit().putBoolean(key, b).commit();
    }

    public boolean getBooleanSetting(String key) {
        // Defaults to false when the key is absent; a key stored under a non-boolean type makes
        // getBoolean throw ClassCastException.
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanSettingOrDefault(String key, boolean defaultValue) {
        // Lets each typed getter choose its own default for an absent key.
        return prefs.getBoolean(key, defaultValue);
    }

    /* Toggle settings */

    public boolean isAutoLocationEnabled() {
        // Off until explicitly enabled.
        return getBooleanSettingOrDefault(SETTING_AUTOLOCATION_ENABLED, false);
    }

    public boolean setAutoLocationEnabled(boolean enabled) {
        return putBooleanSetting(SETTING_AUTOLOCATION_ENABLED, enabled);
    }

    public boolean isParkingZonesShownOnMap() {
        // Zones stay visible until they are switched off, so the default for an absent key is
        // true.
        boolean showParkingZonesOnMap = getBooleanSettingOrDefault(SETTING_SHOW_PARKINGZONES, true);
        return showParkingZonesOnMap;
    }

    public boolean isParkingStripesShownOnMap() {
        boolean showParkingStripesOnMap = getBooleanSettingOrDefault(SETTING_SHOW_PARKINGSTRIPES, true);
        return showParkingStripesOnMap;
    }

    public boolean setFirstAppStart(boolean isThisTheVeryFirstAppStart) {
        return putBooleanSetting(SETTING_FIRST_APP_START, isThisTheVeryFirstAppStart);
    }

    /* Business mode */

    public boolean isBusinessMode() {
        return prefs.getBoolean(SETTING_MODE_BUSINESS, false);
    }

    public boolean setBusinessMode(boolean businessModeEnabled) {
        return prefs.edit().putBoolean(SETTING_MODE_BUSINESS, businessModeEnabled).commit();
    }

    /* Favourite cities */

    public Set<Long> getFavouriteCities() {
        // The set is stored as one comma-separated string of ids, so "12,7" parses to {12, 7}.
        String currentFavouriteCities = prefs.getString(SETTING_FAVOURITE_CITIES, "");
        Set<Long> result = new HashSet<>();
        // An absent or empty value yields an empty set; without this check, split would return one
        // empty piece and parseLong would throw.
        if (!currentFavouriteCities.equals("")) {
            String[] favouriteCitiesString = currentFavouriteCities.split(",");
            for (String aFavouriteCitiesString : favouriteCitiesString) {
                // Each piece must be a plain decimal long; anything else throws
                // NumberFormatException out of this getter.
                result.add(Long.parseLong(aFavouriteCitiesString));
            }
        }
        return result;
    }

    public boolean setFavouriteCities(Set<Long> favouriteCities) {
        // Order follows the set's iteration order, which the getter ignores; an empty set is saved
        // as an empty string and reads back as an empty set.
        String favoritesString = TextUtils.join(",", favouriteCities);
        return prefs.edit().putString(SETTING_FAVOURITE_CITIES, favoritesString).commit();
    }

    /* Map type */

    public int getGoogleMapType() {
        // Falls back to the normal map type until setGoogleMapType has stored one.
        int mapType = prefs.getInt(SETTING_LAST_MAPTYPE, GoogleMap.MAP_TYPE_NORMAL);
        return mapType;
    }

    public void setGoogleMapType(int mapType) {
        // Commits synchronously but returns no success flag to the caller.
        prefs.edit().putInt(SETTING_LAST_MAPTYPE, mapType).commit();
    }

    /* Last selected city, zone, booking option, license plate number, payment method*/

    public boolean setLastSelectedIds(long cityId, long zoneId, long bookingOptionId) {
        // All three ids go into one editor and one commit, so they are written together and stay
        // consistent with one another.
        return prefs.edit().putLong(SETTING_LASTSELECTED_CITY_ID, cityId)
                .putLong(SETTING_LASTSELECTED_ZONE_ID, zoneId)
                .putLong(SETTING_LASTSELECTED_BOOKINGOPTION_ID, bookingOptionId).commit();
    }

    public long getLastSelectedCityId() {
        // -1 marks that no selection has been stored yet; the zone getter and the booking option
        // getter use the same sentinel.
        return prefs.getLong(SETTING_LASTSELECTED_CITY_ID, -1);
    }

    public long getLastSelectedZoneId() {
        return prefs.getLong(SETTING_LASTSELECTED_ZONE_ID, -1);
    }

    public long getLastSelectedBookingOptionId() {
        return prefs.getLong(SETTING_LASTSELECTED_BOOKINGOPTION_ID, -1);
    }

    public boolean setLastSelectedLicensePlateNumber(String lastSelectedLicensePlateNumber) {
        return prefs.edit().putString(SETTING_LASTSELECTED_LICENSE_PLATE_NUMBER, lastSelectedLicensePlateNumber)
                .commit();
    }

    public String getLastSelectedLicensePlateNumber() {
        // Returns null when nothing is stored, unlike the payment method getter, which returns an
        // empty string.
        return prefs.getString(SETTING_LASTSELECTED_LICENSE_PLATE_NUMBER, null);
    }

    public boolean setLastSelectedPaymentMethod(String lastSelectedPaymentMethod) {
        return prefs.edit().putString(SETTING_LASTSELECTED_PAYMENT_METHOD, lastSelectedPaymentMethod).commit();
    }

    public String getLastSelectedPaymentMethod() {
        // Returns an empty string, not null, when unset.
        return prefs.getString(SETTING_LASTSELECTED_PAYMENT_METHOD, "");
    }

    public void setLastUsedPaymentMethod(int lastUsedPaymentMethod) {
        prefs.edit().putInt(SETTING_LAST_USED_PAYMENT_METHOD, lastUsedPaymentMethod).commit();
    }

    public int getLastUsedPaymentMethod() {
        // Returns 0 when nothing has been stored.
        return prefs.getInt(SETTING_LAST_USED_PAYMENT_METHOD, 0);
    }

    public boolean setUserInfoTimestamp(long timestamp) {
        return prefs.edit().putLong(SETTING_USER_INFO_TIMESTAMP, timestamp).commit();
    }

     /* Guided tour steps shown */

    public boolean setPeldeRoAutolocationPageShown(boolean peldeRoAutolocationPageShown) {
        // The guided-tour flags go through putBooleanSetting; of these flags, only the
        // autolocation and mobile bill flags have getters here, and both default to false.
        return putBooleanSetting(SETTING_GUIDED_TOUR_AUTOLOCATION_PAGE_SHOWN, peldeRoAutolocationPageShown);
    }

    public boolean isPeldeRoAutolocationPageShown() {
        boolean showPeldeRoAutolocationPageShown =
                getBooleanSettingOrDefault(SETTING_GUIDED_TOUR_AUTOLOCATION_PAGE_SHOWN, false);
        return showPeldeRoAutolocationPageShown;
    }

    public boolean setPeldeRoPrivacyPageShown(boolean peldeRoPrivacyPageShown) {
        return putBooleanSetting(SETTING_GUIDED_TOUR_PRIVACYPAGE_SHOWN, peldeRoPrivacyPageShown);
    }

    public boolean setPeldeRoPremiumDetailPageShown(boolean peldeRoPremiumDetailPageShown) {
        return putBooleanSetting(SETTING_GUIDED_TOUR_PREMIUMDETAILPAGE_SHOWN, peldeRoPremiumDetailPageShown);
    }

    public boolean setPeldeRoMobileBillPageShown(boolean peldeRoMobileBillPageShown) {
        return putBooleanSetting(SETTING_GUIDED_TOUR_MOBILEBILLPAGE_SHOWN, peldeRoMobileBillPageShown);
    }

    public boolean isPeldeRoMobileBillPageShown() {
        return getBooleanSettingOrDefault(SETTING_GUIDED_TOUR_MOBILEBILLPAGE_SHOWN, false);
    }

    public boolean setPeldeRoNewTermsAndConditionsPageShown(boolean peldeRoNewTermsAndConditionsPageShown) {
        return putBooleanSetting(SETTING_GUIDED_TOUR_NEW_TERMS_AND_CONDITIONS_SHOWN,
                                 peldeRoNewTermsAndConditionsPageShown);
    }

    public Set<String> getEpMigrationPrivateCitiesShown() {
        // Returns a fresh empty HashSet when the key is absent. A stored set comes from the
        // preferences store, so save changes through the setter with a new set rather than by
        // editing the returned one.
        return prefs.getStringSet(SETTING_EP_MIGRATION_PRIVATE_CITIES_SHOWN, new HashSet<>());
    }

    public boolean setEpMigrationPrivateCitiesShown(Set<String> shownPrivateCities) {
        // Stores the city identifiers as strings and replaces the whole stored set rather than
        // merging with it.
        return prefs.edit().putStringSet(SETTING_EP_MIGRATION_PRIVATE_CITIES_SHOWN, shownPrivateCities).commit();
    }

    public Set<String> getEpMigrationBusinessCitiesShown() {
        return prefs.getStringSet(SETTING_EP_MIGRATION_BUSINESS_CITIES_SHOWN, new HashSet<>());
    }

    public boolean setEpMigrationBusinessCitiesShown(Set<String> shownBusinessCities) {
        return prefs.edit().putStringSet(SETTING_EP_MIGRATION_BUSINESS_CITIES_SHOWN, shownBusinessCities).commit();
    }

    public void clearParkingTimestamps() {
        // Putting null removes the key, so afterwards both value getters return null and the next
        // store call takes its first-write branch. The two keys are cleared in separate commits.
        prefs.edit().putString(PARKING_ZONE_LAST_TIMESTAMP_STRING, null).commit();
        prefs.edit().putString(PARKING_STRIPE_LAST_TIMESTAMP_STRING, null).commit();
    }

    /* Authentication related preferences*/

    public boolean clearAuthentication() {
        // These key literals are not among this class's constants; null removes each key, and all
        // four removals share one commit.
        return prefs.edit().putString("authentication_consumer_key", null)
                .putString("authentication_consumer_secret", null)
                .putString("authentication_token", null)
                .putString("authentication_secret", null)
                .commit();
    }

    /* Parking stripe data persistence*/
    // Entries are stored as "cityId^value" pairs joined by "|".

    public String getParkingStripeValue(long cityId) {
        // Looks up the entry for cityId in the stripe string. For example, stored "5^a|9^b" with
        // cityId 9 splits into "5^a" and "9^b"; the id part "9" matches, so "b" is returned.
        String timeStampValuePairWithCityId = null;
        boolean valueFound = false;

        // With no stored string at all, no city has a value, so null is returned.
        if (prefs.getString(PARKING_STRIPE_LAST_TIMESTAMP_STRING, null) != null) {
            String[] timeStampValuePairArrayWithCityId = prefs.getString(PARKING_STRIPE_LAST_TIMESTAMP_STRING, null)
                    .split(PARKING_ZONE_TIMESTAMP_SEPARATOR);
            for (String aTimeStampValuePairArrayWithCityId : timeStampValuePairArrayWithCityId) {
                // Each entry is trimmed before splitting so that spaces around "|" do not break
                // the id comparison, and the loop stops at the first match.
                if (aTimeStampValuePairArrayWithCityId.trim().split(TIME_STAMP_VALUE_PAIR_SEPARATOR)[0]
                        .equals(String.valueOf(cityId))) {
                    timeStampValuePairWithCityId =
                            aTimeStampValuePairArrayWithCityId.trim().split(TIME_STAMP_VALUE_PAIR_SEPARATOR)[1];
                    valueFound = true;
                    break;
                }
            }
            // Also returns null when the string exists but holds no entry for this city.
            if (valueFound) {
                return timeStampValuePairWithCityId;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getParkingStripeValue, but over the parking zone string.
     */
    public String getParkingZoneValue(long cityId) {
        String timeStampValuePairWithCityId = null;
        boolean valueFound = false;
        if (prefs.getString(PARKING_ZONE_LAST_TIMESTAMP_STRING, null) != null) {
            String[] timeStampValuePairArrayWithCityId = prefs.getString(PARKING_ZONE_LAST_TIMESTAMP_STRING, null)
                    .split(PARKING_ZONE_TIMESTAMP_SEPARATOR);
            for (String aTimeStampValuePairArrayWithCityId : timeStampValuePairArrayWithCityId) {
                if (aTimeStampValuePairArrayWithCityId.trim().split(TIME_STAMP_VALUE_PAIR_SEPARATOR)[0]
                        .equals(String.valueOf(cityId))) {
                    timeStampValuePairWithCityId =
                            aTimeStampValuePairArrayWithCityId.trim().split(TIME_STAMP_VALUE_PAIR_SEPARATOR)[1];
                    valueFound = true;
                    break;
                }
            }
            if (valueFound) {
                return timeStampValuePairWithCityId;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Replaces or appends one entry without building the pair itself. The argument must already be
     * a full "cityId^value" entry whose id equals cityId, or the value getters will not find it
     * under that city.
     */
    public void storeParkingStripeTimestamp(String geoParkingStripeLastTimestampString, long cityId) {
        // On the first write, the argument becomes the entire stored string.
        if (prefs.getString(PARKING_STRIPE_LAST_TIMESTAMP_STRING, null) == null) {
            prefs.edit().putString(PARKING_STRIPE_LAST_TIMESTAMP_STRING, geoParkingStripeLastTimestampString).commit();
        } else {
            Boolean newCityIdToBeAdded = true;
            StringBuffer sharedPreferencesValueBuffer = new StringBuffer();
            // The whole stored string is trimmed first; single entries are trimmed only for the
            // comparison and are otherwise copied as stored.
            String currentSharedPreferencesValue = prefs.getString(PARKING_STRIPE_LAST_TIMESTAMP_STRING, null).trim();
            String[] timeStampValuePairArrayWithCityId = currentSharedPreferencesValue.split("\\|");
            int i = 0;

            for (String aTimeStampValuePairArrayWithCityId : timeStampValuePairArrayWithCityId) {
                if (aTimeStampValuePairArrayWithCityId.trim()
                        .split(TIME_STAMP_VALUE_PAIR_SEPARATOR)[0]
                        .equals(String.valueOf(cityId))) {
                    // A "|" goes before the replacement whenever it is not the first entry.
                    if (i > 0) {
                        sharedPreferencesValueBuffer.append("|");
                    }
                    sharedPreferencesValueBuffer.append(geoParkingStripeLastTimestampString);
                    newCityIdToBeAdded = false;
                } else {
                    // A kept entry gets a separator once the buffer already holds more than one
                    // character.
                    if (sharedPreferencesValueBuffer.length() > 1) {
                        sharedPreferencesValueBuffer.append("|");
                    }
                    sharedPreferencesValueBuffer.append(aTimeStampValuePairArrayWithCityId);
                }
                i++;
            }
            // Trace with stored "5^a|9^b": the new entry "9^c" for city 9 gives "5^a|9^c", while
            // the new entry "7^x" for city 7 matches nothing and gives "5^a|9^b|7^x".
            if (newCityIdToBeAdded) {
                sharedPreferencesValueBuffer.append("|" + geoParkingStripeLastTimestampString);
            }

            prefs.edit().putString(PARKING_STRIPE_LAST_TIMESTAMP_STRING, sharedPreferencesValueBuffer.toString())
                    .commit();
        }
    }

    /**
     * Same merge as storeParkingStripeTimestamp, applied to the parking zone string.
     */
    public void storeParkingZoneTimestamp(String geoParkingZoneLastTimestampString, long cityId) {
        if (prefs.getString(PARKING_ZONE_LAST_TIMESTAMP_STRING, null) == null) {
            prefs.edit().putString(PARKING_ZONE_LAST_TIMESTAMP_STRING, geoParkingZoneLastTimestampString).commit();
        } else {
            Boolean newCityIdToBeAdded = true;
            StringBuffer sharedPreferencesValueBuffer = new StringBuffer();
            String currentSharedPreferencesValue = prefs.getString(PARKING_ZONE_LAST_TIMESTAMP_STRING, null).trim();
            String[] timeStampValuePairArrayWithCityId = currentSharedPreferencesValue.split("\\|");
            int i = 0;

            for (String aTimeStampValuePairArrayWithCityId : timeStampValuePairArrayWithCityId) {
                if (aTimeStampValuePairArrayWithCityId.trim()
                        .split(TIME_STAMP_VALUE_PAIR_SEPARATOR)[0]
                        .equals(String.valueOf(cityId))) {
                    if (i > 0) {
                        sharedPreferencesValueBuffer.append("|");
                    }
                    sharedPreferencesValueBuffer.append(geoParkingZoneLastTimestampString);
                    newCityIdToBeAdded = false;
                } else {
                    if (sharedPreferencesValueBuffer.length() > 1) {
                        sharedPreferencesValueBuffer.append("|");
                    }
                    sharedPreferencesValueBuffer.append(aTimeStampValuePairArrayWithCityId);
                }
                i++;
            }
            if (newCityIdToBeAdded) {
                sharedPreferencesValueBuffer.append("|" + geoParkingZoneLastTimestampString);
            }

            prefs.edit().putString(PARKING_ZONE_LAST_TIMESTAMP_STRING, sharedPreferencesValueBuffer.toString())
                    .commit();
        }
    }

    /* License plate input */

    public boolean isAdvancedLicensePlateEnabled() {
        boolean advancedLicensePlateEnabled = getBooleanSettingOrDefault(SETTING_ADVANCED_LICENSE_PLATE_INPUT_ENABLED,
                                                                         false);
        return advancedLicensePlateEnabled;
    }

    public boolean setAdvancedLicensePlateEnabled(boolean advancedLicensePlateEnabled) {
        return putBooleanSetting(SETTING_ADVANCED_LICENSE_PLATE_INPUT_ENABLED, advancedLicensePlateEnabled);
    }

    public boolean isTopUpShouldShowAlert(){
        // The alert shows by default until it is switched off.
        return getBooleanSettingOrDefault(SETTING_TOPUP_VALUE_SHOULD_SHOW_ALERT, true);
    }

    public void setTopUpShouldShowAlert(boolean shouldShowAlert){
         prefs.edit().putBoolean(SETTING_TOPUP_VALUE_SHOULD_SHOW_ALERT, shouldShowAlert).commit();
    }


    public boolean setCcLastModified(final String dateTime) {
        // The remove and the put share one editor and one commit; removals are applied before puts
        // on commit, so the key ends up holding dateTime.
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove(SETTING_CC_LAST_MODIFIED);
        prefsEditor.putString(SETTING_CC_LAST_MODIFIED, dateTime);
        return prefsEditor.commit();
    }

    public String getSkuServiceFee() {
        // Returns null until a service fee has been stored.
        return prefs.getString(SETTING_SKU_SERVICEFEE, null);
    }

    public boolean setSkuServiceFee(String serviceFee) {
        return prefs.edit().putString(SETTING_SKU_SERVICEFEE, serviceFee).commit();
    }

    public boolean setSkuVip(String sku, boolean isVip) {
        // Each SKU keeps its own VIP flag and enabled flag under prefixed keys, and both are false
        // until set.
        return prefs.edit().putBoolean(SETTING_SKU_VIP_PREFIX + sku, isVip).commit();
    }

    public boolean isSkuVip(String sku) {
        return prefs.getBoolean((SETTING_SKU_VIP_PREFIX + sku), false);
    }

    public boolean setSkuEnabled(String sku, boolean enabled) {
        return prefs.edit().putBoolean(SETTING_SKU_ENABLED_PREFIX + sku, enabled).commit();
    }

    public boolean isSkuEnabled(String sku) {
        return prefs.getBoolean((SETTING_SKU_ENABLED_PREFIX + sku), false);
    }

    public boolean isParkingSpotsEnabled() {
        // Defaults to true when the key is absent.
        return getBooleanSettingOrDefault(SETTING_PARKBOB_PARKINGSPOTS, true);
    }

    /**
     * Generic long writer paired with getSecondsSince and resetLongSetting; the caller chooses the
     * key.
     */
    public void setLongSetting(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public long getSecondsSince(String key, long now) {
        // An absent key reads as 0, so the result is now / 1000 and any realistic now counts as
        // long past.
        long last = prefs.getLong(key, 0);
        // Both values are treated as milliseconds and integer division truncates: last 1000 and
        // now 62500 give 61500 / 1000 = 61 seconds.
        return (now - last) / 1000;
    }

    public boolean isTimeoutExceeded(String key, long now, long timeout) {
        long secondsSince = getSecondsSince(key, now);
        // The comparison is strictly greater, so with timeout 61 and 61 seconds elapsed the result
        // is false.
        return secondsSince > timeout;
    }


    public void resetLongSetting(String key) {
        // Storing 0 has the same effect as an absent key, so the next timeout check with a
        // realistic now reports the timeout as exceeded.
        prefs.edit().putLong(key, 0).commit();
    }


    /* Top-up value disclaimer */
    public boolean hideTopUpValueDisclaimer() {
        // Sets the show flag to false; isTopUpValueDisclaimerShown reports true until this runs.
        return prefs.edit().putBoolean(TOPUP_SHOW_DISCLAIMER, false).commit();
    }

    public boolean isTopUpValueDisclaimerShown() {
        return prefs.getBoolean(TOPUP_SHOW_DISCLAIMER, true);
    }

    /* Analytics activation */
    public boolean isAnalyticsEnabled() {
        boolean analyticsEnabled = getBooleanSettingOrDefault(SETTING_ANALYTICS_ACTIVATED, false);
        return analyticsEnabled;
    }

    public void setAnalyticsActivated(boolean analyticsActivated) {
        // apply() writes asynchronously and reports no result, unlike the commit() used elsewhere,
        // which is why this setter returns void.
        prefs.edit().putBoolean(SETTING_ANALYTICS_ACTIVATED, analyticsActivated).apply();
    }

    /* Notifications */
    public boolean isAlarmPermissionDialogueShown() {
        return getBooleanSettingOrDefault(SETTING_ALARM_PERMISSION_DIALOGUE_SHOWN, false);
    }

    public boolean setAlarmPermissionDialogueShown(boolean value) {
        return putBooleanSetting(SETTING_ALARM_PERMISSION_DIALOGUE_SHOWN, value);
    }

    public boolean isNotificationVibrationEnabled() {
        // Vibration and sound both default to on when never set.
        return getBooleanSettingOrDefault(SETTING_NOTIFICATION_VIBRATION_ENABLED, true);
    }

    public boolean setNotificationVibrationEnabled(boolean enabled) {
        return putBooleanSetting(SETTING_NOTIFICATION_VIBRATION_ENABLED, enabled);
    }

    public boolean isNotificationSoundEnabled() {
        return getBooleanSettingOrDefault(SETTING_NOTIFICATION_SOUND_ENABLED, true);
    }

    public boolean setNotificationSoundEnabled(boolean enabled) {
        return putBooleanSetting(SETTING_NOTIFICATION_SOUND_ENABLED, enabled);
    }

    public Uri getCustomRingtone() {
        String savedRingtone = prefs.getString(CUSTOM_RINGTONE_SELECTION, null);
        // Round-trips the string written by setCustomRingtone and returns null when none is
        // stored.
        return savedRingtone != null ? Uri.parse(savedRingtone) : null;
    }

    public boolean setCustomRingtone(Uri uri) {
        // A null Uri stores null, which removes the key, so the getter returns null again.
        String toSave = uri != null ? uri.toString() : null;
        return prefs.edit().putString(CUSTOM_RINGTONE_SELECTION, toSave).commit();
    }

    /* Version code name */
    public String getVersionCodeName() {
        // Returns an empty string when no name has been stored.
        return prefs.getString(SETTING_VERSION_CODE_NAME, "");
    }

    public boolean setVersionCodeName(String name) {
        return prefs.edit().putString(SETTING_VERSION_CODE_NAME, name).commit();
    }

}
