package core

import o.`AccountPicker$AccountChooserOptions`
import o.AddBiometricsUseCase
import o.AppComponent
import o.BaseRegistrationUseCase
import o.BiometricVerificationUseCase
import o.BiotokenVerifier
import o.BioTokenJwtHelper
import o.DeviceActivationRepository
import o.IidRepository
import o.ServiceLocator
import o.UpgradeConsumerDeviceBiometricUseCase
import o.UserRegistrationBioTokenUseCase
import o.userProfileRepository
import impl.ConsentValidator
import sdk.UserBioTokenUseCase

/**
 * The biometric landing screen's use cases (BiometricCaptureActivity takes one per launch), built from the
 * kernel's component when the screen asks for it. The kernel's start installs the one instance
 * (ServiceLocator.install); each use case reads the locator's activation and the component's sources as they
 * stand when it is built.
 */
class UseCaseProvider(private val component: AppComponent) {
    private val dataModule get() = component.appConfig
    private val config get() = component.configProvider
    private val activation: DeviceActivationRepository get() = ServiceLocator.mInstance.deviceActivation

    /** The capture and matching of the biometric SDK, the stored hashes and the cloud's identification. */
    private val iidRepository: IidRepository get() = component.iidRepository

    /** Verification (modes 3 and 5), and the add-biometrics capture's check against the request's data. */
    val verifyUseCase: BiometricVerificationUseCase
        get() = BiometricVerificationUseCase(
            iidRepository,
            component.programConfigurationRepository,
            ConsentValidator,
            activation,
            dataModule.userProfileRepository(),
            config.actualVersion(),
            dataModule.issuerName(),
            config.tokenLogRepository(),
            BioTokenJwtHelper,
        )

    /** Registration (mode 1): a user found online or on the device is linked to the program, else registered. */
    val registrationUseCase: BaseRegistrationUseCase
        get() = registration(::BaseRegistrationUseCase)

    /** Registration for a bio token (mode 10), as the request's operation mode allows it. */
    val userRegistrationBioTokenUseCase: UserRegistrationBioTokenUseCase
        get() = registration { iid, programs, consent, profiles, device, network, reporting, cpIds, packets ->
            UserRegistrationBioTokenUseCase(iid, programs, consent, profiles, device, network, reporting, cpIds, packets, component.statusPendingResult)
        }

    /** Builds a registration use case (modes 1 and 10) with [build] from the sources both are given. */
    private fun <T> registration(
        build: (IidRepository, o.ProgramConfigurationRepository, ConsentValidator, o.UserProfileRepository, DeviceActivationRepository,
            o.NetworkMonitor, ReportingLogsRepository, o.CpIdGenerator, o.RegistrationRepository) -> T,
    ) = build(
        iidRepository, component.programConfigurationRepository, ConsentValidator, dataModule.userProfileRepository(), activation,
        dataModule.pushProvisioningAppIds(), config.actualVersion(), `AccountPicker$AccountChooserOptions`, config.incorrectManifestValue(),
    )

    /** Identification (mode 2): on the device, online when connected, and through the user's card or QR. */
    val identificationUseCase: IdentificationUseCase
        get() = IdentificationUseCase(
            iidRepository,
            component.programConfigurationRepository,
            ConsentValidator,
            activation,
            dataModule.pushProvisioningAppIds(),
            dataModule.issuerName(),
            dataModule.userProfileRepository(),
            config.actualVersion(),
            config.tokenLogRepository(),
            app.CpCardManager(app.CpCardManager.CardRows(dataModule.getCpCardSource())),
            dataModule.getCardStatusSource(),
            config.incorrectManifestValue(),
        )

    /** Adding biometrics to a user's profile (mode 9). */
    val addBiometricsUseCase: AddBiometricsUseCase
        get() = AddBiometricsUseCase(
            iidRepository,
            component.programConfigurationRepository,
            ConsentValidator,
            dataModule.userProfileRepository(),
            activation,
            `AccountPicker$AccountChooserOptions`,
            dataModule.pushProvisioningAppIds(),
            config.actualVersion(),
            config.incorrectManifestValue(),
        )

    /** Bio-token generation (modes 4 and 7). */
    val bioTokenUseCase: UserBioTokenUseCase
        get() = UserBioTokenUseCase(
            iidRepository, component.programConfigurationRepository, ConsentValidator, activation, config.actualVersion()
        )

    /** In-app bio-token verification (modes 6 and 8). */
    val bioTokenVerificationUseCase: BiotokenVerifier
        get() = BiotokenVerifier(
            iidRepository,
            component.programConfigurationRepository,
            ConsentValidator,
            dataModule.getProgramConfigurationsSource(),
            activation,
            config.actualVersion(),
        )

    /** The consumer device upgrade's capture (mode 11). */
    internal val upgradeConsumerDeviceUseCase: UpgradeConsumerDeviceBiometricUseCase
        get() = UpgradeConsumerDeviceBiometricUseCase(iidRepository, component.programConfigurationRepository, ConsentValidator, activation)

    companion object {
        /** Installed by the kernel's start. */
        @JvmStatic
        lateinit var instance: UseCaseProvider
    }
}
