/*
 * Groups an operation status, a continue-on-error flag and report operations.
 */
package o

data class KpiReportOperationDetailsModel(
    val operationStatus: String,
    val continueOnError: Boolean,
    val reportOperations: List<KpiReportOperationModel>
)
