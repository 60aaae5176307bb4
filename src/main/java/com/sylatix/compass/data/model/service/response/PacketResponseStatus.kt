/*
 * Lists packet outcomes; each constant carries a status string equal to its own name.
 */
package com.sylatix.compass.data.model.service.response

enum class PacketResponseStatus(val status: String) {
    SUCCESS(status = "SUCCESS"),
    FAILED(status = "FAILED");
}
