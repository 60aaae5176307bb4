/*
 * Holds the dependencies for passcode verification and writes a KPI log record for each
 * verification outcome. logReport takes only the program GUID from the request. The rId and all
 * profile fields come from consumerDeviceProfile, which callers must set before calling. If it is
 * left null, the record is still saved with those fields null. Every record is tagged
 * VERIFICATION_PASSCODE and VERIFICATION with the QR form factor, whatever the request says.
 */
package o

import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.VerifyPasscodeRequest

internal class VerifyPasscodeUseCase(
    val userProfileRepository: UserProfileRepository?,
    val cryptoRepository: CryptoRepository,
    val consumerDeviceRepository: ConsumerDeviceRepository?,
    val storageService: SecureSettingsStore,
    val programConfigurationRepository: ProgramConfigurationsDataSource,
    val internalInitializationUseCase: InternalInitializationUseCase?,
    private val reportingLogsRepository: ReportingLogsRepository
) {
    var consumerDeviceProfile: ConsumerDeviceProfile? = null

    /**
     * The validation result goes into the record's error field whether it reports success or
     * failure, so one call covers both outcomes.
     */
    fun logReport(request: VerifyPasscodeRequest, validationResult: ValidationResult) {
        val record = KpiLogsUtils.SaveKpiLogsRequest(
            basicDataRequest = KpiLogsUtils.BasicDataRequest(
                programGuid = request.programGUID,
                rId = consumerDeviceProfile?.rId
            ),
            profileDataRequest = KpiLogsUtils.ProfileDataRequest(
                authType = consumerDeviceProfile?.authMethods?.authMethods,
                modalityName = consumerDeviceProfile?.authMethods?.extraAuthMethods,
                consumerDeviceNumber = consumerDeviceProfile?.consumerDeviceNumber,
                cpAccountId = consumerDeviceProfile?.cpAccountId
            ),
            transactionType = TransactionType.VERIFICATION_PASSCODE,
            formFactor = FormFactor.QR,
            eventType = EventType.VERIFICATION,
            error = validationResult
        )
        KpiLogsUtils.saveKpiLogs(record, reportingLogsRepository)
    }
}
