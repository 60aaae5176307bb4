package o

/**
 * unique is always false, and the other fields are copied straight from the constructor arguments.
 */
open class IndexDefinition private constructor(
    name: String,
    columnNames: List<String>,
    orders: List<String>,
    createSql: String,
) {
    @SchemaProperty("name") val name: String = name

    @SchemaProperty("unique") val unique: Boolean = false

    @SchemaProperty("columnNames") val columnNames: List<String> = columnNames

    @SchemaProperty("orders") val orders: List<String> = orders

    @SchemaProperty("createSql") val createSql: String = createSql

    /**
     * Produces an empty name, empty lists and empty SQL.
     */
    @Deprecated(message = "Marked deprecated to avoid usage in the codebase")
    private constructor() : this("", emptyList(), emptyList(), "")

    companion object
}
