package o

/**
 * Gathers the collaborators this code obtains through one accessor each.
 */
interface SecureElementDependencies {
    fun failed(): FailedPersoStatus
    fun connection(): SimallianceSeConnection
    fun configurations(): ConfigurationsRepository
    fun reader(): SimallianceReader
    fun serviceUrl(): ServiceUrl
    fun activityViewModelsChannel(): SimallianceChannel
}
