/*
 * Plain data holder tying a value to appId, raGuid and instanceId.
 */
package com.sylatix.compass.data.datasource.local.entity

/**
 * Every field is mutable, and id defaults to null when omitted.
 */
data class AppInstanceDetailEntity(
    var id: Long? = null,
    var appId: String,
    var value: String,
    var raGuid: String,
    var instanceId: String
)
