package com.galmevex.sec.local.models

import com.galmevex.sec.utils.Hex

/**
 * id - card identification
 *
 * @property iin Issuer Identification Number
 * @property cin Card identifier number
 * @property platformVersion Version of card OS
 */

data class DeviceId(val iin: ByteArray, val cin: ByteArray, var platformVersion:Long = 0L) {
    /**
     * Hashes array contents; platformVersion is a var, so changing it changes the hash of a stored
     * key.
     */
    override fun hashCode(): Int {
        var result = iin.contentHashCode()
        result = 31 * result + cin.contentHashCode()
        result = 31 * result + platformVersion.hashCode()
        return result
    }

    /**
     * Compares array contents and platformVersion.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceId) return false
        return iin.contentEquals(other.iin) && cin.contentEquals(other.cin) && platformVersion == other.platformVersion
    }

     /**
      * Shows iin and cin as hex instead of array identity strings.
      */
     override fun toString(): String {
        return "DeviceId( iin=${Hex.encodeHex(iin)}, cin=${Hex.encodeHex(cin)}, platformVersion=${platformVersion})"
    }
}
