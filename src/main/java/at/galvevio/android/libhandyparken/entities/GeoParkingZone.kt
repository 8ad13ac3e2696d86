/*
 * Describes a parking zone by its ids, display strings, type and the nested double arrays in
 * shapes. It is Java-Serializable with a fixed serialVersionUID.
 */
package at.galvevio.android.libhandyparken.entities

import java.io.Serializable

class GeoParkingZone(
        val id: Long,
        val hpipInfo: String,
        val hpipColorCode: String,
        val hpipDuration: String,
        val hpipCityId: Long,
        val hpipZoneId: Long,
        val shapes: Array<Array<DoubleArray>>,
        val type: String) : Serializable {

    companion object {
        private const val serialVersionUID = 1957070115644994685L
    }
}
