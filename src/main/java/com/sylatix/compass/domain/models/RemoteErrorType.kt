package com.sylatix.compass.domain.models

/**
* This enum defines different types of errors that can occur in the remote packet status API.
*/
enum class RemoteErrorType{

    /**
     * Indicates that the profile packet already exists.
     */
    PACKET_ALREADY_EXISTS,

    /**
     * Indicates that the profile data already exists.
     */
    PROFILE_DATA_ALREADY_EXISTS,

    /**
     * Indicates that the request was missing required fields.
     */
    PROFILE_DATA_FIELDS_MISSING,

    /**
     * Indicates that the hashes are already present.
     */
    HASHES_ALREADY_PRESENT,

    /**
     * Indicates an error that is not covered by the other enum values.
     */
    UNKNOWN_ERROR,

    /**
     * Indicates that the error is a network error.
     */
    NETWORK_ERROR
}
