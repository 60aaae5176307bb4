/*
 * Immutable pair of a name and status, with an optional error code and message.
 */
package o

data class KpiReportOperationModel(
    val name: String,
    val status: String,
    val errorCode: String?,
    val errorMessage: String?
)
