/*
 * Validates a consumer device profile and records verification KPI logs. Parsing sets the shared
 * profile property. Next comes a blacklist check by device number. Then the built validation runs
 * with an added auth-method check for the biometric method. All failures come back as
 * ValidationResult codes rather than thrown exceptions. logVerification works on its own, taking
 * the profile as a parameter.
 */
package o

import com.sylatix.compass.data.bertlv.IntegrityCheckException
import com.sylatix.compass.data.bertlv.TlvParseException
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import app.CpUserProfileParser

class CpUserProfileValidator(
    val programConfigurationRepository: ProgramConfigurationRepository,
    val dataSourceProvider: DataSourceProvider,
    private val profileParser: CpUserProfileParser,
    private val profileChecker: QrRepository,
    private val reportingLogsRepository: ReportingLogsRepository
) {

    /**
     * Assigned as soon as parsing succeeds, even if the blacklist check or validation then fails;
     * reading it before any successful parse throws.
     */
    lateinit var cpkUserProfile: ConsumerDeviceProfile

    fun parseCpUserProfile(bs: ByteArray): ValidationResult = try {
        cpkUserProfile = profileParser.parseProfile(bs)
        val checkResult = profileChecker.checkBlacklist(cpkUserProfile.consumerDeviceNumber)
        // A nonzero blacklist result is returned unchanged and validation is skipped.
        if (checkResult.code != 0) {
            checkResult
        } else {
            val validation = CpUserProfileUtils.createValidation(cpkUserProfile)
            // Appended after whatever checks createValidation already set up, so run includes it.
            validation.checks.add(AuthMethodValidator(validation.profile.authMethods, BIOMETRIC_METHOD))
            validation.run()
        }
    } catch (e: Exception) {
        // Parse and integrity failures both map to 1355 with different messages; any other
        // exception maps to 100, and a null message becomes the text "null".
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
     * A null profile still produces a saved log, with every profile-derived field null.
     */
    fun logVerification(cpUserProfile: ConsumerDeviceProfile?, request: CaptureBiometricRequestV2, result: ValidationResult) {

        val userDetails = KpiLogsUtils.BasicDataRequest(
            request.programId,
            cpUserProfile?.rId,
            request.reliantAppGuid,
            CpUserProfileUtils.identifierOf(cpUserProfile?.privateGuid)
        )
        val tokenDetails = KpiLogsUtils.ProfileDataRequest(
            cpUserProfile?.authMethods?.authMethods,
            cpUserProfile?.authMethods?.extraAuthMethods,
            cpUserProfile?.consumerDeviceNumber,
            cpUserProfile?.cpAccountId,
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
