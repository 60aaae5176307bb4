/*
 * Holds a program's identifiers, owner, sponsor, name and optional active schema version, read by
 * Gson from JSON keys that differ from the property names.
 */
package com.sylatix.compass.data.datasource.local.entity

import com.google.gson.annotations.SerializedName


data class ProgramInfoEntity(
    @SerializedName("programId")
    val id: String,
    @SerializedName("programSponsor")
    val sponsor: String,
    @SerializedName("programOwner")
    val owner: String,
    @SerializedName("programName")
    val name: String,
    @SerializedName("schemaActiveVersion")
    val schemaActiveVersion: String?,
    @SerializedName("programSpaceId")
    val programSpaceId: String
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; Gson still fills it
     * reflectively despite the private setter.
     */
    @SerializedName("configurationResults")
    var configurationResult: ProgramConfigurationResultEntity? = null
        private set
}
