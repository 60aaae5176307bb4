package o

import com.sylatix.compass.model.biometrictoken.Modality

/** Names the landing screen's view model maps with. */
object MappingUtils {
    /** An auth method's modality name ("FACE", "LEFT_PALM", "RIGHT_PALM") as its Modality. */
    fun modalityFromName(name: String): Modality = Modality.valueOf(name)

    /** A failed check as the log line gives it: its code and message. */
    fun errorDescription(result: ValidationResult): String = "${result.code}: ${result.message}"
}
