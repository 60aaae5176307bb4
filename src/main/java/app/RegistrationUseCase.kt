/*
 * Supports user registration around a CpUserProfile: it parses raw bytes into a profile, validates
 * it, and writes a KPI log entry for the attempt. TLV parse and integrity exceptions are turned
 * into ValidationResult values with code 100 and the exception message instead of escaping.
 * logRegistration takes the result of the earlier steps together with a profile that may be null,
 * for example when parsing failed.
 */
package app

import com.sylatix.compass.data.bertlv.IntegrityCheckException
import com.sylatix.compass.data.bertlv.TlvParseException
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.userregistration.RegisterUserRequest
import o.BiometricIds
import o.BioDataModelMapper
import o.UserProfileRepository
import o.ProgramConfigurationRepository
import o.QrRepository
import o.ActivationRepository
import o.CpUserProfileUtils
import o.AuthMethodValidator
import common.CpUserProfile

class RegistrationUseCase(
    val userProfileRepository: UserProfileRepository,
    val programConfigurationRepository: ProgramConfigurationRepository,
    private val tokenRepository: QrRepository,
    private val profileParser: CpUserProfileParser,
    val activationRepository: ActivationRepository,
    private val reportingLogsRepository: ReportingLogsRepository
) {
    fun validateProfile(profile: CpUserProfile): ValidationResult {
        try {
            // A non-zero code from checkBlacklist is returned unchanged and skips the profile
            // checks.
            val error = tokenRepository.checkBlacklist(profile.consumerDeviceNumber)
            if (error.code != 0) {
                return error
            }
            val validator = CpUserProfileUtils.createValidation(profile)
            // Adds a check of the profile's auth methods against "Biometric" to the validator's
            // list before run() executes the checks.
            validator.checks.add(AuthMethodValidator(validator.profile.authMethods, "Biometric"))
            return validator.run()
        } catch (e: TlvParseException) {
            return ValidationResult(100, e.message.toString())
        } catch (e: IntegrityCheckException) {
            return ValidationResult(100, e.message.toString())
        }
    }

    fun parseProfile(bytes: ByteArray?): Pair<CpUserProfile?, ValidationResult> {
        var profile: CpUserProfile? = null
        try {
            // Null bytes skip parsing and yield a null profile paired with a default
            // ValidationResult, not an error.
            bytes?.let {
                profile = profileParser.parseProfile(it)
            }
        } catch (e: TlvParseException) {
            return Pair(null, ValidationResult(100, e.message.toString()))
        } catch (e: IntegrityCheckException) {
            return Pair(null, ValidationResult(100, e.message.toString()))
        }
        return Pair(profile, ValidationResult())
    }

    fun logRegistration(
        request: RegisterUserRequest,
        operation: String,
        profile: CpUserProfile?,
        result: ValidationResult,
        fallbackId: String?
    ) {
        // Bio data is built only when the profile has a bioDataModel; otherwise it and the ids
        // collected from it stay null.
        val bioData = profile?.bioDataModel?.let {
            BioDataModelMapper.toBioDataModel(
                BioDataModelMapper.toModalityMap(it),
                profile.privateGuid
            )
        }
        val setupConfig = KpiLogsUtils.BasicDataRequest(
            request.programId,
            fallbackId ?: profile?.rId,
            operation,
            bioData?.bioTokenVaultId
        )
        val cardInfo = KpiLogsUtils.ProfileDataRequest(
            listOf("Biometric"),
            bioData?.let { BiometricIds.collectIds(it) },
            profile?.consumerDeviceNumber,
            profile?.cpAccountId,
            2
        )
        // The entry is saved through reportingLogsRepository and tagged as a biometric
        // registration event carrying the given result.
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                setupConfig,
                cardInfo,
                TransactionType.BIOMETRIC,
                request.formFactor,
                EventType.REGISTRATION,
                result
            ), reportingLogsRepository
        )
    }

    companion object
}
