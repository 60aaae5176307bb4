package o

import java.util.Arrays

class PalmData {
    @JvmField
    var hash: ByteArray? = null
    @JvmField
    var isRightPalm: Boolean = false
    @JvmField
    var vendor: String? = null

    /** The vendor, as the modality keys name it (BiometricIds). */
    val id: String? get() = vendor

    constructor(hash: ByteArray, isRightPalm: Boolean, vendor: String) {
        this.hash = hash
        this.isRightPalm = isRightPalm
        this.vendor = vendor
    }


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires the exact same runtime class, so a subclass is never equal to a PalmData.
        if (javaClass != o?.javaClass) return false

        val that = o as PalmData

        // Compares hash by content; two null arrays count as equal.
        if (!Arrays.equals(hash, that.hash)) return false
        if (isRightPalm != that.isRightPalm) return false
        return if (vendor != that.vendor) false else true

    }

    override fun hashCode(): Int {
        var result = Arrays.hashCode(hash)
        result = 31 * result + isRightPalm.hashCode()
        // An unset vendor hashes as 0, matching equals, which treats two null vendors as equal.
        result = 31 * result + (vendor?.hashCode() ?: 0)
        return result
    }

    // Leaves every field unset
    constructor()

    override fun toString(): String {
        return "PalmHashModel(hash=" + Arrays.toString(hash) + ", isRightPalm=" + isRightPalm + ", vendor=" + vendor + ")"
    }
}
