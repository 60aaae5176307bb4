package o

import com.sylatix.compass.data.model.ProgramConfigurationResult

/* The pass-code registration's (RegistrationUseCase: "UserRegistrationWithPasscodeUseCase") names for the kernel's own objects. */

/** The pass-code registration, under the name its task gives it. */
typealias RegisterWithPassCodeUseCase = RegistrationUseCase

/** Generates the relationship id (rID) of a new CP account in a program. */
fun interface GuidGenerator {
    fun generateRid(cpAccountId: String, programId: String?): String
}

/** The registrations' rID generators, by the registration mode the tasks name them with. */
object RegistrationMode {
    /** A pass-code registration's rID: the kernel's (UserProfileRepository's), from the CP account and the program. */
    val PASS_CODE = GuidGenerator { cpAccountId, programId ->
        UserProfileRepository.generateAccountId(cpAccountId, checkNotNull(programId))
    }
}

/** The registration's validator chains. */
typealias RegistrationValidationChain = OptionalPendingResultImpl

/** The program id must be given (with the caller's code and field name). */
typealias ProgramIdValidator = common.ReliantAppGuidValidator.NotBlankValidator

/** A CP account's auth methods, as the registration gives them. */
typealias ModalitySet = AuthMethods

/** The auth methods, by the names the CP accounts hold them under ([Passcode.type]). */
object Modality {
    class Passcode {
        val type: String = app.AuthenticationMethod.Passcode().name
    }
}

/** The program's stored configuration; null when the kernel holds none. */
fun ProgramConfigurationRepositoryImpl.getConfiguration(programId: String?): ProgramConfigurationResult? =
    programId?.let { getProgramConfiguration(it) }

/** Stores a new CP account of a program with its rID and auth methods (its metadata with it). */
fun UserProfileRepository.createProfile(
    cpAccountId: String, bioTokenVaultId: String?, privateGuid: String?, programId: String?, accountIdentifier: String?,
    relationshipIdentifier: String, authMethod: AuthMethods,
) = insertCpAccount(
    cpAccountId, bioTokenVaultId, privateGuid, checkNotNull(programId), accountIdentifier, relationshipIdentifier, authMethod
)

/** A check's code, as the program-configuration check and the registration use cases read it. */
val ValidationResult.status: Int
    get() = code

/** The error's message as a failed call answers it: its own, or its code. */
fun AppError.errorMessage(): String = message() ?: code().toString()
