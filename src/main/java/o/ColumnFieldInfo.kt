/*
 * Describes one stored column for Gson: field path, column name, affinity, optional default value
 * and a notNull flag. Both constructors are private, and only columnName is visible to other code
 * in the module.
 */
package o

import com.google.gson.annotations.SerializedName

open class ColumnFieldInfo private constructor(
    fieldPath: String,
    columnName: String,
    affinity: String,
    defaultValue: String?
) {
    @SerializedName("fieldPath")
    private val fieldPath: String = fieldPath

    @JvmField
    @SerializedName("columnName")
    internal val columnName: String = columnName

    @SerializedName("affinity")
    private val affinity: String = affinity

    @SerializedName("defaultValue")
    private val defaultValue: String? = defaultValue

    /**
     * Both constructors leave this at false, since no constructor parameter sets it.
     */
    @SerializedName("notNull")
    private val notNull = false

    /**
     * Fills every string with an empty value and leaves the default as null.
     */
    @Deprecated(message = "Marked deprecated to avoid usage in the codebase")
    private constructor() : this("", "", "", null)
}
