/*
 * A BiometricUseCase variant for upgrading a consumer device. It forwards all four dependencies
 * unchanged to the base class and refuses to process captured biometric data.
 */
package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import kotlin.Pair

internal class UpgradeConsumerDeviceBiometricUseCase(
    biometricRepository: IidRepository,
    programConfigurationRepository: ProgramConfigurationRepository,
    biometricEngine: impl.ConsentValidator,
    activationRepository: DeviceActivationRepository
) : BiometricUseCase(
    biometricRepository,
    programConfigurationRepository,
    biometricEngine,
    activationRepository
) {
    /**
     * Every call logs at debug level and throws UnsupportedOperationException without looking at
     * its arguments. Capture requests must therefore never reach this variant while a consumer
     * device is being upgraded, or the caller receives an exception instead of an ApiResult.
     */
    override suspend fun processBiometricData(
        biometrics: BioDataModel,
        request: CaptureBiometricRequest,
        pairOfModality: ArrayList<Pair<Int, IIDModalityType>>,
        cardProfile: CardProfile?
    ): ApiResult<String> {
        Logger.debug(TAG, "This operation is not supported while upgrading consumer device")
        throw UnsupportedOperationException()
    }

    companion object {
        private const val TAG = "UpgradeConsumerDeviceBiometricUseCase"
    }
}
