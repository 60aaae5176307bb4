/*
 * Models a log entry as a LogMessage whose private constructor is reached only through the nested
 * Builder. toString serializes it with the companion's shared clientInfo, and parse reads that
 * text back through the same instance.
 */
package o

import com.sylatix.dxp.logger.LogLevel
import app.HttpServiceDetail as OverrideInfo
import app.McProductDetail as BitmapTeleporter
import logging.LogMessage
import o.DeviceProfile as DeviceInfo
import o.FileDetail as ValueInfo

data class GservicesValue private constructor(
    val ts: String,
    val correlationId: String,
    val type: String,
    var operation: String,
    val requestId: String? = null,
    override var message: String,
    val details: String? = null,
    val source: String? = null,
    val code: String? = null,
    val result: String? = null,
    val extra: String? = null,
    val headers: Map<String, String>? = null,
    val payload: BitmapTeleporter? = null,
    val policy: OverrideInfo? = null,
    val settings: ValueInfo? = null,
    val device: DeviceInfo? = DeviceInfo()
) : LogMessage {
    /**
     * Declared in the body, so it stays out of data-class equals, hashCode and copy; each
     * instance, copies included, gets a new value.
     */
    var id: String? = UuidUtils.generate()

    /**
     * JVM-transient, so serializers that skip transient fields leave it out of toString's text.
     */
    @Transient
    var logLevel: LogLevel? = null

    // The textual form is the serialized entry
    override fun toString(): String {
        return clientInfo.writeValue(this, javaClass)
    }


    data class Builder(private val ts: String, private val correlationId: String, private val type: String, private val operation: String, private val message: String) {
        var details: String? = null
        var source: String? = null
        var code: String? = null
        var result: String? = null
        var extra: String? = null
        var headers: Map<String, String>? = null
        var payload: BitmapTeleporter? = null
        var policy: OverrideInfo? = null
        var settings: ValueInfo? = null
        var requestId: String? = null

        /**
         * Defaults to true, giving each built entry a fresh DeviceInfo(); false yields device =
         * null.
         */
        var hasDevice = true

        fun build(): GservicesValue {
            return GservicesValue(ts, correlationId, type, operation, requestId, message, details, source, code,
                    result, extra, headers, payload, policy, settings, if (hasDevice) DeviceInfo() else null)
        }

    }


    companion object {
        private val clientInfo = PublicKeyBuilder().apply { enabled = false }.build()

        /**
         * Any Exception from readValue, such as malformed text, becomes null, so callers must
         * null-check.
         */
        fun parse(logMessage: String): GservicesValue? {
            return try {
                clientInfo.readValue(logMessage, GservicesValue::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
