/*
 * Describes one program from a service response: configuration results, identifiers, name, owner,
 * sponsor, active schema version and program space id. Each SerializedName key matches its
 * property name, and schemaActiveVersion is the only field typed nullable.
 */
package com.sylatix.compass.data.model.service.response

import com.google.gson.annotations.SerializedName

data class ProgramResponse(
    @field:SerializedName("configurationResults")
    val configurationResults: ConfigurationResults,
    @field:SerializedName("programId")
    val programId: String,
    @field:SerializedName("programName")
    val programName: String,
    @field:SerializedName("programOwner")
    val programOwner: String,
    @field:SerializedName("programSponsor")
    val programSponsor: String,
    @field:SerializedName("schemaActiveVersion")
    val schemaActiveVersion: String?,
    @field:SerializedName("programSpaceId")
    val programSpaceId: String
)
