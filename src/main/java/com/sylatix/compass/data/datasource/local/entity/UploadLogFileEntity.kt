/*
 * Room row for upload_log_file that pairs a log file with its zip, token and sequence; a null id
 * lets Room assign one.
 */
package com.sylatix.compass.data.datasource.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "upload_log_file",
)
data class UploadLogFileEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var zipFileName: String,
    var logFileName: String,
    var token: String,
    var sequence: Int,
    var status: String = ""
)
