package com.sylatix.compass.data.model.service.response

import common.FieldName

/**
 * schemaActiveVersion is the only nullable field here. Every other field, including
 * configurationResults, is declared non-null.
 */
data class ProgramResponse(
    @field:FieldName("configurationResults")
    val configurationResults: ConfigurationResults,
    @field:FieldName("programId")
    val programId: String,
    @field:FieldName("programName")
    val programName: String,
    @field:FieldName("programOwner")
    val programOwner: String,
    @field:FieldName("programSponsor")
    val programSponsor: String,
    @field:FieldName("schemaActiveVersion")
    val schemaActiveVersion: String?,
    @field:FieldName("programSpaceId")
    val programSpaceId: String
)
