/*
 * Holds a face hash byte array and its vendor string, compared by value: equals and hashCode both
 * read the array's contents, not its identity, so two arrays with the same bytes match.
 */
package o

class FaceModel {
    var hash: ByteArray = byteArrayOf()
    var vendor: String = ""

    /** The vendor, as the modality keys name it (BiometricIds). */
    val id: String get() = vendor

    constructor()

    constructor(hash: ByteArray, vendor: String) {
        this.hash = hash
        this.vendor = vendor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a FaceModel, even with the
        // same fields.
        if (javaClass != other?.javaClass) return false

        other as FaceModel

        if (!hash.contentEquals(other.hash)) return false
        if (vendor != other.vendor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hash.contentHashCode()
        result = 31 * result + vendor.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaceHashModel(hash=${hash.contentToString()}, vendor=$vendor)"
    }
}
