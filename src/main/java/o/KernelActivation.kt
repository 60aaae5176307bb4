package o

import app.DeviceAuthenticationUseCase
import app.DeviceConfigurationDownloadUseCase
import app.DevicePersonalizationUseCase
import common.BuildEnvironmentInfo
import common.IT2ConfigurationRepository

/**
 * The activation form's collaborators as the kernel's start installs them on the service locator:
 * the config provider's SAM, activation, configuration, service delivery and IT2 repositories, with
 * the activation's use cases built on them for the build's environment.
 */
class KernelActivation(
    build: BuildConfigModel,
    override val samRepository: InstanceStatusSource,
    override val sessionManager: SecurityManager,
    activations: DeviceActivationRepository,
    configurations: ConfigurationDataRepository,
    serviceDelivery: ServiceDeliveryRepository,
    it2Configurations: IT2ConfigurationRepository,
    override val deviceConfigurationRepository: IssuerName,
    override val storageSettings: StorageSettings,
) : ActivationRepositories {
    private val environment = BuildEnvironmentInfo(build)

    override val authRepository = DeviceAuthenticationUseCase(activations, environment)

    override val deviceRepository = DeviceConfigurationDownloadUseCase(configurations, activations, it2Configurations)

    override val personalizationRepository = DevicePersonalizationUseCase(serviceDelivery, environment)

    override val provisioningRepository =
        DeviceProvisioningUseCase(serviceDelivery, activations, environment, configurations, samRepository)
}
