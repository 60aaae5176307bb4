/*
 * Describes a database index as Gson-serialized fields: its name, columns, sort orders and
 * creating SQL.
 */
package o

import com.google.gson.annotations.SerializedName

open class IndexDefinition private constructor(
    name: String,
    columnNames: List<String>,
    orders: List<String>,
    createSql: String,
) {
    @SerializedName("name") val name: String = name

    /**
     * No constructor parameter sets this field; it starts as false.
     */
    @SerializedName("unique") val unique: Boolean = false

    @SerializedName("columnNames") val columnNames: List<String> = columnNames

    @SerializedName("orders") val orders: List<String> = orders

    @SerializedName("createSql") val createSql: String = createSql

    @Deprecated(message = "Marked deprecated to avoid usage in the codebase")
    private constructor() : this("", emptyList(), emptyList(), "")

    companion object
}
