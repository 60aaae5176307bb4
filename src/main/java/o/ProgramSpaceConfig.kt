package o

import com.google.gson.annotations.SerializedName

/**
 * A program's program-space settings from its configuration ("programSpace"): whether the
 * program space on the card is enabled, whether its data follows the program's data schema, and how
 * its data is kept (encrypted, integrity protected, validated against the schema).
 */
data class ProgramSpaceConfig(
    @field:SerializedName("isEnabled")
    val isEnabled: Boolean,
    @field:SerializedName("dataSchemaEnabled")
    val dataSchemaEnabled: Boolean,
    @field:SerializedName("isDataEncrypted")
    val isDataEncrypted: Boolean = false,
    @field:SerializedName("isDataIntegrityProtected")
    val isDataIntegrityProtected: Boolean = false,
    @field:SerializedName("isDataValidationRequired")
    val isDataValidationRequired: Boolean = false,
) {
    /** [isEnabled] as the data-schema repository reads it. */
    val enabled: Boolean
        get() = isEnabled
}
