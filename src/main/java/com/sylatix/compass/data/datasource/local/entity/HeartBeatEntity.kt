/*
 * Holds a heartbeat status and system time as strings; id defaults to 1, not 0.
 */
package com.sylatix.compass.data.datasource.local.entity

data class HeartBeatEntity (
    var id: Long = 1,
    var status: String,
    var systemTime: String
)
