package com.galmevex.sec.delivery.models

import java.util.UUID

/**
 * The progress of one service delivery, as ServiceDeliveryClient reports it.
 */
sealed class DeliveryUpdate {
    /** The delivery was asked for; the server has not sent anything to do yet. */
    object NotStarted : DeliveryUpdate()

    /**
     * APDUs of the delivery went to the secure element.
     * @property progress how many APDU exchanges were made so far
     * @property dataFlow which way the data went ("device" for commands sent, "server" for responses
     * returned)
     * @property apdus the APDUs of this exchange
     */
    class OperationInProgress(
        val progress: Int,
        val dataFlow: String,
        val sessionId: UUID?,
        val apdus: List<ByteArray>?
    ) : DeliveryUpdate() {
        override fun toString(): String = "OperationInProgress(progress=$progress, dataFlow=$dataFlow, sessionId=$sessionId, apdus=${apdus?.size})"
    }

    /** The server asks the user for something; the handler answers it. */
    class NeedsUserInteractionUsingHandler(val sessionId: UUID?, val message: String?, val handler: (Boolean) -> Unit) : DeliveryUpdate()

    /** The server waits for the user to do something outside the app; the handler resumes it. */
    class NeedsUserActionUsingHandler(val sessionId: UUID?, val message: String?, val handler: () -> Unit) : DeliveryUpdate()

    /** The delivery ended; the status says how. */
    class Finished(val status: Status) : DeliveryUpdate() {
        override fun toString(): String = "Finished(status=$status)"
    }

    /** How a delivery ended: success, with the server's message. */
    data class Status(val success: Boolean?, val message: String?)
}
