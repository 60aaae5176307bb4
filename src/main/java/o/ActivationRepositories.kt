package o

/** What the activation form (deviceactivation.DeviceActivationFragment) builds its view model and checks from. */
interface ActivationRepositories {
    val samRepository: InstanceStatusSource

    val sessionManager: SecurityManager

    val authRepository: ActivationRepository

    val deviceRepository: AliasRepository

    val personalizationRepository: app.DevicePersonalizationUseCase

    val provisioningRepository: DeviceProvisioningUseCase

    val deviceConfigurationRepository: IssuerName

    val storageSettings: StorageSettings
}
