/*
 * Converts authentication settings between AuthMethod lists, tag-based AuthConfig objects and the
 * byte layout of an Enrollment, using a fixed bit position for each method and each modality.
 * toAuthMethods and toAuthConfig map tags to methods and back. bitmask and modalityBitmask build
 * the bit sums that toBytes stores, and fromBytes unpacks them through setBits. Instances wrap a
 * builder's image processor, require a targets value of exactly 4, run each request through
 * FeatureFlags and report failures as ImageCaptureException.
 */
package o

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.CameraEffect as Builder
import androidx.camera.core.ImageProcessor as ProcessingTask
import androidx.core.util.Consumer as Listener
import app.authMethods
import app.AuthenticationMethod as AuthMethod
import com.dramevik.compass.util.convertor.Hex
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import java.util.Objects
import java.util.concurrent.Executor
import kotlin.math.pow

class PersonalizationConfig(builder: Builder) {
    init {
        if (builder.targets != 4) {
            throw IllegalArgumentException()
        }
    }

    internal val executor: Executor = builder.executor
    /**
     * requireNonNull throws here when the builder has no image processor.
     */
    internal val task: ProcessingTask = Objects.requireNonNull(builder.imageProcessor)!!
    internal val errorHandler: Listener<Throwable> = builder.errorListener

    @Throws(ImageCaptureException::class)
    fun process(data: ProcessingTask.Request): ProcessingTask.Response {
        return try {
            FeatureFlags.submit(StripHtmlTransformer(this, data)).get() as ProcessingTask.Response
        } catch (e: Exception) {
            // The cause is reported when there is one, otherwise the caught exception itself; a
            // failing cast to Response also ends up here.
            throw ImageCaptureException(
                ImageCapture.ERROR_UNKNOWN,
                "Failed to invoke ImageProcessor.",
                e.cause ?: e
            )
        }
    }

    companion object {
        /**
         * CardPresent 0, Passcode 1 and Biometric 2 match the positions that fromBytes decodes.
         * Other methods get -1, and in bitmask 2^-1 = 0.5 truncates to 0.
         */
        private fun methodIndex(method: AuthMethod): Int =
            when (method) {
                is AuthMethod.CardPresent -> 0
                is AuthMethod.Passcode -> 1
                is AuthMethod.Biometric -> 2
                else -> -1
            }

        private fun modalityIndex(modality: IIDAdvanceModalityType): Int =
            when (modality) {
                IIDAdvanceModalityType.FACE -> 0
                IIDAdvanceModalityType.PALM_LEFT -> 1
                else -> 2
            }

        /**
         * Bits are summed, not ORed: [Passcode, Biometric] gives 2 + 4 = 6, but two Passcode
         * entries give 4, the same as one Biometric.
         */
        @JvmStatic
        fun bitmask(authMethods: List<AuthMethod>): Int =
            authMethods.sumOf { authMethod -> 2.0.pow(methodIndex(authMethod)).toInt() }

        /**
         * Example: [FACE, PALM_RIGHT] gives 1 + 4 = 5.
         */
        @JvmStatic
        fun modalityBitmask(list: List<SupportedModality>): Int =
            list.sumOf { supportedModality -> 2.0.pow(modalityIndex(supportedModality.modality)).toInt() }

        @JvmStatic
        fun toAuthMethods(config: AuthConfig): List<AuthMethod> {
            val authMethods = mutableListOf<AuthMethod>()
            val checkedBiometrics = mutableListOf<SupportedModality>()

            // Unknown tags are skipped, and methods keep the tag order.
            config.authTypes.forEach { tag ->
                when (tag) {
                    "No Authentication" ->
                        authMethods.add(AuthMethod.NoAuthentication())

                    "Passcode" ->
                        authMethods.add(AuthMethod.Passcode())

                    "CardPresent" ->
                        authMethods.add(AuthMethod.CardPresent())

                    "Biometric" -> {
                        // Every Biometric built in one call shares checkedBiometrics, so a
                        // repeated Biometric tag appends the names again. Null biometrics leaves
                        // the list empty.
                        val modalities = config.biometrics
                        if (null != modalities)
                            checkedBiometrics.addAll(SupportedModalities.fromNames(modalities))
                        authMethods.add(AuthMethod.Biometric(checkedBiometrics))
                    }
                }
            }
            return authMethods
        }

        @JvmStatic
        fun hasBiometric(config: AuthConfig): Boolean =
            config.authTypes.containsAll(listOf("Biometric"))

        @JvmStatic
        fun toAuthConfig(authMethods: List<AuthMethod>): AuthConfig {
            val tags = mutableListOf<String>()
            // Stays null when there is no Biometric method. Each Biometric replaces it, so only
            // the last one's names are kept.
            var biometrics: MutableList<String>? = null
            authMethods.forEach { method ->
                when (method) {
                    is AuthMethod.NoAuthentication -> tags.add("No Authentication")
                    is AuthMethod.Passcode -> tags.add("Passcode")
                    is AuthMethod.CardPresent -> tags.add("CardPresent")
                    is AuthMethod.Biometric -> {
                        biometrics = mutableListOf()
                        tags.add("Biometric")
                        method.modalities.forEach { bio ->
                            biometrics?.add(bio.name)
                        }
                    }
                }
            }
            return AuthConfig(tags, biometrics)
        }

        @JvmStatic
        fun fromBytes(bytes: ByteArray): Enrollment {
            // Needs at least three bytes. Each one goes through Hex.fromBytes and is parsed as
            // base 16, and the first value is kept unchanged as methodMask.
            val methodMask = Hex.fromBytes(bytes[0]).toInt(16)
            val methodBitmask = Hex.fromBytes(bytes[1]).toInt(16)
            val modalityBitmask = Hex.fromBytes(bytes[2]).toInt(16)

            // Example: a method value of 6 gives positions [1, 2], which are decoded below as
            // Passcode and Biometric.
            val methods = setBits(methodBitmask)
            val modalities = setBits(modalityBitmask)

            val authMethods = mutableListOf<AuthMethod>()

            methods.forEach { authMethod ->
                val enrolledMatchers = mutableListOf<SupportedModality>()
                // Modality positions above 2 are dropped.
                val matchers = modalities.mapNotNull { bio ->
                    when (bio) {
                        0 -> IIDAdvanceModalityType.FACE
                        1 -> IIDAdvanceModalityType.PALM_LEFT
                        2 -> IIDAdvanceModalityType.PALM_RIGHT
                        else -> null
                    }
                }
                enrolledMatchers.addAll(matchers.map { SupportedModality(it, "") })

                authMethods.add(
                    when (authMethod) {
                        -1 -> AuthMethod.NoAuthentication()
                        0 -> AuthMethod.CardPresent()
                        1 -> AuthMethod.Passcode()
                        2 -> AuthMethod.Biometric(enrolledMatchers)
                        else -> AuthMethod.NoAuthentication()
                    }
                )
            }

            // A value with no method bits still yields one NoAuthentication, which bitmask encodes
            // as 0.
            if (authMethods.isEmpty()) authMethods.add(AuthMethod.NoAuthentication())

            return Enrollment(
                methodMask,
                authMethods
            )
        }

        @JvmStatic
        fun toBytes(enrollment: Enrollment): ByteArray {
            // The fourth byte is never set, and bytes[2] stays 0 when there is no Biometric
            // method.
            val bytes = ByteArray(4)
            // toHexString followed by toByte(16) gives back the same number, so 6 is stored as 6.
            // Values above 127 or below 0 throw NumberFormatException.
            bytes[0] =
                Integer.toHexString(enrollment.methodMask).toByte(16)
            bytes[1] =
                Integer.toHexString(bitmask(enrollment.authMethods)).toByte(16)
            val biometricMethod = enrollment.authMethods.find { it is AuthMethod.Biometric }
            (biometricMethod as? AuthMethod.Biometric)?.modalities?.let {
                bytes[2] = Integer.toHexString(modalityBitmask(it)).toByte(16)
            }
            return bytes
        }

        /**
         * Lists the set bit positions in ascending order: 5 gives [0, 2] and 0 gives none. ushr
         * shifts in zeros, so negative masks also end.
         */
        private fun setBits(bitmask: Int): List<Int> {
            val values = mutableListOf<Int>()
            var field = bitmask
            var index = 0
            while (field != 0) {
                if ((field and 1) != 0)
                    values.add(index)
                field = field ushr 1
                index++
            }
            return values
        }

        @JvmStatic
        fun containsMethod(list: List<AuthMethod>, method: AuthMethod) =
            list.contains(method)

        @JvmStatic
        fun mergeAuthTypes(existing: List<String>?, authType: List<String>): List<String> {
            // First-seen order is kept and repeats are dropped: [Passcode] plus [Biometric,
            // Passcode] gives [Passcode, Biometric]. A null existing list counts as empty.
            return LinkedHashSet(
                existing ?: emptyList()
            ).apply { addAll(authType) }.toMutableList()
        }

        @JvmStatic
        fun hasBiometricMethod(enrollment: Enrollment): Boolean {
            val config = toAuthConfig(enrollment.authMethods)
            return config.authTypes.contains("Biometric")
        }
    }
}
