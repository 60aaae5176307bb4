/*
 * Immutable download descriptor made of a numeric id plus rid and role strings, with value
 * equality over all three; each JSON key matches its property name.
 */
package o

import com.google.gson.annotations.SerializedName as JsonFieldName

class DownloadMetaData(id: Long, rid: String, role: String) {
    /**
     * Because id is private, only equals, hashCode, toString and JSON binding see it.
     */
    @field:JsonFieldName("id")
    private val id: Long
    @field:JsonFieldName("rid")
    @JvmField
    val rid: String
    @field:JsonFieldName("role")
    @JvmField
    val role: String

    init {
        this.id = id
        this.rid = rid
        this.role = role
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is DownloadMetaData) return false

        if (id != o.id) return false
        if (rid != o.rid) return false
        return if (role != o.role) false else true

    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + rid.hashCode()
        result = 31 * result + role.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadMetaData(id=$id, rid=$rid, role=$role)"
    }
}
