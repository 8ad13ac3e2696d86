package at.galvevio.android.libhandyparken.entities

import android.text.TextUtils

/**
 * City instances are used to store data for a city on the server, among others regarding zones, magic-values, phone-number of
 * the parking service and the status whether the city is enabled or not. The
 * object is immutable, except for the enabled-status.
 */
class City(val id: Long,
           val name: String,
           val description: String,
           val imageUrl: String,
           val infoUrl: String,
           val externalInfoUrl: String?,
           val infoImageUrl: String,
           val gpsLatitude: Double,
           val gpsLongitude: Double,
           val topUpValues: Array<TopUpValue>,
           val zones: Array<Zone>,
           var isEnabled: Boolean,
           val popupDate: String?,
           val popupText: String?,
           val serviceMsisdn: String?,
           val smsName: String?,
           val parkingZone: String?,
           val parkingStripe: String?,
           val paymentMethod: List<String>?,
           val isEpMigration : Boolean?,
           val epMigrationCutoffTimestamp : String?) {

    /**
     * Linear scan. The first zone with a matching id wins, and null means none matched.
     */
    fun getZoneById(zoneId: Long): Zone? {
        for (z in zones) {
            if (z.id == zoneId) return z
        }

        return null
    }

    /**
     * Null for exactly one zone. Otherwise the names are joined by newlines, e.g. "A\nB" for two
     * zones. No zones gives an empty string.
     */
    val zoneDescription: String?
        get() =
            if (zones.count() == 1) null else TextUtils.join("\n", zones.map { it.name })

    /**
     * Same effect as assigning isEnabled directly. It is the only field that changes after
     * construction.
     */
    fun _setIsEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    override fun toString(): String {
        return String.format("City name: %s", name)
    }
}
