/*
 * Five status values for a remote packet. With no SerializedName, the JSON text must match each
 * constant name exactly.
 */
package com.sylatix.compass.data.model.service.response

enum class RemotePacketStatusResponse {
    SUCCESS,
    PENDING,
    NOT_FOUND,
    ERROR,
    CLEANED
}
