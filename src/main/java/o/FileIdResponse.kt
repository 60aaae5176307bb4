/*
 * Holds a file's numeric id and name, which Gson maps from "id" and "fileName".
 */
package o

import com.google.gson.annotations.SerializedName

data class FileIdResponse(
    @SerializedName("id")
    var id: Long,
    @SerializedName("fileName")
    var fileName: String
)
