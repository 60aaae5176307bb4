/*
 * Result holder with a required status and message and two optional extra data strings.
 */
package o

data class AuditLogOperationResult(
    val status: String,
    val message: String,
    val additionalData1: String?,
    val additionalData2: String?
)
