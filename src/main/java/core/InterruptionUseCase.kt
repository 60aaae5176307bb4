/*
 * Keeps nine dependencies passed to its constructor as private read-only fields.
 * AccountChooserOptions is an import alias for o.`AccountPicker$AccountChooserOptions`, whose name
 * needs backticks because it is not a plain Kotlin identifier.
 */
package core

import o.`AccountPicker$AccountChooserOptions` as AccountChooserOptions
import o.CryptoProvider
import o.DeviceFacts
import o.ProgramConfigurationRepositoryImpl
import o.PacketRepository

/**
 * Takes the same nine types as RegistrationUseCase, and only AccountChooserOptions moves: it comes
 * sixth here and eighth there.
 */
class InterruptionUseCase(
    private val programRepository: ProgramRepository,
    private val programConfigurationRepository: ProgramConfigurationRepositoryImpl,
    private val localStoreRepository: LocalStoreRepository,
    private val cpAccountRepository: CPAccountRepository,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val accountChooserOptions: AccountChooserOptions,
    private val deviceFacts: DeviceFacts,
    private val cryptoProvider: CryptoProvider,
    private val packetRepository: PacketRepository
)
