package logging

import app.HttpServiceDetail
import app.McProductDetail
import com.google.gson.Gson
import com.sylatix.dxp.logger.LogLevel
import o.FileDetail

/**
 * A structured log record. Its text form is JSON, and [parse] reads that text back, so a record
 * can be rewritten as text (obfuscation) and restored.
 */
class MessageLog private constructor(
    val timestamp: String,
    val correlationId: String,
    val type: String,
    var name: String,
    message: String,
    val subOperation: String?,
    val auditId: String?,
    val channel: String?,
    val userId: String?,
    val deviceId: String?,
    val customer: String?,
    val additionalData: Map<String, String>?,
    val mcProduct: McProductDetail?,
    val httpServiceDetail: HttpServiceDetail?,
    val fileDetail: FileDetail?,
    val showDevice: Boolean
) : LogMessage(message) {

    var logLevel: LogLevel? = null

    override fun toString(): String = gson.toJson(this)

    /**
     * Collects the optional parts of a record; [operation] becomes the record's name.
     */
    class Builder(
        private val timestamp: String,
        private val correlationId: String,
        private val type: String,
        private val operation: String,
        private val message: String
    ) {
        var subOperation: String? = null
        var auditId: String? = null
        var channel: String? = null
        var userId: String? = null
        var deviceId: String? = null
        var customer: String? = null
        var additionalData: Map<String, String>? = null
        var mcProduct: McProductDetail? = null
        var httpServiceDetail: HttpServiceDetail? = null
        var fileDetail: FileDetail? = null
        var showDevice: Boolean = false

        fun build(): MessageLog = MessageLog(
            timestamp, correlationId, type, operation, message, subOperation, auditId, channel,
            userId, deviceId, customer, additionalData, mcProduct, httpServiceDetail, fileDetail,
            showDevice
        )
    }

    companion object {
        private val gson = Gson()

        /**
         * Reads a record from its JSON text; text that is not a record gives null.
         */
        @JvmStatic
        fun parse(text: String): MessageLog? = try {
            gson.fromJson(text, MessageLog::class.java)
        } catch (e: Exception) {
            null
        }

        /**
         * A separate record with the same content, so each channel can set its own level.
         */
        @JvmStatic
        fun copyOf(source: MessageLog): MessageLog = MessageLog(
            source.timestamp, source.correlationId, source.type, source.name, source.message,
            source.subOperation, source.auditId, source.channel, source.userId, source.deviceId,
            source.customer, source.additionalData, source.mcProduct, source.httpServiceDetail,
            source.fileDetail, source.showDevice
        ).also { it.logLevel = source.logLevel }
    }
}
