/*
 * Models a user's account profile as an optional private part, an optional business part and an
 * optional msisdn string. It converts to and from org.json objects and offers a field-by-field
 * equality check. fromJSON reads msisdn and each part only when its key is present and non-null,
 * and hands each part to the nested class's own fromJSON. toJSON writes both parts, using
 * JSONObject.NULL for absent ones, but never writes msisdn, so msisdn does not survive toJSON
 * followed by fromJSON. isEqual checks presence first and then calls the nested isEqual methods,
 * which compare text through TextComparisonUtils.equalsNonBlank and compare numbers and flags
 * exactly.
 */
package at.galvevio.android.libhandyparken.entities;

import at.galvevio.android.libhandyparken.utils.TextComparisonUtils;
import at.galvevio.android.libhandyparken.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfCare implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Final and set only by a constructor; the two-argument constructor leaves it null.
     */
    private final String msisdn;
    /**
     * Either part may be null; toJSON and isEqual both handle that case.
     */
    private BusinessData businessData;
    private PrivateData privateData;

    public SelfCare(PrivateData privateData, BusinessData businessData) {
        this(null, privateData, businessData);
    }

    /**
     * Stores the given references as they are, without checking any of them.
     */
    public SelfCare(String msisdn, PrivateData privateData, BusinessData businessData) {
        this.msisdn = msisdn;
        this.privateData = privateData;
        this.businessData = businessData;
    }

    /**
     * A missing key and an explicit JSON null are treated alike, each giving null. Parse errors
     * inside a nested part, such as a missing required boolean in the private part, propagate as
     * JSONException and abort the whole parse.
     */
    public static SelfCare fromJSON(JSONObject jsonSelfCare) throws JSONException {
        final String msisdn = (!jsonSelfCare.has("msisdn") || jsonSelfCare.isNull("msisdn") ? null : jsonSelfCare.getString("msisdn"));
        final PrivateData privateData = (!jsonSelfCare.has("privateAccount") || jsonSelfCare.isNull("privateAccount") ? null :
                PrivateData.fromJSON(jsonSelfCare.getJSONObject("privateAccount")));
        final BusinessData businessData = (!jsonSelfCare.has("businessAccount") || jsonSelfCare.isNull("businessAccount") ? null :
                BusinessData.fromJSON(jsonSelfCare.getJSONObject("businessAccount")));
        return new SelfCare(msisdn, privateData, businessData);
    }

    public BusinessData getBusinessData() {
        return businessData;
    }

    public String getMSISDN() {
        return msisdn;
    }

    public PrivateData getPrivateData() {
        return privateData;
    }

    /**
     * The presence XOR rejects cases where exactly one side has a part, for example when this has
     * private data and other has none. After both checks a part is either null on both sides or on
     * neither. other must not be null, since its getters are called unconditionally.
     */
    public boolean isEqual(SelfCare other) {
        boolean isPrivateDataExisting = (this.getPrivateData() != null);
        boolean isOtherPrivateDataExisting = (other.getPrivateData() != null);

        if (isPrivateDataExisting ^ isOtherPrivateDataExisting) {
            return false;
        }

        boolean isBusinessDataExisting = (this.getBusinessData() != null);
        boolean isOtherBusinessDataExisting = (other.getBusinessData() != null);

        if (isBusinessDataExisting ^ isOtherBusinessDataExisting) {
            return false;
        }

        // Both-null counts as equal; because of the XOR checks above, the else branch never sees a
        // null on either side.
        boolean isPrivateDataEqual = (this.getPrivateData() == null && other.getPrivateData() == null
                ? true
                : this.getPrivateData().isEqual(other.getPrivateData()));
        boolean isBusinessDataEqual = (this.getBusinessData() == null && other.getBusinessData() == null
                ? true
                : this.getBusinessData().isEqual(other.getBusinessData()));

        return (isPrivateDataEqual && isBusinessDataEqual);
    }

    /**
     * Both keys are always written, with JSONObject.NULL for a missing part, so the receiver sees
     * an explicit null rather than an absent key.
     */
    public JSONObject toJSON() throws JSONException {
        final JSONObject jsonSelfCareRequest = new JSONObject();
        jsonSelfCareRequest.put("privateAccount", (privateData == null ? JSONObject.NULL : privateData.toJson()));
        jsonSelfCareRequest.put("businessAccount", (businessData == null ? JSONObject.NULL : businessData.toJson()));
        return jsonSelfCareRequest;
    }

    /**
     * Business address and contact data; cityId is -1 when the parsed JSON had no city id, and any
     * text field may be null.
     */
    public static class BusinessData implements Serializable {
        private static final long serialVersionUID = 1L;
        private long cityId;
        private String city;
        private String doorNumber;
        private String email;
        private String floorNumber;
        private String licensePlate;
        private String postCode;
        private String stairsNumber;
        private String street;
        private String streetNumber;

        /**
         * The parameter order differs from both the field order and the JSON key order, and
         * fromJSON passes values in this constructor's order, so a new field must be added in step
         * at both places.
         */
        public BusinessData(long cityId, String licensePlate, String street, String streetNumber, String stairsNumber,
                            String floorNumber, String doorNumber, String city, String email, String postCode) {
            this.cityId = cityId;
            this.licensePlate = licensePlate;
            this.street = street;
            this.streetNumber = streetNumber;
            this.stairsNumber = stairsNumber;
            this.floorNumber = floorNumber;
            this.doorNumber = doorNumber;
            this.city = city;
            this.email = email;
            this.postCode = postCode;
        }

        /**
         * org.json's isNull is true for a missing key as well as for an explicit null, so an
         * absent cityId also becomes -1. Any other value goes through getLong, which accepts
         * numbers and numeric strings and throws JSONException otherwise. Text fields go through
         * JsonUtils.getStringOrNull.
         */
        public static BusinessData fromJSON(JSONObject jsonBusinessData) throws JSONException {
            return new BusinessData(
                    (!jsonBusinessData.isNull("cityId") ? jsonBusinessData.getLong("cityId") : (-1)) // null cityId maps to -1
                    , JsonUtils.getStringOrNull(jsonBusinessData, "licensePlate")
                    , JsonUtils.getStringOrNull(jsonBusinessData, "street")
                    , JsonUtils.getStringOrNull(jsonBusinessData, "streetNumber")
                    , JsonUtils.getStringOrNull(jsonBusinessData, "stairsNumber")
                    , JsonUtils.getStringOrNull(jsonBusinessData, "floorNumber")
                    , JsonUtils.getStringOrNull(jsonBusinessData, "doorNumber")
                    , JsonUtils.getStringOrNull(jsonBusinessData, "city")
                    , JsonUtils.getStringOrNull(jsonBusinessData, "email")
                    , JsonUtils.getStringOrNull(jsonBusinessData, "postCode")
            );
        }

        public String getCity() {
            return city;
        }

        /**
         * Returns -1 when the parsed JSON gave no city id.
         */
        public long getCityId() {
            return cityId;
        }

        public String getDoorNumber() {
            return doorNumber;
        }

        public String getEmail() {
            return email;
        }

        public String getFloorNumber() {
            return floorNumber;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getStairsNumber() {
            return stairsNumber;
        }

        public String getStreet() {
            return street;
        }

        public String getStreetNumber() {
            return streetNumber;
        }

        /**
         * cityId must match exactly. Each text field is compared with
         * TextComparisonUtils.equalsNonBlank, whose handling of null and blank values decides
         * whether, for example, a null street and an empty street count as equal. Passing null for
         * other throws, since its getters are called directly.
         */
        public boolean isEqual(BusinessData other) {
            return (this.getCityId() == other.getCityId()
                    && TextComparisonUtils.equalsNonBlank(this.getLicensePlate(), other.getLicensePlate())
                    && TextComparisonUtils.equalsNonBlank(this.getStreet(), other.getStreet())
                    && TextComparisonUtils.equalsNonBlank(this.getStreetNumber(), other.getStreetNumber())
                    && TextComparisonUtils.equalsNonBlank(this.getStairsNumber(), other.getStairsNumber())
                    && TextComparisonUtils.equalsNonBlank(this.getFloorNumber(), other.getFloorNumber())
                    && TextComparisonUtils.equalsNonBlank(this.getDoorNumber(), other.getDoorNumber())
                    && TextComparisonUtils.equalsNonBlank(this.getCity(), other.getCity())
                    && TextComparisonUtils.equalsNonBlank(this.getEmail(), other.getEmail())
                    && TextComparisonUtils.equalsNonBlank(this.getPostCode(), other.getPostCode()));
        }

        /**
         * cityId is always written as a number, including -1 for an unknown city. Because
         * org.json's put removes the key when given null, null text fields are left out of the
         * object rather than written as JSON nulls.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject jsonBusinessData = new JSONObject();
            jsonBusinessData.put(("cityId"), getCityId());
            jsonBusinessData.put(("licensePlate"), getLicensePlate());
            jsonBusinessData.put(("street"), getStreet());
            jsonBusinessData.put(("streetNumber"), getStreetNumber());
            jsonBusinessData.put(("stairsNumber"), getStairsNumber());
            jsonBusinessData.put(("floorNumber"), getFloorNumber());
            jsonBusinessData.put(("doorNumber"), getDoorNumber());
            jsonBusinessData.put(("postCode"), getPostCode());
            jsonBusinessData.put(("city"), getCity());
            jsonBusinessData.put(("email"), getEmail());
            return jsonBusinessData;
        }
    }

    /**
     * Personal profile, address, consent flags and auto-reload settings. Beyond the business
     * fields it carries the name, gender, an address info text and the uid.
     */
    public static class PrivateData implements Serializable {
        private static final long serialVersionUID = 1L;
        private long cityId;
        private boolean adSMSAccepted;
        private String addressInfo;
        private boolean agbAccepted; // General terms and conditions
        /**
         * autoReloadMinutes is kept even when autoReloadEnabled is false; the two are compared and
         * serialized independently.
         */
        private boolean autoReloadEnabled;
        private int autoReloadMinutes;
        private String city;
        private String doorNumber;
        private String email;
        private String firstName;
        private String floorNumber;
        private String gender;
        private String lastName;
        private String licensePlate;
        /**
         * Read through isSmsNotificationEnabled and stored under the JSON key notificationEnabled.
         */
        private boolean notificationEnabled;
        private String postCode;
        private String street;
        private String streetNumber;
        private String stairsNumber;
        private String uid; // User id

        /**
         * Takes twenty parameters in this order: cityId, licensePlate, gender, the two names, the
         * address parts, addressInfo, city, email and postCode, then the four flags,
         * autoReloadMinutes and uid. fromJSON depends on this exact order, and swapping two String
         * parameters would still compile but would assign the wrong fields.
         */
        public PrivateData(long cityId, String licensePlate, String gender, String firstName, String lastName,
                           String street, String streetNumber, String stairsNumber, String floorNumber,
                           String doorNumber, String addressInfo, String city, String email, String postCode,
                           boolean adSMS, boolean agb, boolean notification, boolean autoReloadEnabled,
                           int autoReloadMinutes, String uid) {
            this.cityId = cityId;
            this.licensePlate = licensePlate;
            this.gender = gender;
            this.firstName = firstName;
            this.lastName = lastName;
            this.street = street;
            this.streetNumber = streetNumber;
            this.stairsNumber = stairsNumber;
            this.floorNumber = floorNumber;
            this.doorNumber = doorNumber;
            this.addressInfo = addressInfo;
            this.city = city;
            this.email = email;
            this.postCode = postCode;
            this.adSMSAccepted = adSMS;
            this.agbAccepted = agb;
            this.notificationEnabled = notification;
            this.autoReloadEnabled = autoReloadEnabled;
            this.autoReloadMinutes = autoReloadMinutes;
            this.uid = uid;
        }

        /**
         * cityId becomes -1 when the key is null or missing, or when its string form is blank: a
         * value of " " trims to empty and gives -1, while "42" gives 42. The four booleans and
         * autoReloadMinutes are required, so a missing or non-convertible value throws
         * JSONException.
         */
        public static PrivateData fromJSON(JSONObject jsonPrivateData) throws JSONException {
            return new PrivateData(
                    (jsonPrivateData.isNull("cityId") || jsonPrivateData.getString("cityId").trim().equals("")
                            ? (-1) // null or empty cityId maps to -1
                            : jsonPrivateData.getLong("cityId"))
                    , JsonUtils.getStringOrNull(jsonPrivateData, "licensePlate")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "gender")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "firstName")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "lastName")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "street")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "streetNumber")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "stairsNumber")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "floorNumber")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "doorNumber")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "addressInfo")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "city")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "email")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "postCode")
                    , jsonPrivateData.getBoolean("adSMSAccepted")
                    , jsonPrivateData.getBoolean("agbAccepted")
                    , jsonPrivateData.getBoolean("notificationEnabled")
                    , jsonPrivateData.getBoolean("autoReloadEnabled")
                    , jsonPrivateData.getInt("autoReloadMinutes")
                    , JsonUtils.getStringOrNull(jsonPrivateData, "uid")
            );
        }

        public String getAddressInfo() {
            return addressInfo;
        }

        public int getAutoReloadMinutes() {
            return autoReloadMinutes;
        }

        public String getCity() {
            return city;
        }

        public long getCityId() {
            return cityId;
        }

        public String getDoorNumber() {
            return doorNumber;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getFloorNumber() {
            return floorNumber;
        }

        public String getGender() {
            return gender;
        }

        public String getLastName() {
            return lastName;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getStairsNumber() {
            return stairsNumber;
        }

        public String getStreet() {
            return street;
        }

        public String getStreetNumber() {
            return streetNumber;
        }

        public String getUid() {
            return uid;
        }

        public boolean isAdSMSAccepted() {
            return adSMSAccepted;
        }

        public boolean isAgbAccepted() {
            return agbAccepted;
        }

        public boolean isAutoReloadEnabled() {
            return autoReloadEnabled;
        }

        /**
         * Follows the same rules as the business comparison, extended with the name, gender,
         * consent flags, auto-reload settings and uid. addressInfo is not compared, so two
         * profiles that differ only there count as equal.
         */
        public boolean isEqual(PrivateData other) {
            return (this.getCityId() == other.getCityId()
                    && TextComparisonUtils.equalsNonBlank(this.getLicensePlate(), other.getLicensePlate())
                    && TextComparisonUtils.equalsNonBlank(this.getGender(), other.getGender())
                    && TextComparisonUtils.equalsNonBlank(this.getFirstName(), other.getFirstName())
                    && TextComparisonUtils.equalsNonBlank(this.getLastName(), other.getLastName())
                    && TextComparisonUtils.equalsNonBlank(this.getStreet(), other.getStreet())
                    && TextComparisonUtils.equalsNonBlank(this.getStreetNumber(), other.getStreetNumber())
                    && TextComparisonUtils.equalsNonBlank(this.getStairsNumber(), other.getStairsNumber())
                    && TextComparisonUtils.equalsNonBlank(this.getFloorNumber(), other.getFloorNumber())
                    && TextComparisonUtils.equalsNonBlank(this.getDoorNumber(), other.getDoorNumber())
                    && TextComparisonUtils.equalsNonBlank(this.getCity(), other.getCity())
                    && TextComparisonUtils.equalsNonBlank(this.getEmail(), other.getEmail())
                    && TextComparisonUtils.equalsNonBlank(this.getPostCode(), other.getPostCode())
                    && this.isAdSMSAccepted() == other.isAdSMSAccepted()
                    && this.isAgbAccepted() == other.isAgbAccepted()
                    && this.isSmsNotificationEnabled() == other.isSmsNotificationEnabled()
                    && this.isAutoReloadEnabled() == other.isAutoReloadEnabled()
                    && this.getAutoReloadMinutes() == other.getAutoReloadMinutes()
                    && TextComparisonUtils.equalsNonBlank(this.getUid(), other.getUid()));
        }

        public boolean isSmsNotificationEnabled() {
            return notificationEnabled;
        }

        /**
         * As in the business toJson, null text fields drop out of the object because put with null
         * removes the key. The booleans and the minutes count are always written, and addressInfo
         * is included here even though isEqual ignores it.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject jsonPrivateData = new JSONObject();
            jsonPrivateData.put("cityId", getCityId());
            jsonPrivateData.put("licensePlate", getLicensePlate());
            jsonPrivateData.put("gender", getGender());
            jsonPrivateData.put("firstName", getFirstName());
            jsonPrivateData.put("lastName", getLastName());
            jsonPrivateData.put("street", getStreet());
            jsonPrivateData.put("streetNumber", getStreetNumber());
            jsonPrivateData.put("stairsNumber", getStairsNumber());
            jsonPrivateData.put("floorNumber", getFloorNumber());
            jsonPrivateData.put("doorNumber", getDoorNumber());
            jsonPrivateData.put("addressInfo", getAddressInfo());
            jsonPrivateData.put("postCode", getPostCode());
            jsonPrivateData.put("city", getCity());
            jsonPrivateData.put("email", getEmail());
            jsonPrivateData.put("adSMSAccepted", isAdSMSAccepted());
            jsonPrivateData.put("agbAccepted", isAgbAccepted());
            jsonPrivateData.put("notificationEnabled", isSmsNotificationEnabled());
            jsonPrivateData.put("autoReloadEnabled", isAutoReloadEnabled());
            jsonPrivateData.put("autoReloadMinutes", getAutoReloadMinutes());
            jsonPrivateData.put("uid", getUid());
            return jsonPrivateData;
        }
    }
}
