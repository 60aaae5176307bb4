/*
 * Registers a user with no authentication for a program and returns the rId encoded from an
 * account id and the program id. identify checks the program configuration and, for QR requests,
 * the QR profile and the program's QR setting. It then picks registerQr or registerNew by form
 * factor and finally logs a registration KPI entry. registerQr reuses an existing rId when the QR
 * profile or a stored profile already holds it, links the rId to an existing local account, or
 * falls back to registerNew. A failed check returns before any profile is written or logged.
 */
package core

import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2
import java.util.UUID
import o.ApiResult
import o.CpIdGenerator
import o.UserProfileRepository
import o.AuthMethods as AuthMethodModel
import app.AuthenticationMethod as AuthMethod
import app.CpUserProfileParser as ConsumerDeviceProfileParser

/**
 * Registers a basic user.
 *
 * This class is responsible for:
 * 1. Validating the registration request
 * 2. Handling QR CP user profiles
 * 3. Creating new users
 * 4. Reporting the registration
 *
 * @property userProfileRepository Repository for user profile data
 * @property cpIdGenerator Generator for CP identifiers
 * @property reportingLogsRepository Repository for logging registration events
 * @property validatorFactory Provider of the request validator
 * @property cpUserProfileParser Parser for CP user profiles
 */
class RegisterBasicUserUseCase(
    private val userProfileRepository: UserProfileRepository,
    private val cpIdGenerator: CpIdGenerator,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val validatorFactory: GroupTypeHolder,
    private val cpUserProfileParser: ConsumerDeviceProfileParser,
) {

    private val TAG = "RegisterBasicUserUseCase"

    /**
     * Processes a basic user registration request.
     *
     * This method:
     * 1. Validates the request parameters
     * 2. Registers the user from the QR profile or as a new user, depending on the form factor
     * 3. Reports the registration
     *
     * @param request The registration request containing program ID and form factor
     * @return ApiResult containing the device relationship identifier if successful, or an error if validation failed
     */
    fun identify(request: RegisterBasicUserRequestV2): ApiResult<String> {
        Logger.debug(TAG, "Request: $request")

        val programGUID = request.programGUID
        val qrCpUserProfile = request.qrCpUserProfile

        val programConfiguration =
            validatorFactory.validator.value.programConfigurationRepository.getProgramConfiguration(programGUID)
        // A missing program configuration fails with code 300 and skips the form-factor checks;
        // throughout, code 0 means the request is valid.
        var validation = if (programConfiguration == null) {
            ValidationResult(300, "Program configuration not available")
        } else {
            ValidationResult()
        }
        if (validation.code == 0) {
            // return@run leaves only this block with the first failing result, so identify still
            // reaches the single error return below; for a form factor other than QR the block
            // yields a valid result.
            validation = run {
                if (request.formFactor == FormFactor.QR) {
                    if (validatorFactory.validator.value.checkQrProfile(qrCpUserProfile).code != 0) {
                        return@run ValidationResult(200, "QrCpUserProfile is null or empty")
                    }
                    val qrConfiguration =
                        validatorFactory.validator.value.programConfigurationRepository.getProgramConfiguration(programGUID)
                    // QR registration needs a configuration with isCpUserProfile set, otherwise
                    // the request fails with code 304.
                    val qrValidation = if (qrConfiguration == null || !qrConfiguration.isCpUserProfile) {
                        ValidationResult(
                            304,
                            "Given Program ID is not configured for QR Form Factor. Kindly reach out to your Program Manager.",
                        )
                    } else {
                        ValidationResult()
                    }
                    if (qrValidation.code != 0) {
                        return@run qrValidation
                    }
                }
                ValidationResult()
            }
        }

        if (validation.code != 0) {
            // Returning here means that no profile is created and no KPI entry is written for a
            // rejected request.
            return validation.toErrorResult()
        }

        val (rid, cpAccountId) = when (request.formFactor) {
            FormFactor.QR -> {
                // Any exception from registerQr, parsing failures included, becomes an error with
                // code 200 that carries the exception message; registerNew is not wrapped this
                // way.
                try {
                    registerQr(request.programGUID, request.qrCpUserProfile)
                } catch (e: Exception) {
                    return ApiResult.Error(ValidationResult(200, e.message.toString()))
                }
            }

            else -> registerNew(request.programGUID)
        }

        // Only successful registrations reach the report, so resultError keeps its null default.
        reportRegistration(request.programGUID, request.formFactor, rid, cpAccountId)
        return ApiResult.Success(rid)
    }

    private fun registerQr(programId: String?, qrCpUserProfile: ByteArray?): Pair<String, String> {
        try {
            // Parsing account id and rId from the QR profile
            val cpUserProfile = cpUserProfileParser.parse(qrCpUserProfile)
            // The rId is recomputed from the parsed account id and the program id instead of being
            // read from the profile; when it equals the profile's stored rId, it is accepted with
            // no lookup and nothing is written.
            val rid = cpIdGenerator.encode(cpUserProfile.accountId, programId)

            if (rid == cpUserProfile.rId) {
                Logger.info(TAG, "rID present in CpUserProfile: $rid")
                return Pair(rid, cpUserProfile.accountId)
            }

            // Otherwise the encoded rId is looked up remotely and locally, and a hit in either
            // means the user already exists, so nothing is written.
            val remoteProfile = userProfileRepository.remoteDataSource.findRemote(rid)
            val localProfile = userProfileRepository.cpAccountDao.findByRid(rid)
            Logger.info(TAG, "remoteProfile: $remoteProfile | localProfile: $localProfile")

            (rid.takeIf { localProfile != null || remoteProfile != null })?.let {
                Logger.info(TAG, "User Exist, rID present in local profile: $it")
                return Pair(rid, cpUserProfile.accountId)
            }

            // When the account id names a local account, only the rId relationship is added to it;
            // a null account id or an unknown account leads to registerNew, which uses a new
            // random account id instead of the QR one.
            return (
                cpUserProfile.accountId?.let { userProfileRepository.cpAccountDao.findAccount(it) }
                    ?.run {
                        userProfileRepository.addRelationship(cpUserProfile.accountId, programId, null, rid)
                        Logger.info(TAG, "cpAccount exist, rID added in meta data: $rid")
                        Pair(rid, cpUserProfile.accountId)
                    }
                ) ?: run {
                Logger.info(TAG, "new user registration")
                registerNew(programId)
            }
        } catch (e: Exception) {
            // Any failure is rethrown as a plain Exception that keeps only the message, which
            // identify turns into its error result.
            throw Exception(e.message.toString())
        }
    }

    private fun registerNew(programId: String?): Pair<String, String> {
        // A random UUID becomes the account id, so each call creates a distinct account and rId
        // even for the same program.
        val accountId = UUID.randomUUID().toString()
        val rid = cpIdGenerator.encode(accountId, programId)
        Logger.info(TAG, "generated cpAccountId: $accountId | rid: $rid")
        Logger.debug(TAG, "Relationship Identifier: $rid")

        // Create Empty User
        val noAuth = listOf("No Authentication")
        userProfileRepository.createProfile(
            accountId,
            null,
            null,
            programId,
            null,
            rid,
            AuthMethodModel(noAuth, null),
        )
        // The rId comes first in the pair, and identify destructures it in that order.
        return Pair(rid, accountId)
    }

    private fun reportRegistration(
        programGUID: String,
        type: FormFactor,
        rid: String? = null,
        cpAccountId: String? = null,
        resultError: ValidationResult? = null,
    ) {
        // No reliant application GUID is recorded for this registration entry.
        KpiLogsUtils.BasicDataRequest(
            programGuid = programGUID,
            rId = rid,
            reliantApplicationGuid = null,
        ).let { programInfoInput ->

            KpiLogsUtils.ProfileDataRequest(
                authType = listOf(AuthMethod.NoAuthentication().name),
                cpAccountId = cpAccountId,
            ).let { resultInfo ->

                KpiLogsUtils.SaveKpiLogsRequest(
                    basicDataRequest = programInfoInput,
                    profileDataRequest = resultInfo,
                    transactionType = TransactionType.BASIC,
                    formFactor = type,
                    eventType = EventType.REGISTRATION,
                    error = resultError,
                ).apply {
                    KpiLogsUtils.saveKpiLogs(this, reportingLogsRepository)
                }
            }
        }
    }
}
