package o

import com.google.gson.annotations.SerializedName

/** The SDK's ids of a synced metric batch, to delete from its data store (ClearMetricsResult.Item). */
class DeleteInfo(@field:SerializedName("ids") val ids: String)
