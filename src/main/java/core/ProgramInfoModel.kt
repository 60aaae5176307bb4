/*
 * Holds a program's configuration and identifying fields, where only schemaActiveVersion may be
 * null. Equality compares all seven fields.
 */
package core

import model.ProgramConfigurationModel

data class ProgramInfoModel(
    val programConfigurationModel: ProgramConfigurationModel,
    val programId: String,
    val programName: String,
    val programOwner: String,
    val programSponsor: String,
    val programSpaceId: String,
    val schemaActiveVersion: String?,
)
