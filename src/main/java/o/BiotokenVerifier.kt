/*
 * Reports biometric verification outcomes as KPI logs, on top of the shared BiometricUseCase
 * constructor wiring. The inherited processBiometricData hook always throws, so reportVerification
 * is the path that does work here. It takes the program and reliant-application GUIDs from the
 * verification request, plus ids from an optional BioDataModel. It then passes them to
 * KpiLogsUtils.saveKpiLogs together with reportingLogsRepository.
 */
package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometrictoken.FormFactor

import impl.ConsentValidator
import java.util.ArrayList

class BiotokenVerifier(
    @JvmField val consumerLoader: IidRepository,
    @JvmField val programConfigurationRepository: ProgramConfigurationRepository,
    consumerProvider: ConsentValidator,
    @JvmField val programConfigurationsDataSource: ProgramConfigurationsDataSource,
    activationRepository: DeviceActivationRepository,
    private val reportingLogsRepository: ReportingLogsRepository
): BiometricUseCase(consumerLoader, programConfigurationRepository, consumerProvider, activationRepository) {


    override suspend fun processBiometricData(
        bioDataModel: BioDataModel,
        captureBiometricRequest: CaptureBiometricRequest,
        success: ArrayList<Pair<Int, IIDModalityType>>,
        cardProfile: CardProfile?
    ): ApiResult<String> {
        // Every call ends here with UnsupportedOperationException, whatever the capture request or
        // card profile.
        throw UnsupportedOperationException()
    }

    /**
     * The transaction type is the only required argument without a default. The log is always
     * tagged with FormFactor.NONE and EventType.VERIFICATION, and validationResult is passed
     * through as given, null by default.
     */
    fun reportVerification(verifyBiotoken: CaptureBioTokenVerificationRequest, cardProfile: BioDataModel? = null,transaction: TransactionType,validationResult: ValidationResult?=null ) {
        // Without a cardProfile the bioTokenVaultId is null and the biometric names come from a null
        // model.
        val identifiers = KpiLogsUtils.BasicDataRequest(verifyBiotoken.request.programGUID, reliantApplicationGuid = verifyBiotoken.request.reliantAppGUID, bioTokenVaultId = cardProfile?.bioTokenVaultId)

        // The profile data is always labelled "Biometric". Ids are collected by
        // BiometricIds.collectIds only when a model was passed.
        val biometricInfo = KpiLogsUtils.ProfileDataRequest(
            listOf("Biometric"),
            cardProfile?.let { BiometricIds.collectIds(it) }
        )
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                identifiers,
                biometricInfo,
                transaction,
                FormFactor.NONE,
                EventType.VERIFICATION,
                validationResult
            ),
           reportingLogsRepository
        )

    }

}
