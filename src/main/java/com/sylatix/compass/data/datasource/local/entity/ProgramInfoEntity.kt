package com.sylatix.compass.data.datasource.local.entity

import o.FieldName

internal data class ProgramInfoEntity(
    @FieldName("programId")
    val id: String,
    @FieldName("programSponsor")
    val sponsor: String,
    @FieldName("programOwner")
    val owner: String,
    @FieldName("programName")
    val name: String,
    @FieldName("schemaActiveVersion")
    val schemaActiveVersion: String?,
    @FieldName("programSpaceId")
    val programSpaceId: String
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it; only this class can assign it.
     */
    @FieldName("configurationResults")
    var configurationResult: ProgramConfigurationResultEntity? = null
        private set
}
