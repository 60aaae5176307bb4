package o

open class ColumnFieldInfo private constructor(
    fieldPath: String,
    columnName: String,
    affinity: String,
    defaultValue: String?
) {
    @SerializedField("fieldPath")
    private val fieldPath: String = fieldPath

    @JvmField
    @SerializedField("columnName")
    internal val columnName: String = columnName

    @SerializedField("affinity")
    private val affinity: String = affinity

    @SerializedField("defaultValue")
    private val defaultValue: String? = defaultValue

    /**
     * Always false here, because no constructor sets it.
     */
    @SerializedField("notNull")
    private val notNull = false

    /**
     * Sets every field to empty strings with a null default value.
     */
    @Deprecated(message = "Marked deprecated to avoid usage in the codebase")
    private constructor() : this("", "", "", null)
}
