package o

import com.google.gson.annotations.SerializedName

class BlacklistedFormFactorData {
    /**
     * Filled from the JSON "data" object.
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
     * Requires the page to be set. A null page throws NullPointerException, though equals accepts
     * two nulls.
     */
    override fun hashCode(): Int {
        return blacklistedFormFactorPagedList!!.hashCode()
    }

    override fun toString(): String {
        return "BlacklistedFormFactorData(blacklistedFormFactorPagedList=$blacklistedFormFactorPagedList)"
    }
}
