/*
 * Holds the repositories and mutable modality selection state for adding biometrics, and writes
 * one KPI log record per registration attempt. logRegistration takes the program GUID, rId and
 * form factor from the request and the auth methods, account id and device number from the
 * profile. It tags the record ADD_BIOMETRIC and REGISTRATION, attaches the validation result as
 * its error, and saves it through the reporting repository. The request and modality fields are
 * public state for callers to fill; nothing in this class reads them.
 */
package o

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile

internal class AddBiometricUseCase(
    val userProfileRepository: UserProfileRepository?,
    val programConfigurationRepository: ProgramConfigurationsDataSource,
    val consumerDeviceRepository: ConsumerDeviceRepository?,
    val internalInitializationUseCase: InternalInitializationUseCase?,
    val consentRepository: ConsentRepository,
    private val reportingLogsRepository: ReportingLogsRepository
) {
    var addBioDataRequest: AddBioDataRequest? = null
    val modalities = mutableListOf<IIDAdvanceModalityType>()

    val advancedModalities = mutableListOf<IIDAdvanceModalityType>()
    var selectedModalities: List<IIDAdvanceModalityType> = listOf()

    fun logRegistration(
        request: ValidateBiometricsProfile,
        result: ConsumerDeviceProfile?,
        validationResult: ValidationResult,
    ) {
        // A null profile still yields a saved record, with every profile field null and
        // identifierOf receiving null, so attempts that never produced a profile are logged as
        // well.
        val record = KpiLogsUtils.SaveKpiLogsRequest(
            basicDataRequest = KpiLogsUtils.BasicDataRequest(
                programGuid = request.programGUID,
                rId = request.rId,
                bioTokenVaultId = CpUserProfileUtils.identifierOf(result?.privateGuid)
            ),
            profileDataRequest = KpiLogsUtils.ProfileDataRequest(
                authType = result?.authMethods?.authMethods,
                modalityName = result?.authMethods?.extraAuthMethods,
                cpAccountId = result?.cpAccountId,
                consumerDeviceNumber = result?.consumerDeviceNumber
            ),
            transactionType = TransactionType.ADD_BIOMETRIC,
            formFactor = request.formFactor,
            eventType = EventType.REGISTRATION,
            error = validationResult,
        )
        KpiLogsUtils.saveKpiLogs(record, reportingLogsRepository)
    }
}
