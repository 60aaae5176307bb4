/*
 * Immutable pair of a GUID and an optional application name, compared, hashed and printed by both
 * fields.
 */
package app

class CardProgramEntity(
    @JvmField val reliantAppGuid: String,
    private val applicationName: String?
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardProgramEntity) return false
        if (reliantAppGuid != other.reliantAppGuid) return false
        if (applicationName != other.applicationName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = reliantAppGuid.hashCode()
        // A null name adds 0, so an entity without a name hashes to 31 times the GUID's hash.
        result = 31 * result + (applicationName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardProgramEntity(reliantAppGuid=$reliantAppGuid, applicationName=$applicationName)"
    }

}
