package core

import java.util.Locale
import o.HexFormatter

internal object VendorConverter {

    /**
     * returns the vendor byte when a vendor is found else throw [IllegalArgumentException]
     */
    fun vendorToByte(vendor: String): Byte {
        // Locale.ROOT keeps case folding independent of the device locale, so "TrustStamp" maps to
        // 1 everywhere.
        return when (vendor.lowercase(Locale.ROOT)) {
            "truststamp" -> 1.toByte()
            "redrock" -> 2.toByte()
            else -> throw IllegalArgumentException("Invalid input $vendor passed for vendor")
        }
    }

    /**
     * returns the vendor string when a vendor is found else throw [IllegalArgumentException]
     */
    fun vendorToString(vendor: Byte): String {
        // This is the inverse of vendorToByte, so only 1 and 2 are accepted.
        return when (vendor) {
            1.toByte() -> {
                "truststamp"
            }

            2.toByte() -> {
                "redrock"
            }

            else -> {
                // The unknown byte is formatted via ByteAppender for the message.
                val text = buildString { HexFormatter.appendHex(this, vendor) }
                throw IllegalArgumentException("Invalid byte $text passed for vendor")
            }
        }
    }
}
