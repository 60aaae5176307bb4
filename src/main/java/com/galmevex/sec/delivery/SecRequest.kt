package com.galmevex.sec.delivery

import java.util.UUID

/**
 * One step of the APDU relay (POST /connector/json): the responses of the commands the server sent
 * last, for the delivery session uuid.
 */
class SecRequest() {
    @JvmField
    var responses: List<ByteArray>? = null

    @JvmField
    var uuid: UUID? = null

    constructor(responses: List<ByteArray>, uuid: UUID?) : this() {
        this.responses = responses
        this.uuid = uuid
    }
}
