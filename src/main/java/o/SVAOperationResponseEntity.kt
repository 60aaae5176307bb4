/*
 * Holds a cryptogram, a transaction count and a device id. Equality and hashing are written by
 * hand so that the byte array is compared by content.
 */
package o

import java.util.Arrays

data class SVAOperationResponseEntity(
    val cryptogram: ByteArray,
    val transactionCount: Int,
    val poiDeviceId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SVAOperationResponseEntity

        // The generated data-class equals would compare the arrays by reference, so contentEquals
        // is used here instead.
        if (!cryptogram.contentEquals(other.cryptogram)) return false
        if (transactionCount != other.transactionCount) return false
        if (poiDeviceId != other.poiDeviceId) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing uses the array's content, so it stays consistent with equals.
        var result = cryptogram.contentHashCode()
        result = 31 * result + transactionCount.hashCode()
        result = 31 * result + poiDeviceId.hashCode()
        return result
    }
}
