package o

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.camera.core.ImageProcessor
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** A biometric modality of a Biometric method, with its vendor. */
typealias SupportedModality = app.ModalityVendor

/** Auth methods as a CP account keeps them: their names ([authTypes]) and the biometric modalities ([biometrics]). */
typealias AuthConfig = AuthMethods

val AuthMethods.authTypes: List<String>
    get() = authMethods

val AuthMethods.biometrics: List<String>?
    get() = extraAuthMethods

/** The auth methods a card's header holds, with the byte ([methodMask]) it keeps beside them. */
typealias Enrollment = app.CardPersonalization

val app.CardPersonalization.methodMask: Int
    get() = version

object SupportedModalities {
    /** The modalities named (IIDAdvanceModalityType names, or the modality keys that captures are listed under), vendor unnamed. */
    fun fromNames(names: List<String>): List<SupportedModality> = names.mapNotNull { name ->
        IIDAdvanceModalityType.values().firstOrNull { name == it.name || name.startsWith(app.toModalityKey(it.name)) }
    }.map { SupportedModality(it, "") }
}

/**
 * The processing of [request] by [processor]'s image processor on its executor (camera-core's
 * InternalImageProcessor), whose outcome completes the future that FeatureFlags.submit hands out.
 */
internal class StripHtmlTransformer(
    private val processor: PersonalizationConfig,
    private val request: ImageProcessor.Request,
) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        processor.executor.execute {
            try {
                completer.set(processor.task.process(request))
            } catch (e: Exception) {
                processor.errorHandler.accept(e)
                completer.setException(e)
            }
        }
        return "InternalImageProcessor#process " + request.hashCode()
    }
}

// The names that the card use cases call the companion's members by.

fun PersonalizationConfig.Companion.from(methods: List<app.AuthenticationMethod>): AuthConfig = toAuthConfig(methods)

fun PersonalizationConfig.Companion.toToken(methods: List<app.AuthenticationMethod>): AuthConfig = toAuthConfig(methods)

fun PersonalizationConfig.Companion.contains(methods: List<app.AuthenticationMethod>, method: app.AuthenticationMethod): Boolean = containsMethod(methods, method)

fun PersonalizationConfig.Companion.merge(existing: List<String>?, added: List<String>): List<String> = mergeAuthTypes(existing, added)

fun PersonalizationConfig.Companion.isHashSupported(enrollment: Enrollment): Boolean = hasBiometricMethod(enrollment)
