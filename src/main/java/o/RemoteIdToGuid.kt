/*
 * Immutable pairing of an integer remote id with a GUID string, with value equality over both.
 */
package o

class RemoteIdToGuid(remoteId: Int, guid: String) {
    @JvmField
    val remoteId: Int
    @JvmField
    val guid: String

    init {
        this.remoteId = remoteId
        this.guid = guid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteIdToGuid) return false

        if (remoteId != other.remoteId) return false
        return if (guid != other.guid) false else true

    }

    override fun hashCode(): Int {
        // The Int id seeds the hash directly, so remoteId 2 gives 62 plus the guid's hash.
        var result = remoteId
        result = 31 * result + guid.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteIdToGuid(remoteId=$remoteId, guid=$guid)"
    }
}
