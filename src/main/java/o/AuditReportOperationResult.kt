/*
 * Immutable operation result; the public three-argument constructor always leaves additionalData2
 * null.
 */
package o

data class AuditReportOperationResult private constructor(
    val status: String,
    val message: String,
    val additionalData1: String?,
    val additionalData2: String?
) {
    constructor(status: String, message: String, additionalData1: String?) :
            this(status, message, additionalData1, null)
}
