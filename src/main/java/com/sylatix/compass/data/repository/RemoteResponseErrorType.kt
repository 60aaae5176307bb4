/*
 * Maps server error conditions, such as duplicate packets or profiles, to response code strings.
 */
package com.sylatix.compass.data.repository

enum class RemoteResponseErrorType(var code: String) {
    PACKET_ALREADY_EXISTS("ER021"),
    PROFILE_DATA_ALREADY_EXISTS("ER001"),
    PROFILE_DATA_FIELDS_MISSING("CP0004"),
    HASHES_ALREADY_PRESENT("CON005"),
    PROFILE_NOT_CLEARED_FROM_TS("CON007")
}
