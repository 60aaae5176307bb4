/*
 * Carries column names and an autoGenerate flag that is always false. The private no-argument
 * constructor yields an empty list.
 */
package o

open class TableInfo(columnNames: List<String>) {

    @getSuccess(RemoteActionCompatParcelizer = "columnNames")
    private val columnNames: List<String> = columnNames

    @getSuccess(RemoteActionCompatParcelizer = "autoGenerate")
    private val autoGenerate = false

    @Deprecated("Marked deprecated to avoid usage in the codebase")
    private constructor() : this(emptyList())
}
