/*
 * Packs an AuthConfig into a small byte array and back. Byte 0 holds the Passcode (1) and
 * Biometric (2) flags, and byte 1 holds FACE (1), PALM_LEFT (2) and PALM_RIGHT (4). Both
 * directions go through PersonalizationConfig's tag conversions. CardPresent is not encoded, so it
 * is lost on a round trip.
 */
package o

import app.AuthenticationMethod as AuthMethod
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

object PersonalizationUpdate {

    @JvmStatic
    public fun encode(input: AuthConfig): ByteArray {
        // Byte 2 is never written, and byte 1 stays 0 without a Biometric method. Example:
        // Passcode plus Biometric with FACE and PALM_RIGHT gives [3, 5, 0].
        val bytes = ByteArray(3)
        var authMethodSum = 0
        var modalitySum = 0

        val authMethodConfiguration = PersonalizationConfig.toAuthMethods(input)
        for (authMethod in authMethodConfiguration) {
            authMethodSum += when (authMethod) {
                is AuthMethod.Passcode -> 1
                is AuthMethod.Biometric -> 2
                else -> 0
            }
        }
        bytes[0] = authMethodSum.toByte()

        val biometricMethod = authMethodConfiguration.firstOrNull { it is AuthMethod.Biometric } as AuthMethod.Biometric?
        if (biometricMethod != null) {
            for (authentication in biometricMethod.modalities) {
                // Values are summed, so a repeated FACE adds 2 and decodes as PALM_LEFT. This when
                // has no else branch, so it must cover every modality type.
                modalitySum += when (authentication.modality) {
                    IIDAdvanceModalityType.FACE -> 1
                    IIDAdvanceModalityType.PALM_LEFT -> 2
                    IIDAdvanceModalityType.PALM_RIGHT -> 4
                }
            }
            bytes[1] = modalitySum.toByte()
        }

        return bytes
    }

    @JvmStatic
    fun decode(output: ByteArray): AuthConfig {
        val authMethods = mutableListOf<AuthMethod>()

        // Only the low three bits of each byte are tested, and output[1] is read only when the
        // Biometric bit is set.
        if (output[0].toInt() and 1 == 1) authMethods.add(AuthMethod.Passcode())

        if (output[0].toInt() and 2 == 2) {
            val enrolledModalities = AuthMethod.Biometric(mutableListOf())

            if (output[1].toInt() and 1 == 1) enrolledModalities.modalities.add(
                SupportedModality(IIDAdvanceModalityType.FACE, "")
            )
            if (output[1].toInt() and 2 == 2) enrolledModalities.modalities.add(
                SupportedModality(IIDAdvanceModalityType.PALM_LEFT, "")
            )
            if (output[1].toInt() and 4 == 4) enrolledModalities.modalities.add(
                SupportedModality(IIDAdvanceModalityType.PALM_RIGHT, "")
            )

            authMethods.add(enrolledModalities)
        }

        if (authMethods.isEmpty()) authMethods.add(AuthMethod.NoAuthentication())

        return PersonalizationConfig.toAuthConfig(authMethods)
    }
}
