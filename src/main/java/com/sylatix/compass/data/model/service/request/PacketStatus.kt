/*
 * Lists seven packet states as plain enum constants that keep their default names.
 */
package com.sylatix.compass.data.model.service.request

enum class PacketStatus {
    OPENED,
    CLOSED,
    PACKAGED,
    SYNCING,
    FAILED,
    SUCCESS,
    SYNCED
}
