/*
 * Carries column names and an autoGenerate flag that is always false. The private no-argument
 * constructor yields an empty list.
 */
package o

import com.google.gson.annotations.SerializedName

open class TableInfo(columnNames: List<String>) {

    @SerializedName("columnNames")
    private val columnNames: List<String> = columnNames

    @SerializedName("autoGenerate")
    private val autoGenerate = false

    @Deprecated("Marked deprecated to avoid usage in the codebase")
    private constructor() : this(emptyList())
}
