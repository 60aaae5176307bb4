package com.sylatix.compass.domain.models

/**
* This enum defines different states for the remote packet status.
*/
enum class RemotePacketStatus {

    /**
     * Indicates that the action was successful.
     */
    SUCCESS,

    /**
     * Indicates that the packet is waiting to be processed.
     */
    PENDING,

    /**
     * The packet is not found.
     */
    NOT_FOUND,

    /**
     * Indicates that an error occurred during the action.
     */
    ERROR,

    /**
     * Indicates that the packet has been cleaned.
     */
    CLEANED,
}
