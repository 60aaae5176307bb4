package o

import com.sylatix.compass.data.bertlv.IntegrityCheckException
import com.sylatix.compass.data.bertlv.TlvParseException
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor

class CpUserProfileValidator(
    val programConfigurationRepository: ProgramConfigurationRepository,
    val dataSourceProvider: DataSourceProvider,
    private val profileParser: CpUserProfileParser,
    private val profileChecker: CpUserProfileChecker,
    private val reportingLogsRepository: ReportingLogsRepository
) {

    /**
     * Assigned only by parseCpUserProfile; reading it before a successful parse throws.
     */
    lateinit var cpkUserProfile: CpUserProfile

    /**
     * Every failure becomes a result instead of propagating: parse and integrity errors give 1355,
     * any other exception gives 100 with its message.
     */
    fun parseCpUserProfile(bs: ByteArray): ValidationResult = try {
        cpkUserProfile = profileParser.parse(bs)
        val checkResult = profileChecker.check(cpkUserProfile.transactionCounter)
        // A non-zero counter check is returned as-is, and the token validations do not run.
        if (checkResult.code != 0) {
            checkResult
        } else {
            val validation = CpUserProfileUtils.createValidation(cpkUserProfile)
            // Adds an auth method check for the token details before all checks run.
            validation.checks.add(AuthMethodValidator(validation.profile.tokenDetails, BIOMETRIC_METHOD))
            validation.run()
        }
    } catch (e: Exception) {
        when (e) {
            is TlvParseException -> {
                ValidationResult(1355, "CP user profile parsing failed")
            }

            is IntegrityCheckException -> {
                ValidationResult(1355, "Cp user profile integrity check failed")
            }

            else -> {
                ValidationResult(100, e.message.toString())
            }
        }
    }

    /**
     * The profile may be null, for example after a failed parse. Its fields are then logged as
     * null.
     */
    fun logVerification(cpUserProfile: CpUserProfile?, request: CaptureBiometricRequestV2, result: ValidationResult) {

        val userDetails = KpiLogsUtils.BasicDataRequest(
            request.programId,
            cpUserProfile?.profileId,
            request.reliantAppGuid,
            CpUserProfileUtils.identifierOf(cpUserProfile?.userId)
        )
        val tokenDetails = KpiLogsUtils.ProfileDataRequest(
            cpUserProfile?.tokenDetails?.batchIds,
            cpUserProfile?.tokenDetails?.cinNumbers,
            cpUserProfile?.transactionCounter,
            cpUserProfile?.transactionId,
            2
        )
        val kpiLog = KpiLogsUtils.SaveKpiLogsRequest(
            userDetails,
            tokenDetails,
            TransactionType.VERIFICATION,
            FormFactor.QR,
            EventType.VERIFICATION,
            result
        )
        KpiLogsUtils.saveKpiLogs(kpiLog, reportingLogsRepository)
    }

    companion object {
        private const val BIOMETRIC_METHOD = "Biometric"
    }

}
