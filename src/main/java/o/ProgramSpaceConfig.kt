package o

import com.google.gson.annotations.SerializedName

/**
 * A program's program-space settings from its configuration ("programSpace"): whether the
 * program space on the card is enabled, and whether its data follows the program's data schema.
 */
data class ProgramSpaceConfig(
    @field:SerializedName("isEnabled")
    val isEnabled: Boolean,
    @field:SerializedName("dataSchemaEnabled")
    val dataSchemaEnabled: Boolean,
) {
    /** [isEnabled] as the data-schema repository reads it. */
    val enabled: Boolean
        get() = isEnabled
}
