/*
 * Holds one KPI log row: a packet ID and a raw JSON string.
 */
package com.sylatix.compass.data.datasource.local.entity

data class KpiLogsEntity (
    val id: Long = 0,
    var packetId: String,
    var kpiJsonStr: String
)
