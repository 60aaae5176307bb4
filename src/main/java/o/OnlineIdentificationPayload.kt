package o

/**
 * The JSON model OnlineIdentificationRequestBodyTypeAdapter reads and writes, with the fields it
 * sets; all start null.
 */
class OnlineIdentificationPayload {
  var uploadId: String? = null
  var deviceId: String? = null
  var sessionId: String? = null
  var transactionId: String? = null
  var token: String? = null
  var result: AuditLogOperationResult? = null
  var status: String? = null
  var message: String? = null
}
