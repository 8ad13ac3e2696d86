package at.galvevio.android.libhandyparken.entities

import java.io.Serializable

/**
 * Model class to represent a specific position.
 */
class CarfinderPosition(val latitude: Double, val longitude: Double, val textualDescription: String?) : Serializable {

    /**
     * Changing a property's type still breaks reading older serialized instances.
     */
    companion object {

        /**
         * Kept fixed so that previously serialized instances stay readable.
         */
        private const val serialVersionUID = 1L
    }
}
