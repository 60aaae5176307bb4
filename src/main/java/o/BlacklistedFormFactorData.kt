/*
 * A Gson-mapped holder whose single field, read from the JSON key "data", is a page of blacklisted
 * form factors; equality and the string form both follow that one field.
 */
package o

import com.google.gson.annotations.SerializedName

class BlacklistedFormFactorData {
    /**
     * Gson fills this from the "data" key, and it stays null when that key is absent from the
     * JSON.
     */
    @field:SerializedName("data")
    @JvmField
    var blacklistedFormFactorPagedList: BlacklistedFormFactorPage? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlacklistedFormFactorData) return false

        if (blacklistedFormFactorPagedList != other.blacklistedFormFactorPagedList) return false

        return true
    }

    /**
     * A null page hashes to 0, matching equals, which accepts
     * two nulls.
     */
    override fun hashCode(): Int {
        return blacklistedFormFactorPagedList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BlacklistedFormFactorData(blacklistedFormFactorPagedList=$blacklistedFormFactorPagedList)"
    }
}
