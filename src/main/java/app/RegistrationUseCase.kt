package app

import com.sylatix.compass.data.bertlv.IntegrityCheckException
import com.sylatix.compass.data.bertlv.TlvParseException
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.userregistration.RegisterUserRequest
import o.BioDataMapper

class RegistrationUseCase(
    val userProfileRepository: UserProfileRepository,
    val programConfigurationRepository: ProgramConfigurationRepository,
    private val tokenRepository: TokenRepository,
    private val profileParser: ProfileParser,
    val activationRepository: ActivationRepository,
    private val reportingLogsRepository: ReportingLogsRepository
) {
    fun validateProfile(profile: CpUserProfile): ValidationResult {
        try {
            // A nonzero token code returns at once, and the profile rules are then never run.
            val error = tokenRepository.validateToken(profile.profileToken)
            if (error.code != 0) {
                return error
            }
            val validator = ValidationHelper.validatorFor(profile)
            // The modality rule is added on each call, before validation, to the validator's
            // rules.
            validator.rules.add(ModalityRule(validator.profileData.modality, "Biometric"))
            return validator.validate()
        } catch (e: TlvParseException) {
            return ValidationResult(100, e.message.toString())
        } catch (e: IntegrityCheckException) {
            return ValidationResult(100, e.message.toString())
        }
    }

    fun parseProfile(bytes: ByteArray?): Pair<CpUserProfile?, ValidationResult> {
        var profile: CpUserProfile? = null
        try {
            // Null bytes are not an error: the result is a null profile paired with a default
            // ValidationResult.
            bytes?.let {
                profile = profileParser.parse(it)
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
        // With no profile or templates, bioData stays null, so the vault id is null and the
        // modality names are built from null.
        val bioData = profile?.templates?.let {
            BioDataModelMapper.toBioDataModel(
                BioDataModelMapper.toModalityMap(it),
                profile.templateFormat
            )
        }
        val setupConfig = KpiLogsUtils.BasicDataRequest(
            request.programId,
            fallbackId ?: profile?.ownerId,
            operation,
            bioData?.bioTokenVaultId
        )
        val cardInfo = KpiLogsUtils.ProfileDataRequest(
            listOf("Biometric"),
            BioDataMapper.toStringList(bioData),
            profile?.profileToken,
            profile?.profileId,
            2
        )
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
