package o

import com.google.gson.annotations.SerializedName

/**
 * Model class representing a paged response containing a list of blacklisted form factors.
 * @property count The number of blacklist items on the current page.
 * @property offset Describes position of pointer from where the response to a query starts.
 * @property limit Describes the number of total form factors present on a page.
 * @property total The number of total form factors that meet the query criteria and paging settings.
 * @property items Describes the list of blacklisted form factor identifiers on the actual page.
 */
data class BlacklistedFormFactorPagedList(
    @SerializedName("count")
    var count: Int,

    @SerializedName("offset")
    private var offset: Int,

    @SerializedName("limit")
    private var limit: Int,

    @SerializedName("total")
    var total: Int,

    @SerializedName("items", alternate = ["files"])
    var items: List<FileIdResponse>
)
