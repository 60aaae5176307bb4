package o

/**
 *  Model class representing the error response for the SDK APIs.
 *  Gives the brief details about the error, reason and where it happened.
 *
 * @property source Source where SDK error occurred
 * @property reasonCode Error reason code.
 * @property description Description of the error.
 * @property recoverable True for recoverable errors /False for irrecoverable errors.
 * @property details Additional code details specific to the call.
 */
data class Error(
    var source: String,
    var reasonCode: String,
    var description: String,
    var recoverable: Boolean,
    var details: String
)
