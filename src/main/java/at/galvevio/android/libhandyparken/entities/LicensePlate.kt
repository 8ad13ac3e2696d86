/*
 * Models a stored license plate and supplies the rules for normalizing and checking plate text.
 * Normalizing trims characters at or below space from both ends, uppercases ASCII letters and
 * umlauts, and drops anything outside VALID_CHARS. Text counts as valid when its length is 3 to 12
 * and normalizing leaves it unchanged. Plates compare equal by id alone.
 */
package at.galvevio.android.libhandyparken.entities

import java.io.Serializable

class LicensePlate(
    val id: Long,
    val number: String,
    val description: String,
    val isProtected: Boolean
) : Serializable {

    /**
     * Only id is compared, so plates with different numbers but the same id are equal. hashCode
     * also uses only id, which keeps the two consistent.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || javaClass != o.javaClass) {
            return false
        }

        val that = o as LicensePlate

        return id == that.id

    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {

        const val LICENSEPLATE_MAX_LENGTH = 12
        const val LICENSEPLATE_MIN_LENGTH = 3
        const val VALID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789ÄÖÜ"
        private const val serialVersionUID = 1L
        private const val NUC_CHARS = "abcdefghijklmnopqrstuvwxyzäöü"

        /**
         * Uppercases only the letters listed in NUC_CHARS and leaves every other character
         * unchanged, so such characters are later dropped unless they appear in VALID_CHARS.
         */
        private fun naiveToUpperCase(s: String): String {
            val sb = StringBuilder()
            for (c in s) {
                var c_ = c
                if (NUC_CHARS.indexOf(c_) != -1) {
                    c_ = Character.toUpperCase(c_)
                }
                sb.append(c_)
            }
            return sb.toString()
        }

        /**
         * Expects input that is already normalized. For example, "w 123ab" fails because
         * normalizing gives "W123AB", which differs from the input.
         */
        fun isValidLicensePlate(normalizedLicensePlate: String?): Boolean {
            return if (normalizedLicensePlate != null && normalizedLicensePlate!!.length >= LICENSEPLATE_MIN_LENGTH && normalizedLicensePlate!!.length <= LICENSEPLATE_MAX_LENGTH) {
                normalizeLicensePlate(normalizedLicensePlate) == normalizedLicensePlate
            } else {
                false
            }
        }

        @JvmStatic
        fun isValidLicensePlateChar(c: Char?): Boolean {
            return VALID_CHARS.indexOf(c!!) != -1
        }

        /**
         * Normalizes first and then validates. For example, " w-123 " becomes "W123", which has
         * length 4 and passes.
         */
        @JvmStatic
        fun isValidNormalizedLicensePlate(licensePlate: String?): Boolean {
            return if (licensePlate == null) false else isValidLicensePlate(normalizeLicensePlate(licensePlate))
        }

        @JvmStatic
        fun normalizeLicensePlate(licensePlate: String?): String {

            // trim leading and trailing whitespace and control characters
            var start = 0
            var end = licensePlate!!.length - 1

            // While flag is true, the loop scans forward for the first character above space;
            // after that it scans backward from end. An all-blank input leaves start past end, so
            // the result is empty.
            var flag = true
            while (start <= end) {
                val c = licensePlate.get(if (flag) start else end)

                if (flag) {
                    if (c > ' ') {
                        flag = false
                    } else {
                        start++
                    }
                } else {
                    if (c <= ' ') {
                        end--
                    } else {
                        break
                    }
                }
            }


            val sb = StringBuilder()
            // Characters are uppercased before filtering, so a lowercase ä becomes Ä and is kept.
            for (c_ in naiveToUpperCase(licensePlate.subSequence(start, end + 1).toString()).toCharArray()) {
                if (isValidLicensePlateChar(c_)) {
                    sb.append(c_)
                }
            }
            return sb.toString()
        }
    }
}
