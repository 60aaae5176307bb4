/*
 * Holds one immutable set of report values as a ReportModel. Only transactionTime, formFactor,
 * isTransactionSuccess and isOnline must be given, and every other field accepts null.
 */
package o

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor field, and nested
 * values are compared through their own equals.
 */
data class KpiReportModel(
    val bioTokenVaultId: String?,
    val programGuid: String?,
    val rId: String?,
    val reliantApplicationGuid: String?,
    val modalityName: List<String>?,
    val transactionTime: String,
    val transactionType: String?,
    val formFactor: String,
    val isTransactionSuccess: Boolean,
    val isOnline: Boolean,
    val authType: List<String>?,
    val cpAccountId: String?,
    val eventType: String?,
    val consumerDeviceNumber: String?,
    val svaOperation: String?,
    val svaAmount: Int?,
    val svaType: String?,
    val errorCode: Int?,
    val errorMessage: String?,
    val programSpaceAccessLevel: String?,
    val reportOperationDetails: KpiReportOperationDetailsModel?,
    val version: Int?,
    val kernelLibraryVersion: String?,
    val kernelServiceConnected: String?,
    val raAppId: String?,
    val kernelAppVersion: String?,
    val deviceAliasId: String?
) : ReportModel
